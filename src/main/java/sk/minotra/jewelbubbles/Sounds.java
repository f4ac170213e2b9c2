package sk.minotra.jewelbubbles;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The sound manager: music loops on one player, effects play once on another. Nothing plays while
 * sound is off. Where the device cannot play, the error is swallowed and the game goes on.
 */
public class Sounds {

    public static final int MUSIC_MENU = 0;
    public static final int MUSIC_GAME = 1;
    public static final int MUSIC_TAP = 2;
    public static final int MUSIC_TAP2 = 3;

    private boolean soundOn = true;
    private Player[] players = new Player[2];

    /**
     * loops -1 plays the sound until Stop; music and effects have a player each.
     */
    public void Play(int id, int loops) {
        if (!soundOn) {
            return;
        }
        int slot = loops < 0 ? 0 : 1;
        close(slot);
        try {
            players[slot] = Manager.createPlayer(getClass().getResourceAsStream("/snd/" + id + ".wav"), "audio/x-wav");
            players[slot].setLoopCount(loops);
            players[slot].start();
        } catch (Throwable e) {
            players[slot] = null;
        }
    }

    private void close(int slot) {
        if (players[slot] != null) {
            try {
                players[slot].close();
            } catch (Throwable e) {
            }
            players[slot] = null;
        }
    }

    public void Stop() {
        close(0);
        close(1);
    }

    public boolean IsSoundOn() {
        return soundOn;
    }

    public void SetSoundOn(boolean on) {
        soundOn = on;
    }
}
