package sk.minotra.jewelbubbles;

/**
 * Player settings kept while the game runs; the sound choice is also stored by SoundSettings.
 */
public class Settings {

    public static boolean musicOn = true;
}
