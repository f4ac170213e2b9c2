package sk.minotra.jewelbubbles;

/**
 * A piece on the board. The sizes are set by ScreenGame from the loaded sprites.
 */
public class Jewel {

    public static int BLOCKSIZE;
    public static int MOVE_VELOCITY;
    public static int DSP_BNSBOMB;
    public static int DSP_BNSCROSS;

    /** A plain jewel of one colour. */
    public static final int KIND_JEWEL = 0;
    /** A jewel left by a line of four: clears the 3x3 cells around it when its line goes. */
    public static final int KIND_BOMB = 1;
    /** A jewel left by a line of five or more: clears its row and column when its line goes. */
    public static final int KIND_CROSS = 2;
    /** A stone: makes no lines, cannot be swapped, breaks beside a removed line. */
    public static final int KIND_BLOCK = 3;
    /** A diamond of a downfall level: makes no lines, leaves at the bottom row. */
    public static final int KIND_DIAMOND = 4;

    /** One of the KIND_ constants. */
    public int kind;
    /** Colour 0 .. colors - 1 (the sprite frame); unused for blocks and diamonds. */
    public int color;
    /** Carries the escape mark of an escape level. */
    public boolean escape;
    /** Offset from its cell in 8.8 fixed-point pixels while it moves; 0 when in place. */
    public int offX;
    public int offY;

    public Jewel(int kind, int color) {
        this.kind = kind;
        this.color = color;
    }

    /**
     * Jewels, bombs and crosses have a colour and make lines; blocks and diamonds do not.
     */
    public boolean hasColor() {
        return kind <= KIND_CROSS;
    }

    /**
     * True when both pieces have a colour, and the same one.
     */
    public boolean matches(Jewel other) {
        return other != null && hasColor() && other.hasColor() && color == other.color;
    }

    /**
     * Moves the piece one step of MOVE_VELOCITY towards its cell. Returns true while it is still
     * on its way.
     */
    public boolean step() {
        offX = approach(offX);
        offY = approach(offY);
        return offX != 0 || offY != 0;
    }

    private static int approach(int off) {
        if (MOVE_VELOCITY <= 0) {
            return 0;
        } else if (off > 0) {
            return off > MOVE_VELOCITY ? off - MOVE_VELOCITY : 0;
        } else if (off < 0) {
            return -off > MOVE_VELOCITY ? off + MOVE_VELOCITY : 0;
        }
        return 0;
    }
}
