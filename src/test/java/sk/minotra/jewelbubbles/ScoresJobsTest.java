/*
 * Plays level results into the record stores and checks what the level selects and the result
 * dialog show from them: the main store "scores0", the bonus store "scores10", the star totals on
 * MainCanvas, the page and cursor of each select, and the message after a pack's last level. The
 * step tests run in name order on one emulator and share stored results, so each relies on the
 * screen and records the previous step left. itemsReplaceTheirLevelOrAppend sorts before the steps
 * and storeAbsentThenCreated after them, and both work on tables of their own. Wins are made by
 * setting the game's score and done flag, not by playing.
 */
package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import sk.minotra.jewelbubbles.powV2.PowV2ScoreItem;
import sk.minotra.jewelbubbles.powV2.PowV2ScoreTable;
import sk.minotra.jewelbubbles.screen.IScreen;
import sk.minotra.jewelbubbles.screen.ScreenGame;
import sk.minotra.jewelbubbles.screen.ScreenSelectBonusLevel;
import sk.minotra.jewelbubbles.screen.ScreenSelectLevel;
import sk.minotra.jewelbubbles.screen.ScreenSelectPack;
import sk.minotra.jewelbubbles.util.Rectangle;

/**
 * Results kept in record stores, as the level selects and the game's result dialog use them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresJobsTest {

    @BeforeClass
    public static void startGame() {
        Emulator.start();
        Resources.loadText(0);
    }

    /**
     * Reads an int field of whichever screen is current, so it must come after the wait for that
     * screen.
     */
    private static int intField(String name) {
        return Emulator.intField(Emulator.screen(), name);
    }

    private static Rectangle rect(String array, int i) {
        return ((Rectangle[]) Emulator.field(Emulator.screen(), array))[i];
    }

    private static void tap(Rectangle r) {
        Emulator.tap(r.getCenterX(), r.getCenterY());
    }

    /**
     * Puts a pack select on screen with the given item highlighted and confirms it; item 0 leads
     * to the level select and item 1 to the bonus select.
     */
    private static <T extends IScreen> T openSelect(int pack, Class<T> type) {
        Emulator.canvas.changeLastActiveScreen(new ScreenSelectPack(Emulator.canvas, pack));
        Emulator.press(-5);
        return Emulator.waitFor(type);
    }

    /**
     * Wins the level on the screen with the score given, and stores it with the left soft key, as
     * the result dialog does.
     */
    private static void winWith(int score) {
        Emulator.toPlay();
        RMSObjects.game.score = score;
        RMSObjects.game.levelDone = true;
        // The status is polled at most 100 times, 20 ms apart, so about 2 s; if it never reads 2,
        // the soft key is pressed anyway and the caller's next wait decides the test.
        for (int i = 0; i < 100 && Emulator.status() != 2; i++) {
            Emulator.sleep(20);
        }
        Emulator.press(-6);
    }

    @Test
    public void step1_mainSelectWithNothingStored() {
        openSelect(0, ScreenSelectLevel.class);
        assertEquals(0, intField("count"));

        // With nothing stored only level 0 is open, so tapping level 1 leaves the select on
        // screen.
        tap(rect("rectLevel", 1));
        assertTrue(Emulator.screen() instanceof ScreenSelectLevel);
        // selectedPack is the page shown: the next-page arrow (item 2) stops at page 2, while key
        // -1 and the previous-page arrow (item 1) each go back one page.
        tap(rect("rectItems", 2));
        tap(rect("rectItems", 2));
        assertEquals(2, intField("selectedPack"));
        tap(rect("rectItems", 2));
        assertEquals(2, intField("selectedPack"));
        Emulator.press(-1);
        assertEquals(1, intField("selectedPack"));
        tap(rect("rectItems", 1));
        assertEquals(0, intField("selectedPack"));

        Emulator.press(-7);
        Emulator.waitFor(ScreenSelectPack.class);
        Emulator.press(-5);
        Emulator.waitFor(ScreenSelectLevel.class);
        tap(rect("rectLevel", 0));
        Emulator.waitFor(ScreenGame.class);
        assertEquals(0, intField("actualLevel"));
    }

    @Test
    public void step2_bonusSelectKeepsItsOwnStore() {
        // The bonus select also starts empty and, like the main one, opens only its first level.
        openSelect(1, ScreenSelectBonusLevel.class);
        assertEquals(0, intField("count"));
        tap(rect("rectLevel", 1));
        assertTrue(Emulator.screen() instanceof ScreenSelectBonusLevel);
        // Fire starts the bonus level under the cursor; a win with 100000 stores one three-star
        // result in the bonus store only, so the main select still counts none.
        Emulator.press(-5);
        winWith(100000);
        Emulator.waitFor(ScreenSelectBonusLevel.class);
        assertEquals(1, intField("count"));
        assertEquals(3, MainCanvas.totalBonusStars);
        openSelect(0, ScreenSelectLevel.class);
        assertEquals(0, intField("count"));
    }

    @Test
    public void step3_storedResultShowsStarsAndOpensTheNextLevel() {
        Emulator.press(-5);
        // midleScore earns 2 stars, so the stored result shows "2" and the total is 2.
        winWith(Level.midleScore);
        Emulator.waitFor(ScreenSelectLevel.class);
        assertEquals(1, intField("count"));
        assertEquals("2", ((String[]) Emulator.field(Emulator.screen(), "levelStars"))[0]);
        assertEquals(2, MainCanvas.totalStars);

        // Level 1 is open now that level 0 has a result, and minScore adds 1 star: 2 + 1 = 3.
        tap(rect("rectLevel", 1));
        winWith(Level.minScore);
        Emulator.waitFor(ScreenSelectLevel.class);
        assertEquals(2, intField("count"));
        assertEquals(3, MainCanvas.totalStars);

        // Replaying level 0 with score 0 replaces its result instead of keeping the best one: the
        // total falls to 1 + 1 = 2 while the count stays at 2.
        tap(rect("rectLevel", 0));
        winWith(0);
        Emulator.waitFor(ScreenSelectLevel.class);
        assertEquals(2, intField("count"));
        assertEquals(2, MainCanvas.totalStars);
    }

    @Test
    public void step4_resultsAreReadBackByANewConnection() {
        // A fresh table and connection read back step3's two results for game 0, with the second
        // one at position 1.
        PowV2ScoreTable table = new PowV2ScoreTable();
        assertTrue(new RMSConnect("scores0", table).load());
        Vector scores = table.getScoresForGame(0);
        assertEquals(2, scores.size());
        assertEquals(1, ((PowV2ScoreItem) scores.elementAt(1)).scorePos);
        // Constructing a connection to the bonus store, without a load call, leaves the table
        // holding that store's single result from step2 in place of the two it held.
        new RMSConnect("scores10", table);
        assertEquals(1, table.getScoresForGame(0).size());
    }

    /**
     * Stores results for the first levels of a pack, each with the stars given.
     */
    private static void store(String storeName, int levels, int stars) {
        PowV2ScoreTable table = new PowV2ScoreTable();
        // The connection is created before inserting, so the store's existing results sit in the
        // table and only levels 0 to levels − 1 are replaced before saving; scoreValue carries the
        // star count.
        RMSConnect connect = new RMSConnect(storeName, table);
        for (int level = 0; level < levels; level++) {
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.scorePos = level;
            item.scoreValue = stars;
            table.insertScoreItem(item, level);
        }
        connect.save();
    }

    private static int fireOpens() {
        Emulator.press(-5);
        Emulator.waitFor(ScreenGame.class);
        return intField("actualLevel");
    }

    @Test
    public void step5_fireOpensTheLevelAtTheCursorOnThePageShown() {
        store("scores0", 22, 1);
        // The static cursor and page are reset, so the select opens on level 0 of page 0, and 22
        // stored results make the first levels of page 1 playable.
        MainCanvas.slcPack = MainCanvas.counterX = MainCanvas.counterY = 0;
        openSelect(0, ScreenSelectLevel.class);
        // Down past the last row turns the page onto its first level.
        for (int i = 0; i < 5; i++) {
            Emulator.press(-2);
        }
        // Pages hold 20 levels in 5 rows of 4; from level 0, five moves down pass row 4 and land
        // on level 20, the first level of page 1.
        assertEquals(1, intField("selectedPack"));
        assertEquals(20, fireOpens());
        openSelect(0, ScreenSelectLevel.class);
        // The select reopens at the level last played, 20; one move right gives 21, and key -1
        // from the top row returns to page 0 on its first level, 0.
        Emulator.press(-4);
        Emulator.press(-1);
        assertEquals(0, intField("selectedPack"));
        assertEquals(0, fireOpens());

        // The arrow taps turn the page the same way.
        openSelect(0, ScreenSelectLevel.class);
        // Reopened at level 0, a move right gives 1, yet the next-page arrow opens page 1 on its
        // first level, 20; likewise, from 21 the previous-page arrow opens 0.
        Emulator.press(-4);
        tap(rect("rectItems", 2));
        assertEquals(20, fireOpens());
        openSelect(0, ScreenSelectLevel.class);
        Emulator.press(-4);
        tap(rect("rectItems", 1));
        assertEquals(0, fireOpens());

        // Winning level 20 by keys comes back on level 21.
        openSelect(0, ScreenSelectLevel.class);
        // Three moves right and four down from level 0 reach row 4, column 3: 4 × 4 + 3 = 19.
        // After the win the select returns on page 1 with the cursor on the next level, 20.
        for (int i = 0; i < 3; i++) {
            Emulator.press(-4);
        }
        for (int i = 0; i < 4; i++) {
            Emulator.press(-2);
        }
        assertEquals(19, fireOpens());
        winWith(100000);
        Emulator.waitFor(ScreenSelectLevel.class);
        assertEquals(1, intField("selectedPack"));
        assertEquals(20, fireOpens());
        openSelect(0, ScreenSelectLevel.class);
        Emulator.press(-1);
        assertEquals(0, fireOpens());

        // The bonus select opens at the cursor it kept.
        openSelect(1, ScreenSelectBonusLevel.class);
        // Bonus level 1 is open thanks to step2's result; moving onto it and reopening the select
        // shows that the cursor was kept.
        Emulator.press(-4);
        openSelect(1, ScreenSelectBonusLevel.class);
        assertEquals(1, fireOpens());
    }

    @Test
    public void step6_lastLevelOfAPackShowsTheLastMessage() {
        store("scores0", 59, 3);
        // Each case gives the level, whether to win with highScore, and the expected star total.
        // With 59 main results of 3 stars, level 59 won at minScore gives 59 × 3 + 1 = 178, and
        // replayed at highScore gives 177 + 3 = 180; the bonus cases give 58 and 60 the same way.
        int[][] cases = {{59, 0, 178}, {59, 1, 180}, {19, 0, 58}, {19, 1, 60}};
        for (int i = 0; i < cases.length; i++) {
            boolean bonus = cases[i][0] == 19;
            if (i == 2) {
                // The bonus store is filled just before the first bonus case, which also replaces
                // step2's level 0 result with 3 stars.
                store("scores10", 19, 3);
            }
            if (bonus) {
                // Loading the level sets Level.gameMode, which the new ScreenGame takes, so the
                // load must come first.
                Level.getBonusLevel(19);
            } else {
                Level.getLevel(59);
            }
            Emulator.canvas.changeLastActiveScreen(new ScreenGame(Emulator.canvas, Level.gameMode, cases[i][0], bonus));
            winWith(cases[i][1] == 1 ? Level.highScore : Level.minScore);
            assertEquals(7, Emulator.status());
            assertEquals(cases[i][2], bonus ? MainCanvas.totalBonusStars : MainCanvas.totalStars);
            // Either soft key, pressed or tapped, goes on to the pack's select.
            if (i % 2 == 0) {
                Emulator.press(i == 0 ? -7 : -6);
            } else {
                tap(rect("rectItems", i == 1 ? 0 : 1));
            }
            Class<? extends IScreen> select = bonus ? ScreenSelectBonusLevel.class : ScreenSelectLevel.class;
            Emulator.waitFor(select);
        }
    }

    @Test
    public void storeAbsentThenCreated() {
        // A store that does not exist reports so and cannot load; after create it loads and holds
        // no results.
        PowV2ScoreTable table = new PowV2ScoreTable();
        RMSConnect connect = new RMSConnect("absent", table);
        assertFalse(connect.isExist());
        assertFalse(connect.load());
        connect.create();
        assertTrue(connect.isExist());
        assertTrue(connect.load());
        assertEquals(0, table.getScoresForGame(0).size());
    }

    @Test
    public void itemsReplaceTheirLevelOrAppend() {
        PowV2ScoreTable table = new PowV2ScoreTable();
        for (int level = 0; level < 3; level++) {
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.scorePos = level;
            item.scoreValue = 1;
            table.insertScoreItem(item, level);
        }
        // Inserting at a level already held replaces that item, and an item for another game is
        // not returned for game 0, so the list stays at 3.
        PowV2ScoreItem again = new PowV2ScoreItem();
        again.scoreValue = 3;
        table.insertScoreItem(again, 1);
        PowV2ScoreItem other = new PowV2ScoreItem();
        other.powGameId = 5;
        table.insertScoreItem(other, 3);
        Vector scores = table.getScoresForGame(0);
        assertEquals(3, scores.size());
        assertEquals(3, ((PowV2ScoreItem) scores.elementAt(1)).scoreValue);
        assertEquals(2, ((PowV2ScoreItem) scores.elementAt(2)).scorePos);
    }
}
