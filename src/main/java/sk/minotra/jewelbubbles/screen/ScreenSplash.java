/*
 * Adds up the elapsed time the update loop passes in. Once 1500 ms have gone by, it replaces
 * itself with the main menu. Keys and touches are ignored, so the wait cannot be skipped.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Sounds;

/**
 * Shown once the language is chosen: loads the texts of that language, shows the logo while the
 * menu music starts, then opens the main menu.
 */
public class ScreenSplash implements IScreen {

    /**
     * The comparison uses summed elapsed time, so slow frames do not stretch the wait.
     */
    private static final long SHOW_MS = 1500;

    private MainCanvas mainCanvas;
    private long shownMs;

    public ScreenSplash(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    public void beforeShow() {
        // Text bank 0 is loaded here because the menu's labels read it.
        Resources.loadText(0);
        Resources.loadImage(1);
        // The music started here keeps playing into the menu; the menu restarts it only after an
        // interruption.
        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
    }

    public void afterHide() {
        Resources.freeImage(1);
    }

    public void beforeInteruption() {
    }

    public void afterInteruption() {
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.drawImage(Resources.resImgs[1], MainCanvas.WIDTH >> 1, MainCanvas.HEIGHT >> 1,
                Graphics.HCENTER | Graphics.VCENTER);
    }

    public void update(long lastRunLenght) {
        shownMs += lastRunLenght;
        if (shownMs >= SHOW_MS) {
            // This runs inside the loop's locked update. After the switch this screen gets no
            // further updates, so the menu opens once.
            mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
        }
    }

    public void pointerPressed(int x, int y) {
    }

    public void pointerReleased(int x, int y) {
    }

    public void pointerDragged(int x, int y) {
    }
}
