/*
 * Tests the board rules of Game without the emulator. Each test builds a Game with fixed cell and
 * screen sizes, loads a bare level into Level's statics, starts the board, and then overwrites its
 * cells from text rows. Moves go in through pointerPressed at cell centres or through the cursor
 * methods. update(40) steps the animation until a chosen state, the idle board or the end of the
 * level is reached. Results are read from the board, the removing mask, the score getters, and
 * statics such as MainCanvas.moveCounter and Game.progressSecondary. Seeded Random or SeqRandom
 * fixes the refills so they repeat.
 */
package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the board, driven through the public API without the emulator (no paint). Boards
 * are written as 8 rows: a..g a jewel of colour 0..6, A..G a bomb, 1..7 a cross of colour 0..6,
 * '#' a block, '*' a diamond.
 */
public class GameTest {

    /** A board on which no swap makes a line; the tests change a few cells of it. */
    private static final String[] STILL = {
        "abcdabcd", "cdabcdab", "abcdabcd", "cdabcdab", "abcdabcd", "cdabcdab", "abcdabcd", "cdabcdab"};

    /**
     * Built afresh for each test. Level, Game and MainCanvas statics carry over, so the tests rely
     * on start() resetting the counters they read, as restartStartsTheLevelAfresh checks.
     */
    private Game game;

    /** Gives the numbers of seq in turn (modulo the bound), so refills are known. */
    private static class SeqRandom extends Random {
        /**
         * Cycled through without end: i only grows, and i % length wraps it.
         */
        private final int[] seq;
        private int i;

        SeqRandom(int... seq) {
            this.seq = seq;
        }

        /**
         * Only nextInt(int) is replaced; other Random methods keep the base generator.
         * SeqRandom(1, 2, 0) under bound 4 gives 1, 2, 0, 1, …, and a value of 5 under bound 4
         * would give 1.
         */
        public int nextInt(int bound) {
            return seq[i++ % seq.length] % bound;
        }
    }

    @Before
    public void setUp() {
        // Fixed sizes make the pixel coordinates in press() line up: board origin (8, 48) and 28
        // px cells. MOVE_VELOCITY is (224 << 8) / 48 = 1194, where 224 is 8 cells of 28 px.
        Jewel.BLOCKSIZE = 28;
        Jewel.MOVE_VELOCITY = (224 << 8) / 48;
        MainCanvas.WIDTH = 240;
        MainCanvas.HEIGHT = 320;
        game = new Game();
        // Seeded so the dealt board is the same on each run.
        game.random = new Random(7);
        level(Level.TYPE_MOVES, 30, 0, 0);
    }

    /** Loads an empty level (no case of the table) and sets its type, limits and minimum. */
    private void level(int type, int moves, long time, int minScore) {
        // Clears the level data first, then sets only what these tests need, keeping gameMode and
        // type equal.
        Level.getLevel(-1);
        Level.gameMode = Level.type = type;
        Level.moves = moves;
        Level.time = time;
        Level.minScore = minScore;
        Level.colors = 4;
    }

    private void start(int start) {
        // restartGame deals a new board from the current Level settings. Its second argument is
        // the start value; most tests pass 1.
        game.restartGame(Level.gameMode, start, 0, Level.colors);
    }

    private void setBoard(String... rows) {
        // Rows are read top to bottom but the board is indexed [x][y], so character x of row y
        // lands in board[x][y]. Every cell gets a new Jewel, replacing the dealt one.
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                char c = rows[y].charAt(x);
                Jewel j;
                if (c == '#') {
                    j = new Jewel(Jewel.KIND_BLOCK, 0);
                } else if (c == '*') {
                    j = new Jewel(Jewel.KIND_DIAMOND, 0);
                } else if (c >= 'A' && c <= 'G') {
                    j = new Jewel(Jewel.KIND_BOMB, c - 'A');
                } else if (c >= '1' && c <= '7') {
                    j = new Jewel(Jewel.KIND_CROSS, c - '1');
                } else {
                    j = new Jewel(Jewel.KIND_JEWEL, c - 'a');
                }
                game.board[x][y] = j;
            }
        }
    }

    /** STILL with some rows replaced: pairs of row index and row. */
    private void setStill(Object... rows) {
        // Cloned so STILL itself stays unchanged between tests.
        String[] b = STILL.clone();
        for (int i = 0; i < rows.length; i += 2) {
            b[((Integer) rows[i]).intValue()] = (String) rows[i + 1];
        }
        setBoard(b);
    }

    /** Row 4 gets "aa" at 0-1 and "c" at 2 over the "a" of row 5: swapping (2,4)-(2,5) makes aaa. */
    private void setRowLine() {
        setStill(4, "aacdabcd");
    }

    private void press(int x, int y) {
        // Presses the centre of cell (x, y), 14 being half of a 28 px cell; press(2, 4) presses
        // (78, 174).
        game.pointerPressed(8 + x * 28 + 14, 48 + y * 28 + 14);
    }

    private void swap(int x1, int y1, int x2, int y2) {
        // The first press picks a cell, and the second, on a neighbour, swaps with it.
        press(x1, y1);
        press(x2, y2);
    }

    private boolean ended() {
        return game.isLevelDone() || game.isGameOver();
    }

    /** Runs the board until it is still or the level has ended. */
    private void settle() {
        // Up to 5000 steps of 40 ms. An ended level may leave the board not idle, so the end of
        // the level also stops the loop.
        for (int i = 0; i < 5000 && game.state != Game.STATE_IDLE && !ended(); i++) {
            game.update(40);
        }
        assertTrue(game.state == Game.STATE_IDLE || ended());
    }

    /** Runs the board until it enters state. */
    private void runTo(int state) {
        for (int i = 0; i < 500 && game.state != state; i++) {
            game.update(40);
        }
        assertEquals(state, game.state);
    }

    /** The cells being removed, as rows of 'x' and '.'. */
    private String removed() {
        // Rows go top to bottom, joined by '|', so a line at x 0-2 of row 4 shows as 'xxx.....' in
        // the fifth group.
        StringBuffer sb = new StringBuffer();
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                sb.append(game.removing[x][y] ? 'x' : '.');
            }
            sb.append(y < 7 ? "|" : "");
        }
        return sb.toString();
    }

    private int count(int kind) {
        int n = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                if (game.board[x][y].kind == kind) {
                    n++;
                }
            }
        }
        return n;
    }

    private void assertFullStillBoard() {
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                assertNotNull(game.board[x][y]);
                assertEquals(0, game.board[x][y].offX);
                assertEquals(0, game.board[x][y].offY);
            }
        }
        // No offsets are left, and findRuns finds no line still standing.
        assertEquals(0, game.findRuns().size());
    }

    @Test
    public void newBoardHasNoLineAndASwap() {
        int[][] levels = {{0, 0}, {5, 21}, {3, 0}, {2, 0}};
        // 30 seeds across four pairs of type and start value, with 4 to 7 colours (4 + seed % 4).
        // Each dealt board must have no line and at least one swap.
        for (int seed = 0; seed < 30; seed++) {
            for (int i = 0; i < levels.length; i++) {
                level(levels[i][0], 20, 0, 0);
                Level.colors = 4 + seed % 4;
                Level.diamondsCount = 3;
                Level.escapedJewels = 5;
                game.random = new Random(seed);
                start(levels[i][1]);
                assertFullStillBoard();
                assertNotNull(game.findSwap());
            }
        }
    }

    @Test
    public void newBoardPlacesTheTargets() {
        level(Level.TYPE_BLOCKER, 20, 0, 0);
        start(1);
        // At start 1, a blocker level deals this fixed block layout in rows 6 and 7.
        String[] layout1 = {"........", "........", "........", "........", "........", "........",
            ".#....#.", ".##..##."};
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                assertEquals(layout1[y].charAt(x) == '#', game.board[x][y].kind == Jewel.KIND_BLOCK);
            }
        }

        level(Level.TYPE_DOWNFALL, 20, 0, 0);
        // Even with four diamonds to bring down, only one is on the board, and it is in row 0.
        Level.diamondsCount = 4;
        start(1);
        assertEquals(1, count(Jewel.KIND_DIAMOND));
        int top = 0;
        for (int x = 0; x < 8; x++) {
            top += game.board[x][0].kind == Jewel.KIND_DIAMOND ? 1 : 0;
        }
        assertEquals(1, top);

        level(Level.TYPE_ESCAPE, 20, 0, 0);
        Level.escapedJewels = 5;
        start(1);
        int marks = 0;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                marks += game.board[x][y].escape ? 1 : 0;
            }
        }
        assertEquals(5, marks);
    }

    @Test
    public void swapMakingALineInARowOrAColumnRemovesItAndCountsAMove() {
        start(1);
        setRowLine();
        // (2,4) 'c' and (2,5) 'a' trade places, making 'aaa' in row 4. The move counts as soon as
        // the swap is made, before any animation.
        swap(2, 4, 2, 5);
        assertEquals(1, MainCanvas.moveCounter);
        runTo(Game.STATE_REMOVE);
        assertEquals("........|........|........|........|xxx.....|........|........|........", removed());
        // Each of the three jewels scores the first line value.
        assertEquals(3 * Game.POINTS_LINE[0], game.getScore());

        start(1);
        // Row 3 ends in 'bb'. Swapping (6,3) 'b' with (5,3) 'd' puts a 'b' at (5,3), between the
        // 'b's of rows 2 and 4, which makes a column line.
        setStill(3, "cdabcdbb");
        swap(6, 3, 5, 3);
        runTo(Game.STATE_REMOVE);
        assertEquals("........|........|.....x..|.....x..|.....x..|........|........|........", removed());
        assertEquals(1, MainCanvas.moveCounter);
    }

    @Test
    public void swapWithoutALineGoesBackAndDoesNotCount() {
        start(1);
        setBoard(STILL);
        // STILL offers no swap that makes a line, so this swap must go back.
        assertNull(game.findSwap());
        Jewel a = game.board[0][0];
        Jewel b = game.board[1][0];
        swap(0, 0, 1, 0);
        // One step already shows the swap moving before it returns.
        game.update(40);
        assertTrue(a.offX != 0);
        settle();
        assertTrue(a == game.board[0][0] && b == game.board[1][0]);
        assertEquals(0, MainCanvas.moveCounter);
        assertEquals(0, game.getScore());
        assertFullStillBoard();

        // A block cannot be picked nor swapped.
        setStill(0, "a#cdabcd");
        press(1, 0);
        assertEquals(-1, game.pickedX);
        swap(0, 0, 1, 0);
        // The swap with the block is refused outright: the board stays idle and the block stays at
        // (1,0).
        assertEquals(Game.STATE_IDLE, game.state);
        assertEquals(Jewel.KIND_BLOCK, game.board[1][0].kind);
    }

    @Test
    public void fallAndRefillLeaveAFullStillBoard() {
        start(1);
        setRowLine();
        // The jewel at (1,3) falls into the emptied (1,4). During the fall its offY is negative,
        // so it is drawn above its new cell.
        Jewel above = game.board[1][3];
        swap(2, 4, 2, 5);
        runTo(Game.STATE_FALL);
        assertTrue(game.board[1][4] == above);
        assertTrue(above.offY < 0);
        settle();
        assertFullStillBoard();

        // For 20 seeds, one found swap, with the fall and refill it causes, must leave a full
        // board without lines and count as one move.
        for (int seed = 0; seed < 20; seed++) {
            game.random = new Random(seed);
            start(1);
            int[] s = game.findSwap();
            swap(s[0], s[1], s[2], s[3]);
            settle();
            assertFullStillBoard();
            assertEquals(1, MainCanvas.moveCounter);
        }
    }

    @Test
    public void cascadeScoresMoreAndPutsItsBonusInTheMiddleOfItsLine() {
        start(1);
        // Refills come as colours 1, 2, 0 in turn.
        game.random = new SeqRandom(1, 2, 0);
        // After 'aaa' leaves row 4, columns 0-2 drop one cell. Row 3's 'c', 'd', 'd' land in row
        // 4, which becomes 'cdddd...', a cascade line of four at x 1-4.
        setStill(3, "cddbcdab", 4, "aacddbcd");
        swap(2, 4, 2, 5);
        runTo(Game.STATE_REMOVE);
        assertEquals(3 * Game.POINTS_LINE[0], game.getScore());
        runTo(Game.STATE_FALL);
        runTo(Game.STATE_REMOVE);
        assertEquals(2, game.chain);
        assertEquals("........|........|........|........|.xxxx...|........|........|........", removed());
        // In the second link of the chain, each of the four jewels scores the second line value
        // plus the cascade bonus.
        assertEquals(3 * Game.POINTS_LINE[0] + 4 * (Game.POINTS_LINE[1] + Game.POINTS_CASCADE),
                game.getScore());
        runTo(Game.STATE_FALL);
        // Of the four cells 1 to 4, the bomb goes to cell 3, in the line's colour 'd' (3).
        assertEquals(Jewel.KIND_BOMB, game.board[3][4].kind);
        assertEquals(3, game.board[3][4].color);
    }

    @Test
    public void lineOfFourLeavesABombAndOfFiveACrossAtTheSwappedCell() {
        // Swapping (2,5) 'a' up into (2,4) makes four a's at x 0-3 in the first row and five at x
        // 0-4 in the second. The bonus stands where the swapped jewel landed, in colour 0.
        String[] rows = {"aacadbcd", "aacaabcd"};
        int[] kinds = {Jewel.KIND_BOMB, Jewel.KIND_CROSS};
        for (int i = 0; i < 2; i++) {
            start(1);
            setStill(4, rows[i]);
            swap(2, 5, 2, 4);
            runTo(Game.STATE_FALL);
            assertEquals(kinds[i], game.board[2][4].kind);
            assertEquals(0, game.board[2][4].color);
        }
    }

    @Test
    public void bombClears3x3AndCrossItsRowAndColumnSettingOffOthers() {
        start(1);
        // The colour-0 bomb at (1,4) is part of the 'aAa' line, so it clears the 3x3 around it:
        // columns 0-2, rows 3-5. The bomb score counts the 6 cells outside the line, 9 − 3.
        setStill(4, "aAcdabcd");
        swap(2, 4, 2, 5);
        runTo(Game.STATE_REMOVE);
        assertEquals("........|........|........|xxx.....|xxx.....|xxx.....|........|........", removed());
        assertEquals(6 * Game.POINTS_BONUS, game.getBombScore());
        assertEquals(3 * Game.POINTS_LINE[0] + 6 * Game.POINTS_BONUS, game.getScore());

        // The cross clears row 4 and column 1 (not the diamond); the bomb it clears goes off.
        start(1);
        // A cross at (1,4) sits in the line, with the diamond at (1,0) and a bomb at (6,4).
        // Cleared cells: row 4 (8), column 1 less rows 0 and 4 (6), and the bomb's 3x3 outside row
        // 4 (6), 20 in all. Less the 3 of the line, that gives 17.
        setStill(0, "a*cdabcd", 4, "a1cdabBd");
        swap(2, 4, 2, 5);
        runTo(Game.STATE_REMOVE);
        assertEquals("........|.x......|.x......|.x...xxx|xxxxxxxx|.x...xxx|.x......|.x......", removed());
        assertEquals(17 * Game.POINTS_BONUS, game.getBombScore());
    }

    @Test
    public void escapeLevelIsDoneWhenTheMarkedJewelsLeaveByLineOrBomb() {
        level(Level.TYPE_ESCAPE, 10, 0, 0);
        Level.escapedJewels = 2;
        start(1);
        setStill(4, "aAcdabcd");
        // The marks are set after setStill, which replaces every jewel: (0,4) leaves with the line
        // and (0,3) with the bomb's square.
        game.board[0][4].escape = true;
        game.board[0][3].escape = true;
        swap(2, 4, 2, 5);
        settle();
        assertEquals(2, Game.progressSecondary);
        assertEquals(2 * Game.POINTS_ESCAPE, game.getEscScore());
        // The total score holds at least the escape and bomb parts.
        assertTrue(game.getScore() >= game.getEscScore() + game.getBombScore());
        assertTrue(game.isLevelDone());
    }

    @Test
    public void targetMetWithTheScoreShortPlaysOnUntilTheLimit() {
        // Two moves, a minimum score no play here reaches, and one escape needed.
        level(Level.TYPE_ESCAPE, 2, 0, 100000);
        Level.escapedJewels = 1;
        start(1);
        // Every cell is marked, so any line meets the escape target.
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                game.board[x][y].escape = true;
            }
        }
        int[] first = game.findSwap();
        swap(first[0], first[1], first[2], first[3]);
        settle();
        // The target is met but the score is short, so play goes on. At the move limit the level
        // is lost with mode 4.
        assertTrue(Game.progressSecondary >= 1);
        assertFalse(ended());
        int[] s = game.findSwap();
        swap(s[0], s[1], s[2], s[3]);
        settle();
        assertTrue(game.isGameOver());
        assertEquals(4, game.getLoseMode());
    }

    /** A diamond over a line in the bottom row: it falls there and leaves. */
    private void diamondLeaves(int diamonds) {
        // The diamond is at (0,6). Swapping (2,6) 'c' down into (2,7) makes 'ccc' at x 0-2 of row
        // 7, so the diamond falls into (0,7), the bottom row, and leaves there.
        level(Level.TYPE_DOWNFALL, 10, 0, 0);
        Level.diamondsCount = diamonds;
        start(1);
        game.random = new SeqRandom(1, 2, 0, 3);
        setStill(3, "cdabcdbb", 6, "*bcdabcd", 7, "ccabcdab");
        swap(2, 6, 2, 7);
        settle();
        assertEquals(1, Game.progressSecondary);
        assertEquals(Game.POINTS_DIAMOND, game.getDownScore());
    }

    @Test
    public void diamondLeavesAtTheBottomAndTheNextDropsIn() {
        // With two diamonds the level goes on and the next diamond enters in row 0. With one, the
        // level is done and no diamond is left.
        diamondLeaves(2);
        assertFalse(ended());
        assertEquals(1, count(Jewel.KIND_DIAMOND));
        boolean inTopRow = false;
        for (int x = 0; x < Game.SIZE; x++) {
            inTopRow |= game.board[x][0].kind == Jewel.KIND_DIAMOND;
        }
        assertTrue(inTopRow);

        diamondLeaves(1);
        assertTrue(game.isLevelDone());
        assertEquals(0, count(Jewel.KIND_DIAMOND));
    }

    @Test
    public void diamondSwapStandsOnlyIfTheJewelMakesALine() {
        level(Level.TYPE_DOWNFALL, 10, 0, 0);
        Level.diamondsCount = 1;
        start(1);
        // The diamond is at (3,3). Trading it with (4,3) 'c' forms no line, so it goes back
        // uncounted. Trading it with (3,2) 'a' puts an 'a' after the 'aa' of row 3, a line at x
        // 1-3, and the move counts at once.
        setStill(2, "abcaabcd", 3, "caa*cdab");
        swap(3, 3, 4, 3);
        settle();
        assertEquals(0, MainCanvas.moveCounter);
        assertEquals(Jewel.KIND_DIAMOND, game.board[3][3].kind);
        swap(3, 3, 3, 2);
        assertEquals(1, MainCanvas.moveCounter);
        runTo(Game.STATE_REMOVE);
        assertEquals("........|........|........|.xxx....|........|........|........|........", removed());
    }

    /** Blocks at (1,3), beside the row-4 line, and at the given far cell (or none). */
    private void breakBlock(int farX, int farY) {
        level(Level.TYPE_BLOCKER, 10, 0, 0);
        start(1);
        // The block at (1,3) stands above (1,4), which is in the row-4 line after the swap. It is
        // removed with the line and scores POINTS_BLOCK.
        setStill(3, "c#abcdbb", 4, "aacdabcd");
        if (farX >= 0) {
            game.board[farX][farY] = new Jewel(Jewel.KIND_BLOCK, 0);
        }
        swap(2, 4, 2, 5);
        runTo(Game.STATE_REMOVE);
        assertTrue(game.removing[1][3]);
        assertEquals(3 * Game.POINTS_LINE[0] + Game.POINTS_BLOCK, game.getScore());
        settle();
    }

    @Test
    public void blockBreaksBesideALineAndTheLevelIsDoneWhenAllAreBroken() {
        // A block left at (6,0) keeps the level going; with none left, the level is done.
        breakBlock(6, 0);
        assertEquals(1, count(Jewel.KIND_BLOCK));
        assertFalse(ended());

        breakBlock(-1, 0);
        assertEquals(0, count(Jewel.KIND_BLOCK));
        assertTrue(game.isLevelDone());
    }

    @Test
    public void movesRunningOutEndTheLevelWonOrLost() {
        // Each case gives level type, minimum score and expected lose mode (0 is a win). With one
        // move, the single swap ends the level once the board is still. The results are a plain
        // win, a loss with mode 4 for the short score, and mode 2 for type 2 with 5 escapes still
        // asked for.
        int[][] cases = {{0, 0, 0}, {0, 100000, 4}, {2, 0, 2}};
        for (int i = 0; i < cases.length; i++) {
            level(cases[i][0], 1, 0, cases[i][1]);
            Level.escapedJewels = 5;
            start(1);
            setRowLine();
            swap(2, 4, 2, 5);
            assertFalse(ended());
            settle();
            assertEquals(cases[i][2] == 0, game.isLevelDone());
            assertEquals(cases[i][2] != 0, game.isGameOver());
            assertEquals(cases[i][2], game.getLoseMode());
        }
        // No input acts after the end.
        press(0, 0);
        // After the end, a press picks nothing and no hint shows.
        game.showHint();
        assertEquals(-1, game.pickedX);
        assertFalse(Game.bhint);
    }

    @Test
    public void timeRunningOutEndsTheLevelWonOrLost() {
        // Each case gives type, minimum score and lose mode, on a 2 s limit with no move limit.
        // Type 1 wins, or loses with mode 4 on the score; type 6 loses with mode 1.
        int[][] cases = {{1, 0, 0}, {1, 100000, 4}, {6, 0, 1}};
        for (int i = 0; i < cases.length; i++) {
            level(cases[i][0], 0, 2, cases[i][1]);
            Level.escapedJewels = 5;
            start(1);
            // 1999 ms reads as 1 s. One more millisecond reaches the 2 s limit and ends the level.
            game.update(1999);
            assertEquals(1, game.getTimeInSec());
            assertFalse(ended());
            game.update(1);
            assertEquals(cases[i][2] == 0, game.isLevelDone());
            assertEquals(cases[i][2], game.getLoseMode());
        }
        // Time running out while the board moves ends the level once it is still; the time
        // stops at the limit.
        level(Level.TYPE_TIME_ATTACK, 0, 2, 0);
        start(1);
        setRowLine();
        swap(2, 4, 2, 5);
        game.update(3000);
        assertFalse(ended());
        settle();
        assertTrue(game.isLevelDone());
        assertEquals(2, game.getTimeInSec());
    }

    @Test
    public void noSwapLeftOnAStillBoardLosesAtOnce() {
        start(1);
        // Refilled with a, b, c, row 0 becomes STILL's, where no swap makes a line.
        game.random = new SeqRandom(0, 1, 2);
        // Swapping (3,0) 'a' with (2,0) 'd' makes 'aaa' at x 0-2 of row 0.
        setStill(0, "aadaabcd");
        swap(3, 0, 2, 0);
        settle();
        assertTrue(game.isGameOver());
        // Lose mode 3 is the loss for a still board with no swap left.
        assertEquals(3, game.getLoseMode());
    }

    @Test
    public void keysMoveTheCursorPickAndSwap() {
        start(1);
        setRowLine();
        // Nine steps left stop at column 0.
        for (int i = 0; i < 9; i++) {
            game.moveLeft();
        }
        assertEquals(0, game.cursorX);
        game.moveRight();
        game.moveRight();
        // A second DragOrDrop on the same cell drops the pick, so the next step down only moves
        // the cursor, from row 4 to row 5.
        game.DragOrDrop();
        game.DragOrDrop();
        assertEquals(-1, game.pickedX);
        game.moveDown();
        assertEquals(Game.STATE_IDLE, game.state);
        assertEquals(2, game.cursorX);
        assertEquals(game.cursorY, 5);
        game.moveUp();
        // Back on (2,4) and picked, a step down swaps it with (2,5). The move counts, the board
        // enters STATE_SWAP, and the cursor follows to row 5.
        game.DragOrDrop();
        assertEquals(2, game.pickedX);
        game.moveDown();
        assertEquals(5, game.cursorY);
        assertEquals(1, MainCanvas.moveCounter);
        assertEquals(Game.STATE_SWAP, game.state);
    }

    @Test
    public void touchPicksKeepsThePickWhenDraggedAndSwapsWithANeighbour() {
        start(1);
        setRowLine();
        // A second press on the picked cell keeps it picked. A press on a cell not beside it moves
        // the pick there.
        press(0, 0);
        press(0, 0);
        assertEquals(0, game.pickedX);
        press(5, 6);
        assertEquals(5, game.pickedX);
        assertEquals(6, game.pickedY);
        // (2, 60) lies left of the board's edge at x 8, so the pick stays.
        game.pointerPressed(2, 60);
        assertEquals(5, game.pickedX);
        press(2, 4);
        press(2, 4);
        press(2, 5);
        assertEquals(1, MainCanvas.moveCounter);
        assertEquals(-1, game.pickedX);
        // Input waits while the board moves.
        press(6, 6);
        assertEquals(-1, game.pickedX);
    }

    @Test
    public void hintMarksASwapThatMakesALineUntilTheNextMove() {
        start(1);
        game.showHint();
        assertTrue(Game.bhint);
        // The two hinted cells are neighbours: their distances across and down add up to 1.
        assertEquals(1, Math.abs(game.hintX1 - game.hintX2) + Math.abs(game.hintY1 - game.hintY2));
        swap(game.hintX1, game.hintY1, game.hintX2, game.hintY2);
        assertEquals(1, MainCanvas.moveCounter);
        assertFalse(Game.bhint);
    }

    @Test
    public void restartStartsTheLevelAfresh() {
        // One move and an unreachable minimum, so escaping the one marked jewel with the line
        // still loses.
        level(Level.TYPE_ESCAPE, 1, 0, 100000);
        Level.escapedJewels = 1;
        start(1);
        setRowLine();
        game.board[0][4].escape = true;
        swap(2, 4, 2, 5);
        settle();
        assertTrue(game.isGameOver());
        // Restarting clears the end, the scores, the time, the progress, the move count, the lose
        // mode and the pick, while the mode stays 2.
        start(1);
        assertFalse(ended());
        assertEquals(0, game.getScore() + game.getEscScore() + game.getTimeInSec() + Game.progressSecondary
                + MainCanvas.moveCounter + game.getLoseMode());
        assertEquals(-1, game.pickedX);
        assertEquals(2, game.getMode());
    }
}
