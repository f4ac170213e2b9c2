package sk.minotra.jewelbubbles;

/**
 * Keeps the sound choice (0 off, 1 on) in a record store, so it holds after a restart.
 */
public class SoundSettings {

    private static final String STORE_NAME = "sound";

    public static void save(int soundOn) {
        RMSConnect.write(STORE_NAME, new byte[]{(byte) soundOn});
    }

    /**
     * The stored choice, or 1 (on) where none is stored.
     */
    public static int load() {
        byte[] data = RMSConnect.read(STORE_NAME);
        return data == null || data.length == 0 ? 1 : data[0];
    }
}
