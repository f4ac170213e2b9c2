package sk.minotra.jewelbubbles;

import sk.minotra.jewelbubbles.powV2.PowV2ScoreTable;

/**
 * The game board and the stored results: one record-store connection per id, connection 10 for
 * the bonus levels and the others for the main levels.
 */
public class RMSObjects {

    public static Game game = new Game();
    public static RMSConnect[] rmsConnects = new RMSConnect[11];
    public static PowV2ScoreTable localScores = new PowV2ScoreTable();
    public static PowV2ScoreTable localScoresBonus = new PowV2ScoreTable();

    public static void createRMSConnect(int id) {
        if (rmsConnects[id] == null) {
            rmsConnects[id] = new RMSConnect("scores" + id, id == 10 ? localScoresBonus : localScores);
        }
    }

    public static void freeRMSConnect(int id) {
        rmsConnects[id] = null;
    }
}
