package sk.minotra.jewelbubbles;

import javax.microedition.lcdui.Graphics;

/**
 * The board of one level. (Placeholder until the board lands.)
 */
public class Game {

    public static int progressSecondary;
    public static boolean bhint;

    private int mode;

    public void restartGame(int mode, int start, int level, int colors) {
        this.mode = mode;
    }

    public void update(long ms) {
    }

    public void paint(Graphics g) {
    }

    public void pointerPressed(int x, int y) {
    }

    public void moveLeft() {
    }

    public void moveRight() {
    }

    public void moveUp() {
    }

    public void moveDown() {
    }

    public void DragOrDrop() {
    }

    public void showHint() {
    }

    public boolean isLevelDone() {
        return false;
    }

    public boolean isGameOver() {
        return false;
    }

    public int getLoseMode() {
        return 0;
    }

    public int getScore() {
        return 0;
    }

    public int getBombScore() {
        return 0;
    }

    public int getEscScore() {
        return 0;
    }

    public int getDownScore() {
        return 0;
    }

    public int getTimeInSec() {
        return 0;
    }

    public int getMode() {
        return mode;
    }
}
