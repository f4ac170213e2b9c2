/*
 * Plays levels end to end in the emulated MIDlet. Each test opens a ScreenGame through the canvas
 * and gets past its tutorial and start pages. It then drives the board with soft keys, arrows,
 * fire and pointer drags. Game state is read straight from RMSObjects.game and from statics such
 * as MainCanvas.moveCounter, while Emulator.status() reads the screen's status field by
 * reflection. The emulator, the game and those statics are shared by every test, so each test
 * opens a level of its own, and the waits poll the shared state until the board has come to rest.
 */
package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.jewelbubbles.screen.ScreenGame;
import sk.minotra.jewelbubbles.screen.ScreenMenu;
import sk.minotra.jewelbubbles.screen.ScreenSelectLevel;

/**
 * Levels played through ScreenGame and the real board, with the keys and taps a player uses.
 */
public class GameJobsTest {

    /**
     * Values of ScreenGame's status field, compared with what Emulator.status() reads.
     */
    private static final int STATUS_GAME = 0;
    private static final int STATUS_INGAMEMENU = 1;
    private static final int STATUS_RESULTDIALOG = 2;
    private static final int STATUS_INSTRUCTIONS = 3;
    private static final int STATUS_TUTORIAL = 4;
    private static final int STATUS_STARTSCREEN = 5;
    private static final int STATUS_RESTARTSCREEN = 6;
    private static final int STATUS_REALY_QUIT = 8;

    /**
     * The board the screens play on; tests read its state, cursor and hint fields directly.
     */
    private static Game game = RMSObjects.game;

    @BeforeClass
    public static void startGame() {
        // start() returns at once when a canvas already exists, so the emulator is started only
        // once for all tests.
        Emulator.start();
        Resources.loadText(0);
    }

    /**
     * Opens a main level as the level select does, and plays past its start pages.
     */
    private static void play(int level) {
        // Loads the level into Level's statics, so Level.gameMode holds its mode before the screen
        // is built.
        Level.getLevel(level);
        Emulator.canvas.changeLastActiveScreen(new ScreenGame(Emulator.canvas, Level.gameMode, level, false));
        // toPlay presses the left soft key until the status reads 0, which is play.
        Emulator.toPlay();
    }

    // Both waits allow 30 s: a swap can set off several cascades, each a flash and a fall.
    private static void waitStill() {
        // Polls every 20 ms until the board is idle and fails if it never gets there; the paint
        // after it draws the still board once.
        for (int i = 0; i < 1500 && game.state != Game.STATE_IDLE; i++) {
            Emulator.sleep(20);
        }
        assertEquals(Game.STATE_IDLE, game.state);
        Emulator.paint();
    }

    private static void waitStatus(int status) {
        for (int i = 0; i < 1500 && Emulator.status() != status; i++) {
            Emulator.sleep(20);
        }
        assertEquals(status, Emulator.status());
        Emulator.paint();
    }

    /**
     * Screen x 5 px inside column x, counted from the board's left edge at 8; cellY does the same
     * downward from 48.
     */
    private static int cellX(int x) {
        return 8 + x * Jewel.BLOCKSIZE + 5;
    }

    private static int cellY(int y) {
        return 48 + y * Jewel.BLOCKSIZE + 5;
    }

    /**
     * Asks for a hint with the left soft key, walks the cursor to it, picks the jewel with fire
     * and swaps it with an arrow.
     */
    private static void swapHintedByKeys() {
        // In play, the left soft key asks for a hint and sets Game.bhint.
        Emulator.press(-6);
        assertTrue(Game.bhint);
        // Each arrow press moves the cursor one cell: right (-4) or left (-3) until it reaches the
        // hint's column, then down (-2) or up (-1) until it reaches the hint's row.
        while (game.cursorX != game.hintX1) {
            Emulator.press(game.cursorX < game.hintX1 ? -4 : -3);
        }
        while (game.cursorY != game.hintY1) {
            Emulator.press(game.cursorY < game.hintY1 ? -2 : -1);
        }
        // Fire picks the jewel. The swap goes right when the second hinted cell has the larger x,
        // and down otherwise. Making the move clears the hint.
        Emulator.press(-5);
        Emulator.press(game.hintX2 > game.hintX1 ? -4 : -2);
        assertFalse(Game.bhint);
    }

    @Test
    public void swapsByKeysAndTapsStandOrGoBack() {
        play(1);
        swapHintedByKeys();
        // The hinted swap stands, so it counts as the first move.
        assertEquals(1, MainCanvas.moveCounter);
        waitStill();

        int[] swap = null;
        // Drags each cell onto its right neighbour, so x stops one short of the last column. A
        // drag that makes no line goes back and leaves the count at 1. The first drag that stands
        // raises the count to 2 and ends both loops.
        for (int x = 0; x < Game.SIZE - 1 && swap == null; x++) {
            for (int y = 0; y < Game.SIZE && swap == null; y++) {
                Emulator.canvas.pointerPressed(cellX(x), cellY(y));
                Emulator.canvas.pointerDragged(cellX(x + 1), cellY(y));
                Emulator.canvas.pointerReleased(cellX(x + 1), cellY(y));
                waitStill();
                if (MainCanvas.moveCounter == 2) {
                    swap = new int[]{x, y};
                } else {
                    assertEquals(1, MainCanvas.moveCounter);
                }
            }
        }
        assertTrue(swap != null);
        assertTrue(game.getScore() > 0);
    }

    @Test
    public void eachLevelTypeStartsWithItsTarget() {
        // For each of these levels, the dealt board must show what its Level data asks for.
        int[] levels = {0, 2, 4, 12, 22, 9, 39};
        for (int i = 0; i < levels.length; i++) {
            play(levels[i]);
            assertEquals(Level.gameMode, game.getMode());
            int blocks = 0;
            int diamonds = 0;
            int marks = 0;
            for (int x = 0; x < Game.SIZE; x++) {
                for (int y = 0; y < Game.SIZE; y++) {
                    Jewel j = game.board[x][y];
                    blocks += j.kind == Jewel.KIND_BLOCK ? 1 : 0;
                    diamonds += j.kind == Jewel.KIND_DIAMOND ? 1 : 0;
                    marks += j.escape ? 1 : 0;
                }
            }
            // Blocks appear exactly when level2 is positive. However many diamonds a level needs,
            // only one stands on the board.
            assertEquals(Level.level2 > 0, blocks > 0);
            assertEquals(Level.diamondsCount > 0, diamonds == 1);
            assertEquals(Level.escapedJewels, marks);
            // A timed level's clock runs while the screen plays, so after 1.1 s it reads at least
            // 1 s.
            if (Level.time > 0) {
                Emulator.sleep(1100);
                assertTrue(game.getTimeInSec() >= 1);
            }
        }
    }

    @Test
    public void aWonLevelStoresItsStars() {
        play(0);
        // One move is left and the score equals the level's high score, so the hinted swap ends
        // the level won with three stars.
        MainCanvas.moveCounter = Level.moves - 1;
        game.score = Level.highScore;
        swapHintedByKeys();
        waitStatus(STATUS_RESULTDIALOG);
        assertTrue(game.isLevelDone());
        // The three stars stand centred: the first begins 1.5 star widths left of the middle.
        Image star = Resources.resImgs[7];
        // The star's pixel (0, 16) must match the screen at (72, 144), where 72 is 120 − 48, so
        // the first star's top sits at 128.
        assertEquals(Emulator.pixel(star, 0, 16), Emulator.pixel(Emulator.paint(), 120 - 48, 160 - 16));
        // The left soft key leaves the result for the level select, where level 0's stars now read
        // 3.
        Emulator.press(-6);
        Emulator.waitFor(ScreenSelectLevel.class);
        assertEquals("3", ((String[]) Emulator.field(Emulator.screen(), "levelStars"))[0]);
        assertEquals(1, Emulator.intField(Emulator.screen(), "count"));
    }

    @Test
    public void aLostLevelSaysWhyRetriesOrLeaves() {
        play(0);
        // The score is left unraised, so the last move loses with lose mode 4, the same mode
        // GameTest sees when the score falls short of the minimum.
        MainCanvas.moveCounter = Level.moves - 1;
        swapHintedByKeys();
        waitStatus(STATUS_RESULTDIALOG);
        assertTrue(game.isGameOver());
        assertEquals(4, game.getLoseMode());

        // The left soft key retries: the start page shows again, the loss is cleared and the move
        // count is back to 0. The next press enters play.
        Emulator.press(-6);
        assertEquals(STATUS_STARTSCREEN, Emulator.status());
        assertFalse(game.isGameOver());
        assertEquals(0, MainCanvas.moveCounter);
        Emulator.press(-6);
        MainCanvas.moveCounter = Level.moves - 1;
        swapHintedByKeys();
        waitStatus(STATUS_RESULTDIALOG);
        // From the result dialog, the right soft key leaves for the main menu.
        Emulator.press(-7);
        Emulator.waitFor(ScreenMenu.class);
    }

    @Test
    public void hintMenuAndTutorial() {
        // With controlsTut at 0 the screen opens on the tutorial, and it takes two left soft key
        // presses to leave it.
        MainCanvas.controlsTut = 0;
        Level.getLevel(0);
        Emulator.canvas.changeLastActiveScreen(new ScreenGame(Emulator.canvas, Level.gameMode, 0, false));
        Emulator.waitFor(ScreenGame.class);
        assertEquals(STATUS_TUTORIAL, Emulator.status());
        Emulator.press(-6);
        assertEquals(STATUS_TUTORIAL, Emulator.status());
        Emulator.press(-6);
        assertEquals(STATUS_STARTSCREEN, Emulator.status());
        // One press enters play and the next asks for a hint.
        Emulator.press(-6);
        Emulator.press(-6);
        assertTrue(Game.bhint);

        // The right soft key opens the in-game menu. Fire on the item it opens on gives the
        // restart question, and the left soft key answers it, resetting the move count to 0.
        Emulator.press(-7);
        waitStatus(STATUS_INGAMEMENU);
        Emulator.press(-5);
        assertEquals(STATUS_RESTARTSCREEN, Emulator.status());
        MainCanvas.moveCounter = 3;
        Emulator.press(-6);
        assertEquals(STATUS_GAME, Emulator.status());
        assertEquals(0, MainCanvas.moveCounter);

        // The second menu item toggles sound and the third shows the instructions. Back from the
        // instructions returns to the menu with its cursor still on that item.
        Emulator.press(-7);
        boolean soundOn = MainCanvas.soundManager.IsSoundOn();
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(!soundOn, MainCanvas.soundManager.IsSoundOn());
        Emulator.press(-2);
        Emulator.press(-5);
        assertEquals(STATUS_INSTRUCTIONS, Emulator.status());
        Emulator.press(-7);
        assertEquals(STATUS_INGAMEMENU, Emulator.status());
        Emulator.press(-5);
        assertEquals(STATUS_INSTRUCTIONS, Emulator.status());
        // Two backs: from the instructions to the menu, then from the menu to play.
        Emulator.press(-7);
        Emulator.press(-7);
        assertEquals(STATUS_GAME, Emulator.status());

        // The menu has opened on its first item each time so far. One step up from there reaches
        // the quit question, and the left soft key goes on to the main menu.
        Emulator.press(-7);
        Emulator.press(-1);
        Emulator.press(-5);
        assertEquals(STATUS_REALY_QUIT, Emulator.status());
        Emulator.press(-6);
        Emulator.waitFor(ScreenMenu.class);
    }
}
