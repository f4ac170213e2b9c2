package sk.minotra.jewelbubbles.powV2;

/**
 * One stored result: for a level, its number (scorePos) and its stars (scoreValue).
 */
public class PowV2ScoreItem {

    public int powGameId;
    public int scorePos;
    public String userName;
    public int scoreValue;
}
