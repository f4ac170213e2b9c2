package sk.minotra.jewelbubbles;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * The board of one level: 8x8 pieces, the moves on it, the score and the end of the level.
 * ScreenGame loads the level into Level's statics, calls restartGame, then update on each frame of
 * play and paint on each repaint; keys and touches on the board come in through the move calls.
 */
public class Game {

    /** Escapes or diamonds brought down so far in this level (shown by ScreenGame). */
    public static int progressSecondary;
    /** True while the hint mark is shown; ScreenGame clears it on a touch. */
    public static boolean bhint;

    /** Cells on a side of the board. */
    static final int SIZE = 8;

    /** Waiting for input: the board is still. */
    static final int STATE_IDLE = 0;
    /** Two pieces are on their way to each other's cell. */
    static final int STATE_SWAP = 1;
    /** A swap that made no line is going back. */
    static final int STATE_SWAPBACK = 2;
    /** Removed cells flash before they empty. */
    static final int STATE_REMOVE = 3;
    /** Pieces fall into the emptied cells and new ones drop in. */
    static final int STATE_FALL = 4;

    /** Points per jewel of a line of 3, 4, and 5 or more. */
    static final int[] POINTS_LINE = {10, 12, 15};
    /** Extra points per jewel for each cascade step after the swap's own lines, up to CASCADE_CAP. */
    static final int POINTS_CASCADE = 2;
    static final int CASCADE_CAP = 2;
    /** Points per piece a bomb or cross clears outside the lines (also in getBombScore). */
    static final int POINTS_BONUS = 10;
    /** Points per block broken beside a line. */
    static final int POINTS_BLOCK = 50;
    /** Points per escaped jewel (also in getEscScore). */
    static final int POINTS_ESCAPE = 350;
    /** Points per diamond brought down (also in getDownScore). */
    static final int POINTS_DIAMOND = 250;
    /** At most this many escape marks stand on the board at once. */
    static final int MAX_ESCAPE_MARKS = (SIZE * SIZE) >> 1;

    /** The 21 block layouts of blocks.txt, 64 characters each, read once. */
    private static String[] layouts;

    /** The pieces, board[x][y], y = 0 the top row; null only while cells empty. */
    Jewel[][] board = new Jewel[SIZE][SIZE];
    /** Cells being removed (flashing) in STATE_REMOVE. */
    boolean[][] removing = new boolean[SIZE][SIZE];
    /** Bombs and crosses that take the place of their cell when the removal ends. */
    Jewel[][] created = new Jewel[SIZE][SIZE];
    /** The source of all colours and placements. */
    Random random = new Random();

    int state;
    int mode;
    int colors;
    int score;
    int bombScore;
    int escScore;
    int downScore;
    /** Time played in this level, in ms. */
    long timeMs;
    int cursorX;
    int cursorY;
    /** The picked cell, pickedX = -1 when none. */
    int pickedX = -1;
    int pickedY;
    /** The swap shown by the hint: two side-by-side cells. */
    int hintX1;
    int hintY1;
    int hintX2;
    int hintY2;
    /** The cells of the last swap; a bonus of its lines goes there. */
    int swapX1;
    int swapY1;
    int swapX2;
    int swapY2;
    /** The swap under way makes a line (else it goes back). */
    boolean swapStands;
    /** Step of the cascade being removed: 1 for the lines of the swap, 2 for the next, ... */
    int chain;
    /** Progress of the removal flash, 8.8 fixed point up to BLOCKSIZE << 8. */
    int flash;
    boolean levelDone;
    boolean gameOver;
    int loseMode;
    /** The limit that ran out first: 0 none, 1 time, 2 moves. */
    int limitOut;
    /** Diamonds still to drop in after the first. */
    int diamondsToCome;
    /** A move has stood since the last diamond dropped in: the next refill brings one. */
    boolean diamondDue;

    /**
     * Starts the level afresh. mode is the level type (Level.TYPE_...), start the block layout (1
     * to 21) of a block level, colors the number of jewel colours. level is not used: the limits
     * and targets are read from Level's statics.
     */
    public void restartGame(int mode, int start, int level, int colors) {
        this.mode = mode;
        this.colors = colors < 3 ? 3 : (colors > 7 ? 7 : colors);
        score = 0;
        bombScore = 0;
        escScore = 0;
        downScore = 0;
        timeMs = 0;
        progressSecondary = 0;
        bhint = false;
        cursorX = 3;
        cursorY = 4;
        pickedX = -1;
        state = STATE_IDLE;
        chain = 0;
        flash = 0;
        levelDone = false;
        gameOver = false;
        loseMode = 0;
        limitOut = 0;
        MainCanvas.moveCounter = 0;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                removing[x][y] = false;
                created[x][y] = null;
            }
        }
        newBoard(hasBlocks() ? getLayout(start) : null);
    }

    private boolean hasEscape() {
        return mode == Level.TYPE_ESCAPE || mode == Level.TYPE_MIXED_TIME_AND_ESCAPE
                || mode == Level.TYPE_MIXED_BLOCKS_ESCAPE;
    }

    private boolean hasDiamonds() {
        return mode == Level.TYPE_DOWNFALL;
    }

    private boolean hasBlocks() {
        return mode == Level.TYPE_MIXED_TIME_AND_BLOCKS || mode == Level.TYPE_BLOCKER
                || mode == Level.TYPE_MIXED_BLOCKS_ESCAPE;
    }

    /**
     * Fills the board (blocks of the layout, jewels with no line, at least one swap), then puts
     * the escape marks and the first diamond.
     */
    private void newBoard(String layout) {
        do {
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    if (layout != null && layout.charAt(y * SIZE + x) == '#') {
                        board[x][y] = new Jewel(Jewel.KIND_BLOCK, 0);
                        continue;
                    }
                    int c = random.nextInt(colors);
                    for (int i = 0; i < colors && makesRunAt(x, y, c); i++) {
                        c = (c + 1) % colors;
                    }
                    board[x][y] = new Jewel(Jewel.KIND_JEWEL, c);
                }
            }
            if (hasDiamonds() && Level.diamondsCount > 0) {
                int x = random.nextInt(SIZE);
                while (board[x][0].kind == Jewel.KIND_BLOCK) {
                    x = (x + 1) % SIZE;
                }
                board[x][0] = new Jewel(Jewel.KIND_DIAMOND, 0);
            }
        } while (findSwap() == null);

        if (hasEscape()) {
            int marks = Level.escapedJewels < MAX_ESCAPE_MARKS ? Level.escapedJewels : MAX_ESCAPE_MARKS;
            while (marks > 0) {
                Jewel j = board[random.nextInt(SIZE)][random.nextInt(SIZE)];
                if (j.kind == Jewel.KIND_JEWEL && !j.escape) {
                    j.escape = true;
                    marks--;
                }
            }
        }
        diamondsToCome = hasDiamonds() && Level.diamondsCount > 0 ? Level.diamondsCount - 1 : 0;
        diamondDue = false;
    }

    /**
     * True when colour c at (x, y) would end a line with the two cells left of it or above it
     * (the cells filled before it).
     */
    private boolean makesRunAt(int x, int y, int c) {
        return (x >= 2 && sameColor(x - 1, y, c) && sameColor(x - 2, y, c))
                || (y >= 2 && sameColor(x, y - 1, c) && sameColor(x, y - 2, c));
    }

    private boolean sameColor(int x, int y, int c) {
        Jewel j = board[x][y];
        return j != null && j.hasColor() && j.color == c;
    }

    /**
     * Block layout n (1 to 21) as 64 characters, row by row; null when there is no such layout.
     */
    private String getLayout(int n) {
        if (layouts == null) {
            layouts = readLayouts();
        }
        return n >= 1 && n <= layouts.length ? layouts[n - 1] : null;
    }

    /**
     * Reads /blocks.txt: layouts of 8 lines of 8 characters, separated by empty lines.
     */
    private String[] readLayouts() {
        Vector found = new Vector();
        InputStream in = getClass().getResourceAsStream("/blocks.txt");
        if (in != null) {
            try {
                StringBuffer layout = new StringBuffer();
                StringBuffer line = new StringBuffer();
                int ch;
                do {
                    ch = in.read();
                    if (ch == '\n' || ch == -1) {
                        if (line.length() >= SIZE) {
                            layout.append(line.toString().substring(0, SIZE));
                            if (layout.length() == SIZE * SIZE) {
                                found.addElement(layout.toString());
                                layout.setLength(0);
                            }
                        }
                        line.setLength(0);
                    } else if (ch != '\r') {
                        line.append((char) ch);
                    }
                } while (ch != -1);
            } catch (IOException e) {
                // The layouts read so far are kept.
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        String[] result = new String[found.size()];
        found.copyInto(result);
        return result;
    }

    /**
     * Adds the time played and runs the animation one step. The level ends here, once the board
     * is still.
     */
    public void update(long ms) {
        if (levelDone || gameOver) {
            return;
        }
        timeMs += ms;
        if (Level.time > 0 && timeMs >= Level.time * 1000) {
            // The time stops at the limit.
            timeMs = Level.time * 1000;
            if (limitOut == 0) {
                limitOut = 1;
            }
        }
        switch (state) {
            case STATE_SWAP:
                if (!stepPieces()) {
                    if (swapStands) {
                        chain = 1;
                        startRemoval(findRuns());
                    } else {
                        exchange(swapX1, swapY1, swapX2, swapY2);
                        state = STATE_SWAPBACK;
                    }
                }
                break;
            case STATE_SWAPBACK:
                if (!stepPieces()) {
                    state = STATE_IDLE;
                }
                break;
            case STATE_REMOVE:
                flash += Jewel.MOVE_VELOCITY > 0 ? Jewel.MOVE_VELOCITY : Jewel.BLOCKSIZE << 8;
                if (flash >= Jewel.BLOCKSIZE << 8) {
                    finishRemoval();
                }
                break;
            case STATE_FALL:
                if (!stepPieces()) {
                    settle();
                    return;
                }
                break;
            default:
                break;
        }
        if (state == STATE_IDLE) {
            checkEnd(false);
        }
    }

    /**
     * Moves every piece one step towards its cell. Returns true while any is still moving.
     */
    private boolean stepPieces() {
        boolean moving = false;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != null && board[x][y].step()) {
                    moving = true;
                }
            }
        }
        return moving;
    }

    /**
     * The board has stopped falling: new lines go, a diamond on the bottom row leaves, else the
     * board is still and the end of the level is checked.
     */
    private void settle() {
        Vector runs = findRuns();
        if (runs.size() > 0) {
            chain++;
            startRemoval(runs);
            return;
        }
        boolean left = false;
        for (int x = 0; x < SIZE; x++) {
            Jewel j = board[x][SIZE - 1];
            if (j != null && j.kind == Jewel.KIND_DIAMOND) {
                removing[x][SIZE - 1] = true;
                progressSecondary++;
                downScore += POINTS_DIAMOND;
                score += POINTS_DIAMOND;
                left = true;
            }
        }
        if (left) {
            flash = 0;
            state = STATE_REMOVE;
            return;
        }
        state = STATE_IDLE;
        chain = 0;
        checkEnd(true);
    }

    /**
     * Ends the level when its target is met with the score, when a limit has run out, or (on a
     * board that has just become still) when no swap makes a line.
     */
    private void checkEnd(boolean still) {
        boolean met = targetMet();
        if (met && score >= Level.minScore && (hasEscape() || hasDiamonds() || hasBlocks())) {
            levelDone = true;
        } else if (limitOut != 0) {
            if (met && score >= Level.minScore) {
                levelDone = true;
            } else {
                gameOver = true;
                loseMode = met ? 4 : limitOut;
            }
        } else if (still && findSwap() == null) {
            gameOver = true;
            loseMode = 3;
        }
        if (levelDone || gameOver) {
            pickedX = -1;
            bhint = false;
        }
    }

    /**
     * True when the level's target is met, or it has none.
     */
    private boolean targetMet() {
        if (hasEscape() && progressSecondary < Level.escapedJewels) {
            return false;
        }
        if (hasDiamonds() && progressSecondary < Level.diamondsCount) {
            return false;
        }
        if (hasBlocks()) {
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    if (board[x][y] != null && board[x][y].kind == Jewel.KIND_BLOCK) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The lines of three or more on the board, each as {x, y, dx, dy, length} from its first
     * cell.
     */
    Vector findRuns() {
        Vector runs = new Vector();
        for (int a = 0; a < SIZE; a++) {
            addRuns(runs, 0, a, 1, 0);
            addRuns(runs, a, 0, 0, 1);
        }
        return runs;
    }

    private void addRuns(Vector runs, int x, int y, int dx, int dy) {
        int i = 0;
        while (i < SIZE) {
            Jewel j = board[x + dx * i][y + dy * i];
            int len = 1;
            if (j != null && j.hasColor()) {
                while (i + len < SIZE && j.matches(board[x + dx * (i + len)][y + dy * (i + len)])) {
                    len++;
                }
                if (len >= 3) {
                    runs.addElement(new int[]{x + dx * i, y + dy * i, dx, dy, len});
                }
            }
            i += len;
        }
    }

    /**
     * Length of the line of one colour through (x, y) along (dx, dy).
     */
    private int lineThrough(int x, int y, int dx, int dy) {
        Jewel j = board[x][y];
        if (j == null || !j.hasColor()) {
            return 0;
        }
        int len = 1;
        for (int k = 1; inBoard(x - dx * k, y - dy * k) && j.matches(board[x - dx * k][y - dy * k]); k++) {
            len++;
        }
        for (int k = 1; inBoard(x + dx * k, y + dy * k) && j.matches(board[x + dx * k][y + dy * k]); k++) {
            len++;
        }
        return len;
    }

    private boolean lineAt(int x, int y) {
        return lineThrough(x, y, 1, 0) >= 3 || lineThrough(x, y, 0, 1) >= 3;
    }

    private static boolean inBoard(int x, int y) {
        return x >= 0 && y >= 0 && x < SIZE && y < SIZE;
    }

    /**
     * Two side-by-side cells whose pieces can be swapped (no block, no empty cell).
     */
    private boolean canSwap(int x1, int y1, int x2, int y2) {
        if (!inBoard(x1, y1) || !inBoard(x2, y2)) {
            return false;
        }
        int d = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        Jewel a = board[x1][y1];
        Jewel b = board[x2][y2];
        return d == 1 && a != null && b != null && a.kind != Jewel.KIND_BLOCK && b.kind != Jewel.KIND_BLOCK;
    }

    /**
     * True when swapping the two cells makes a line through one of them. The board is left as
     * it was.
     */
    private boolean swapMakesLine(int x1, int y1, int x2, int y2) {
        exchange(x1, y1, x2, y2);
        boolean line = lineAt(x1, y1) || lineAt(x2, y2);
        exchange(x1, y1, x2, y2);
        board[x1][y1].offX = board[x1][y1].offY = 0;
        board[x2][y2].offX = board[x2][y2].offY = 0;
        return line;
    }

    /**
     * Exchanges two pieces in the board and sets them moving from their old cells.
     */
    private void exchange(int x1, int y1, int x2, int y2) {
        Jewel a = board[x1][y1];
        board[x1][y1] = board[x2][y2];
        board[x2][y2] = a;
        int bs = Jewel.BLOCKSIZE << 8;
        board[x1][y1].offX = (x2 - x1) * bs;
        board[x1][y1].offY = (y2 - y1) * bs;
        board[x2][y2].offX = (x1 - x2) * bs;
        board[x2][y2].offY = (y1 - y2) * bs;
    }

    /**
     * A swap that makes a line, as {x1, y1, x2, y2}, searched from a random cell; null when there
     * is none.
     */
    int[] findSwap() {
        int start = random.nextInt(SIZE * SIZE);
        for (int n = 0; n < SIZE * SIZE; n++) {
            int cell = (start + n) % (SIZE * SIZE);
            int x = cell % SIZE;
            int y = cell / SIZE;
            if (canSwap(x, y, x + 1, y) && swapMakesLine(x, y, x + 1, y)) {
                return new int[]{x, y, x + 1, y};
            }
            if (canSwap(x, y, x, y + 1) && swapMakesLine(x, y, x, y + 1)) {
                return new int[]{x, y, x, y + 1};
            }
        }
        return null;
    }

    /**
     * Input acts only on a still board of a level that goes on.
     */
    private boolean acceptsInput() {
        return state == STATE_IDLE && !levelDone && !gameOver && limitOut == 0;
    }

    /**
     * Starts the swap of two cells. It counts as a move only if it makes a line; else the pieces
     * go back when they arrive.
     */
    private void trySwap(int x1, int y1, int x2, int y2) {
        bhint = false;
        pickedX = -1;
        swapStands = swapMakesLine(x1, y1, x2, y2);
        swapX1 = x1;
        swapY1 = y1;
        swapX2 = x2;
        swapY2 = y2;
        exchange(x1, y1, x2, y2);
        state = STATE_SWAP;
        if (swapStands) {
            diamondDue = true;
            MainCanvas.moveCounter++;
            if (Level.moves > 0 && MainCanvas.moveCounter >= Level.moves && limitOut == 0) {
                limitOut = 2;
            }
        }
    }

    /**
     * Marks the cells of the lines, the blocks beside them and what the bombs and crosses among
     * them clear; scores them, and starts the flash.
     */
    private void startRemoval(Vector runs) {
        for (int r = 0; r < runs.size(); r++) {
            int[] run = (int[]) runs.elementAt(r);
            int len = run[4];
            int step = chain - 1 < CASCADE_CAP ? chain - 1 : CASCADE_CAP;
            score += len * (POINTS_LINE[len >= 5 ? 2 : len - 3] + POINTS_CASCADE * step);
            int bx = -1;
            int by = -1;
            for (int k = 0; k < len; k++) {
                int x = run[0] + run[2] * k;
                int y = run[1] + run[3] * k;
                removing[x][y] = true;
                if (chain == 1 && ((x == swapX1 && y == swapY1) || (x == swapX2 && y == swapY2))) {
                    bx = x;
                    by = y;
                }
            }
            if (len >= 4) {
                if (bx < 0) {
                    bx = run[0] + run[2] * (len >> 1);
                    by = run[1] + run[3] * (len >> 1);
                }
                int kind = len >= 5 ? Jewel.KIND_CROSS : Jewel.KIND_BOMB;
                if (created[bx][by] == null || created[bx][by].kind < kind) {
                    created[bx][by] = new Jewel(kind, board[run[0]][run[1]].color);
                }
            }
        }
        // Blocks beside the lines break.
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (removing[x][y] && board[x][y].kind != Jewel.KIND_BLOCK) {
                    breakBlock(x - 1, y);
                    breakBlock(x + 1, y);
                    breakBlock(x, y - 1);
                    breakBlock(x, y + 1);
                }
            }
        }
        // Bombs and crosses go off, and set off those they clear.
        Vector fuses = new Vector();
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (removing[x][y] && isBonus(board[x][y])) {
                    fuses.addElement(new int[]{x, y});
                }
            }
        }
        for (int f = 0; f < fuses.size(); f++) {
            int[] c = (int[]) fuses.elementAt(f);
            if (board[c[0]][c[1]].kind == Jewel.KIND_BOMB) {
                for (int x = c[0] - 1; x <= c[0] + 1; x++) {
                    for (int y = c[1] - 1; y <= c[1] + 1; y++) {
                        blast(x, y, fuses);
                    }
                }
            } else {
                for (int k = 0; k < SIZE; k++) {
                    blast(k, c[1], fuses);
                    blast(c[0], k, fuses);
                }
            }
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (removing[x][y] && board[x][y].escape) {
                    progressSecondary++;
                    escScore += POINTS_ESCAPE;
                    score += POINTS_ESCAPE;
                }
            }
        }
        flash = 0;
        state = STATE_REMOVE;
    }

    private static boolean isBonus(Jewel j) {
        return j != null && (j.kind == Jewel.KIND_BOMB || j.kind == Jewel.KIND_CROSS);
    }

    private void breakBlock(int x, int y) {
        if (inBoard(x, y) && !removing[x][y] && board[x][y] != null && board[x][y].kind == Jewel.KIND_BLOCK) {
            removing[x][y] = true;
            score += POINTS_BLOCK;
        }
    }

    /**
     * A bomb or cross clears (x, y): anything but a diamond. A bonus cleared so goes off too.
     */
    private void blast(int x, int y, Vector fuses) {
        if (!inBoard(x, y) || removing[x][y]) {
            return;
        }
        Jewel j = board[x][y];
        if (j == null || j.kind == Jewel.KIND_DIAMOND) {
            return;
        }
        removing[x][y] = true;
        bombScore += POINTS_BONUS;
        score += POINTS_BONUS;
        if (isBonus(j)) {
            fuses.addElement(new int[]{x, y});
        }
    }

    /**
     * The flash is over: removed cells empty (or take the bonus made there), and the rest falls.
     */
    private void finishRemoval() {
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (removing[x][y]) {
                    board[x][y] = created[x][y];
                    removing[x][y] = false;
                }
                created[x][y] = null;
            }
        }
        fall();
        state = STATE_FALL;
    }

    /**
     * Drops the pieces into the empty cells below them and fills each column from the top with
     * new jewels, all set moving from above. The next diamond comes with the first refill after a
     * move, or at once when none is in play: one at a time.
     */
    private void fall() {
        int bs = Jewel.BLOCKSIZE << 8;
        int[] empty = new int[SIZE];
        boolean diamondInPlay = false;
        int columns = 0;
        for (int x = 0; x < SIZE; x++) {
            int to = SIZE - 1;
            for (int y = SIZE - 1; y >= 0; y--) {
                Jewel j = board[x][y];
                if (j != null) {
                    if (j.kind == Jewel.KIND_DIAMOND) {
                        diamondInPlay = true;
                    }
                    if (to != y) {
                        board[x][to] = j;
                        board[x][y] = null;
                        j.offY -= (to - y) * bs;
                    }
                    to--;
                }
            }
            empty[x] = to + 1;
            if (empty[x] > 0) {
                columns++;
            }
        }
        int diamondColumn = -1;
        if ((diamondDue || !diamondInPlay) && diamondsToCome > 0 && columns > 0) {
            int n = random.nextInt(columns);
            for (int x = 0; x < SIZE; x++) {
                if (empty[x] > 0 && n-- == 0) {
                    diamondColumn = x;
                }
            }
            diamondsToCome--;
            diamondDue = false;
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = empty[x] - 1; y >= 0; y--) {
                Jewel j;
                if (x == diamondColumn && y == 0) {
                    j = new Jewel(Jewel.KIND_DIAMOND, 0);
                } else {
                    j = new Jewel(Jewel.KIND_JEWEL, random.nextInt(colors));
                }
                j.offY = -empty[x] * bs;
                board[x][y] = j;
            }
        }
    }

    /**
     * Paints the board, its marks and the moving pieces, clipped to the board area.
     */
    public void paint(Graphics g) {
        int bs = Jewel.BLOCKSIZE;
        int x0 = boardX();
        int y0 = boardY();
        g.setClip(x0, y0, bs * SIZE, bs * SIZE);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                drawSprite(g, 17, 0, x0 + x * bs, y0 + y * bs);
            }
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                Jewel j = board[x][y];
                if (j == null) {
                    continue;
                }
                int px = x0 + x * bs + (j.offX >> 8);
                int py = y0 + y * bs + (j.offY >> 8);
                switch (j.kind) {
                    case Jewel.KIND_BOMB:
                        drawSprite(g, 3, j.color, px - Jewel.DSP_BNSBOMB, py - Jewel.DSP_BNSBOMB);
                        break;
                    case Jewel.KIND_CROSS:
                        drawSprite(g, 8, j.color, px - Jewel.DSP_BNSCROSS, py - Jewel.DSP_BNSCROSS);
                        break;
                    case Jewel.KIND_BLOCK:
                        drawSprite(g, 7, 0, px, py);
                        break;
                    case Jewel.KIND_DIAMOND:
                        drawSprite(g, 19, 0, px, py);
                        break;
                    default:
                        drawSprite(g, 6, j.color, px, py);
                        break;
                }
                if (j.escape) {
                    drawSprite(g, 9, 0, px, py);
                }
            }
        }
        if (state == STATE_REMOVE && bs > 0) {
            int frame = (flash << 2) / (bs << 8);
            for (int x = 0; x < SIZE; x++) {
                for (int y = 0; y < SIZE; y++) {
                    if (removing[x][y]) {
                        drawSprite(g, 20, frame > 3 ? 3 : frame, x0 + x * bs, y0 + y * bs);
                    }
                }
            }
        }
        if (bhint) {
            drawSprite(g, 5, 0, x0 + hintX1 * bs, y0 + hintY1 * bs);
            drawSprite(g, 5, 0, x0 + hintX2 * bs, y0 + hintY2 * bs);
        }
        if (pickedX >= 0) {
            drawSprite(g, 2, 0, x0 + pickedX * bs, y0 + pickedY * bs);
        }
        drawSprite(g, 1, 0, x0 + cursorX * bs, y0 + cursorY * bs);
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }

    private static void drawSprite(Graphics g, int id, int frame, int x, int y) {
        Sprite s = Resources.resSprs[id];
        if (s != null) {
            s.setFrame(frame < s.getFrameSequenceLength() ? frame : 0);
            s.setPosition(x, y);
            s.paint(g);
        }
    }

    private static int boardX() {
        return (MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1;
    }

    private static int boardY() {
        return (MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1;
    }

    /**
     * A touch on a cell picks it; on a side neighbour of the picked piece it swaps the two. A
     * drag repeats the press, so a press on the picked cell keeps it picked.
     */
    public void pointerPressed(int x, int y) {
        if (!acceptsInput() || Jewel.BLOCKSIZE <= 0) {
            return;
        }
        int dx = x - boardX();
        int dy = y - boardY();
        if (dx < 0 || dy < 0 || dx >= Jewel.BLOCKSIZE * SIZE || dy >= Jewel.BLOCKSIZE * SIZE) {
            return;
        }
        int cx = dx / Jewel.BLOCKSIZE;
        int cy = dy / Jewel.BLOCKSIZE;
        cursorX = cx;
        cursorY = cy;
        if (pickedX == cx && pickedY == cy) {
            return;
        }
        if (pickedX >= 0 && canSwap(pickedX, pickedY, cx, cy)) {
            trySwap(pickedX, pickedY, cx, cy);
        } else {
            pick(cx, cy);
        }
    }

    /**
     * Picks the piece at (x, y) if it can be swapped; else nothing stays picked.
     */
    private void pick(int x, int y) {
        Jewel j = board[x][y];
        if (j != null && j.kind != Jewel.KIND_BLOCK) {
            pickedX = x;
            pickedY = y;
        } else {
            pickedX = -1;
        }
    }

    public void moveLeft() {
        move(-1, 0);
    }

    public void moveRight() {
        move(1, 0);
    }

    public void moveUp() {
        move(0, -1);
    }

    public void moveDown() {
        move(0, 1);
    }

    /**
     * Moves the cursor one cell, or, while a piece is picked, swaps it that way with the cursor
     * following.
     */
    private void move(int dx, int dy) {
        if (!acceptsInput()) {
            return;
        }
        if (pickedX >= 0) {
            int x = pickedX + dx;
            int y = pickedY + dy;
            if (canSwap(pickedX, pickedY, x, y)) {
                cursorX = x;
                cursorY = y;
                trySwap(pickedX, pickedY, x, y);
            }
        } else if (inBoard(cursorX + dx, cursorY + dy)) {
            cursorX += dx;
            cursorY += dy;
        }
    }

    /**
     * Picks the piece under the cursor, or puts the picked one down.
     */
    public void DragOrDrop() {
        if (!acceptsInput()) {
            return;
        }
        if (pickedX >= 0) {
            pickedX = -1;
        } else {
            pick(cursorX, cursorY);
        }
    }

    /**
     * Marks one swap that makes a line, until the next move.
     */
    public void showHint() {
        if (!acceptsInput()) {
            return;
        }
        int[] s = findSwap();
        if (s != null) {
            hintX1 = s[0];
            hintY1 = s[1];
            hintX2 = s[2];
            hintY2 = s[3];
            bhint = true;
        }
    }

    public boolean isLevelDone() {
        return levelDone;
    }

    public boolean isGameOver() {
        return gameOver;
    }

    /**
     * Why the level was lost: 1 time ran out, 2 moves ran out (before the target), 3 no swap
     * left, 4 the score is short.
     */
    public int getLoseMode() {
        return loseMode;
    }

    public int getScore() {
        return score;
    }

    public int getBombScore() {
        return bombScore;
    }

    public int getEscScore() {
        return escScore;
    }

    public int getDownScore() {
        return downScore;
    }

    public int getTimeInSec() {
        return (int) (timeMs / 1000);
    }

    public int getMode() {
        return mode;
    }
}
