package sk.minotra.jewelbubbles;

/**
 * A piece on the board. The sizes are set by ScreenGame from the loaded sprites.
 */
public class Jewel {

    public static int BLOCKSIZE;
    public static int MOVE_VELOCITY;
    public static int DSP_BNSBOMB;
    public static int DSP_BNSCROSS;
}
