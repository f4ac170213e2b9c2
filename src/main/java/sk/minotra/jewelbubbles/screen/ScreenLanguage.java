/*
 * Shows six flags in a two-column, three-row grid and lets the user choose a language. Key actions
 * move selectedCompId around the grid. Action 5 applies langCodes[selectedCompId] and opens
 * ScreenSplash, while actions -6 and -7 only apply the code. Without touch, a selector image is
 * centred on the chosen flag. A touch on a flag selects it and marks key 12 pressed, and the
 * release passes 12 to keyReleased.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

public class ScreenLanguage implements IScreen {

    private MainCanvas mainCanvas;
    private Rectangle[] rectItems = new Rectangle[6];
    private int selectedCompId;
    private static final int selectorPadding = 0;
    /**
     * Index i is flag frame i and rectItems[i], so this order must match the sprite frames.
     */
    private static String[] langCodes = {"en", "de", "fr", "es", "pt", "sk"};

    public ScreenLanguage(MainCanvas mainCanvas) {
        this.mainCanvas = mainCanvas;
    }

    /**
     * The selection returns to the first flag each time the screen is shown.
     */
    public void beforeShow() {
        Resources.loadSprite(15);
        Resources.loadImage(10);
        calculatePositions();
        selectedCompId = 0;
        calculateSelectorPos();
    }

    public void afterHide() {
        Resources.freeSprite(15);
    }

    public void beforeInteruption() {
    }

    public void afterInteruption() {
    }

    private void calculatePositions() {
        if (Resources.resSprs[15]==null) System.out.println("nill lenguagess");
        int btnWidth = Resources.resSprs[15].getWidth();
        int btnHeight = Resources.resSprs[15].getHeight();

        // Spreads the gaps evenly. With WIDTH 240 and flags 80 wide, spaceX is 80/3 = 26, giving
        // columns at x 26 and 132.
        int spaceX = (MainCanvas.WIDTH - btnWidth * 2) / 3;
        int spaceY = (MainCanvas.HEIGHT - btnHeight * 3) / 4;

        // two columns, three rows of flags
        for (int i = 0; i < rectItems.length; i++) {
            // i % 2 picks the column and i / 2 picks the row.
            rectItems[i] = new Rectangle((i % 2) *
                    (spaceX + btnWidth) + spaceX, (i / 2) *
                    (spaceY + btnHeight) + spaceY,
                    btnWidth, btnHeight);
        }

    }

    private void calculateSelectorPos() {
        if (MainCanvas.touchActivated) {
        }
    }

    public void update(long lastRunLenght) {

    }

    public void keyPressed(int keyCode) {
        mainCanvas.repaint();
    }

    /**
     * An index is row*2 + column. Left works only from odd indices and right only from even ones.
     * Up needs a row above 0, and down is blocked from 4 and 5, so 3 goes to 5 but 5 stays put.
     */
    public void keyReleased(int keyCode) {
        switch (keyCode) {
            case 8:
            case 10:
            case 16:
            case 14:
                break;

            default:
                if (Keys.isActionGeneratedByKey(3, keyCode)) {
                    if (selectedCompId % 2 == 1) {
                        selectedCompId--;
                        calculateSelectorPos();
                    }
                } else if (Keys.isActionGeneratedByKey(4, keyCode)) {
                    if (selectedCompId % 2 == 0) {
                        selectedCompId++;
                        calculateSelectorPos();
                    }
                } else if (Keys.isActionGeneratedByKey(1, keyCode)) {
                    if (selectedCompId / 2 > 0) {
                        selectedCompId -= 2;
                        calculateSelectorPos();
                    }
                } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                    if (selectedCompId != 5 && selectedCompId != 4 && selectedCompId / 2 < 3) {
                        selectedCompId += 2;
                        calculateSelectorPos();
                    }
                } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                    Resources.initLangDirs(langCodes[selectedCompId]);
                    mainCanvas.changeLastActiveScreen(new ScreenSplash(mainCanvas));
                } else if (Keys.isActionGeneratedByKey(-6, keyCode)) {
                    Resources.initLangDirs(langCodes[selectedCompId]);
                } else if (Keys.isActionGeneratedByKey(-7, keyCode)) {
                    Resources.initLangDirs(langCodes[selectedCompId]);
                }
        }

        mainCanvas.repaint();
        mainCanvas.repaint();
    }

    /**
     * Resets the clip, because other screens may leave it narrowed.
     */
    public void paint(Graphics g) {
        Sprite flag = Resources.resSprs[15];

        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        flag.setFrame(0);
        flag.setPosition(rectItems[0].x, rectItems[0].y);
        flag.paint(g);

        flag.setFrame(1);
        flag.setPosition(rectItems[1].x, rectItems[1].y);
        flag.paint(g);

        flag.setFrame(2);
        flag.setPosition(rectItems[2].x, rectItems[2].y);
        flag.paint(g);

        flag.setFrame(3);
        flag.setPosition(rectItems[3].x, rectItems[3].y);
        flag.paint(g);

        flag.setFrame(4);
        flag.setPosition(rectItems[4].x, rectItems[4].y);
        flag.paint(g);

        flag.setFrame(5);
        flag.setPosition(rectItems[5].x, rectItems[5].y);
        flag.paint(g);

        // The selector is drawn only without touch, where keys move it.
        if (!MainCanvas.touchActivated) {
            g.drawImage(Resources.resImgs[10], rectItems[selectedCompId].x + (flag.getWidth() >> 1),
                    rectItems[selectedCompId].y + (flag.getHeight() >> 1),
                    Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * A touch on a flag selects it and marks key 12 pressed in Keys.
     */
    public void pointerPressed(int x, int y) {
        for (int i = 0; i < rectItems.length; i++) {
            if (rectItems[i].contains(x, y)) {
                selectedCompId = i;
                int selectedCompId = this.selectedCompId;
                Keys.keyPressed(12);
            }
        }
    }

    /**
     * Dragging off the selected flag releases key 12, cancelling the choice.
     */
    public void pointerDragged(int x, int y) {
        if (selectedCompId >= 0 && selectedCompId < rectItems.length) {
            if (!rectItems[selectedCompId].contains(x, y)) {
                int selectedCompId = this.selectedCompId;
                Keys.keyReleased(12);
            }
        }
    }

    /**
     * Passes 12 to keyReleased only if no drag cancelled it, then clears it in Keys.
     */
    public void pointerReleased(int x, int y) {
        int selectedCompId = this.selectedCompId;
        if (Keys.isKeyPressed(12)) {
            keyReleased(12);
            Keys.keyReleased(12);
        }
    }
}
