/*
 * Shows a scrollable instructions page. beforeShow loads sprites, a font and text, lays out the
 * text box and the arrow hit areas, then wraps three text entries to the box width. update and the
 * drag handlers move the scroll offset textOffsetY in half-line steps and clamp it, setting
 * scrollUP and scrollDOWN, which decide which arrows paint draws. paint clears the screen, draws
 * the title and dialog, then draws only the wrapped lines that fit wholly between the arrows.
 * Pointer presses become key presses in Keys, and pointerReleased replays them as releases;
 * releasing the right function key opens the menu.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Sounds;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

public class ScreenInstructions extends MetaScreen implements IScreen {

    /**
     * Indices into rectItems and the values selectedCompId takes. TOTAL_COMP_IDS sizes rectItems,
     * so a new component needs an id below it and a rectangle built in calculatePositions.
     */
    private static final int COMP_ID_BACK = 0;
    private static final int COMP_ID_ARR_UP = 1;
    private static final int COMP_ID_ARR_DOWN = 2;
    private static final int TOTAL_COMP_IDS = 3;

    /**
     * At offset 0 only the down arrow is wanted, hence false for up and true for down.
     */
    private boolean scrollUP = false;
    private boolean scrollDOWN = true;
    private int interuption = 0;
    private Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];

    private Rectangle rectText;

    /**
     * Index of the last rectangle hit in pointerPressed. It is 0, COMP_ID_BACK, until the first
     * touch, and pointerReleased switches on it.
     */
    private int selectedCompId;
    int lastKeyCode;
    private int resource = 0;
    private int resourceFrame = 0;
    private int repeats = 0;

    private int resourceFrame1 = 0;
    private int repeats1 = 0;

    private int fkAnimation = 0;
    private int fkIconAnimation = 0;
    private int logoAnimation = 0;
    private int textAnimation = 0;
    private int bottomShow = 0;
    private int bottomHide = 0;
    private int bottomAnimationS = 0;
    private int bottomAnimationH = 0;
    private int topAnimation = 0;
    private int topMove = 0;
    boolean bottom = false;
    /**
     * laidOutTextY is the text box top used to place the arrows. pushedTextY is the top below the
     * box that calculatePositions records.
     */
    int laidOutTextY = 0;
    int pushedTextY = 0;
    int cycle = 10;
    int textAnimation2 = 0;
    /**
     * Pixels the text is scrolled up, with 0 showing the first line. textMove, dragUp and dragDown
     * keep it between 0 and their own upper limit.
     */
    private int textOffsetY;
    private MainCanvas mainCanvas;
    private PreparedText title;
    /**
     * Static, so every instance shares it. Each beforeShow replaces it.
     */
    private static PreparedText preparedText;
    private boolean needRepaint;

    public ScreenInstructions(MainCanvas mainCanvas) {
        super();
        this.mainCanvas = mainCanvas;
        resourceFrame = 0;

    }

    /**
     * The order matters. Sprites must be loaded before calculatePositions reads resSprs[0], [11],
     * [12] and [14], and rectText must exist before prepareText uses its width.
     */
    public void beforeShow() {
        isGameScreen = false;

        // This list of sprite ids must match the one afterHide frees.
        Resources.loadSprites(new int[]{18, 14, 13, 11, 12, 12, 0});
        Resources.loadGFont(2);

        Resources.loadText(0);

        initGraphics(mainCanvas);
        calculatePositions();

        textOffsetY = 0;

        // With the system font, the body uses the default font in a fixed colour. Otherwise it
        // uses graphic font 2. The title below always uses graphic font 2.
        if (Resources.sysFont) {
            preparedText = new PreparedText(javax.microedition.lcdui.Font.getDefaultFont());
            preparedText.setFontColor(0xD2C61C);
        } else {
            Resources.loadGFont(2);

            preparedText = new PreparedText(Resources.resGFonts[2]);

        }

        String goToLevel = Resources.resTexts[0].getHashedString(17);
        // The body is text entries 1, 17 and 18 joined by blank lines, wrapped to rectText.width.
        preparedText.prepareText(Resources.resTexts[0].getHashedString(1) + "\n\n" + goToLevel + "\n\n" + Resources.resTexts[0].getHashedString(18), rectText.width);
        title = new PreparedText(Resources.resGFonts[2]);
        title.prepareText(Resources.resTexts[0].getHashedString(22), rectText.width);
    }

    public void afterHide() {
        Resources.freeSprites(new int[]{18, 14, 13, 11, 12, 12, 0});
        Resources.freeGFont(2);
        freeGraphics();
    }

    /**
     * Stops the music while the screen is interrupted. afterInteruption restarts the menu music
     * with a repeat argument of -1.
     */
    public void beforeInteruption() {
        super.beforeInterruption();
        MainCanvas.soundManager.Stop();
    }

    public void afterInteruption() {
        super.afterInteruption();
        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
    }

    private void calculatePositions() {

        // calculate() runs before rectDialog is read below.
        calculate();

        int fkHeight = Resources.resSprs[0].getHeight();

        int itemWidth = Resources.resSprs[11].getWidth();
        int itemHeight = Resources.resSprs[11].getHeight();

        int sprArrwUpDownWidth = Resources.resSprs[14].getWidth();
        int sprArrwUpDownHeight = Resources.resSprs[14].getHeight();

        // The back button is flush with the bottom-right corner and one and a half item widths
        // wide. With itemWidth 40 it spans x from WIDTH-60 to WIDTH.
        rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - itemWidth - (itemWidth >> 1), (MainCanvas.HEIGHT - itemHeight), (itemWidth >> 1) + itemWidth, itemHeight);

        // The box is inset 16 px on each side and loses 4 px more of width. Its top sits one arrow
        // height below the dialog top. Its height gives up 1.25 function-key heights on screens up
        // to 400 high and 2 on taller ones, so fkHeight 40 removes 50 or 80.
        int textMarginLeft = 16;
        if (mainCanvas.getHeight() <= 400) {
            rectText = new Rectangle(rectDialog.x + textMarginLeft, rectDialog.y + sprArrwUpDownHeight , rectDialog.width - (textMarginLeft << 1) - 4, rectDialog.height - fkHeight - (fkHeight >> 2));

        } else {

            rectText = new Rectangle(rectDialog.x + textMarginLeft, rectDialog.y + sprArrwUpDownHeight , rectDialog.width - (textMarginLeft << 1) - 4, rectDialog.height - (fkHeight << 1));
                     }
        // Screens at least 360 wide and 480 to 639 high get one more arrow height of text.
        if (MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 480 && MainCanvas.HEIGHT < 640) {
          rectText.height += sprArrwUpDownHeight;
        }
        int dialogCenterX = rectDialog.getCenterX();

        // Both arrows are centred on the dialog, and their hit areas are twice the sprite height
        // to make touching easier. With arrow height 20 and text top 100, the up area starts at
        // 100-20-5 = 75 and is 40 high.
        rectItems[COMP_ID_ARR_UP] = new Rectangle(dialogCenterX - (sprArrwUpDownWidth >> 1), rectText.y - sprArrwUpDownHeight - (sprArrwUpDownHeight >> 2), sprArrwUpDownWidth, sprArrwUpDownHeight << 1);

        rectItems[COMP_ID_ARR_DOWN] = new Rectangle(dialogCenterX - (sprArrwUpDownWidth >> 1), rectText.getBottom() + (sprArrwUpDownHeight >> 2), sprArrwUpDownWidth, sprArrwUpDownHeight << 1);

        // These animation start values are just off screen: right of the width, below the height,
        // or above the top.
        this.fkAnimation = mainCanvas.getWidth() + Resources.resSprs[12].getWidth();
        this.fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[0].getWidth();

        this.bottomAnimationH = this.bottomHide = mainCanvas.getHeight();
        this.bottomAnimationS = this.bottomShow = mainCanvas.getHeight();
        this.topAnimation = 0 - Resources.resSprs[12].getHeight();
        this.textAnimation = bottomAnimationS;

        // The arrow rectangles above use the unshifted rectText.y. laidOutTextY keeps that value,
        // and paintDialogItems restores it on every paint.
        this.laidOutTextY = rectText.y;
        // Puts the box below its own bottom plus two font lines. With y 60, height 300 and font
        // height 20, y becomes 400.
        rectText.y = rectText.y + rectText.height + Resources.resGFonts[2].getHeight() * 2;
        this.pushedTextY = rectText.y;

    }

    /**
     * updateS may consume the frame. Pressing key -7 hides both arrows. needRepaint is cleared
     * before textMove, so a repaint happens only when the text scrolled.
     */
    public void update(long lastRunLenght) {
        if (super.updateS(lastRunLenght)) {
            return;
        }
        if (Keys.isKeyPressed(-7)) {
            scrollDOWN = false;
            scrollUP = false;
            mainCanvas.repaint();
        }

        needRepaint = false;
        textMove();
        if (needRepaint) {
            mainCanvas.repaint();
        }

    }

    /**
     * Steps rectText.y one pixel at a time, within a single call, to laidOutTextY or to the screen
     * height, requesting a repaint at each step. Showing expects y at or below laidOutTextY, and
     * hiding expects it at or above the screen height.
     */
    private void textAnimation(boolean show) {

        if (show) {

            while (rectText.y != this.laidOutTextY) {
                rectText.y = rectText.y - 1;
                mainCanvas.repaint();
            }

        } else {
            while (rectText.y != mainCanvas.getHeight()) {
                rectText.y = rectText.y + 1;
                mainCanvas.repaint();
            }

        }
    }

    /**
     * Counts topAnimation up to 0. It expects the negative start that calculatePositions sets.
     */
    private void topAnimationShow() {
        while (topAnimation != 0) {
            topAnimation += 1;
            mainCanvas.repaint();
        }
    }

    /**
     * Action 1 scrolls up and action 2 scrolls down, each by half the height of the active font.
     * With font height 20 the step is 10, so offset 5 goes to -5 and is clamped to 0 with the up
     * arrow hidden.
     */
    private void textMove() {

        if (Keys.isActionPressed(1)) {
            if (Resources.sysFont) {
                textOffsetY -= javax.microedition.lcdui.Font.getDefaultFont().getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            } else {
                textOffsetY -= Resources.resGFonts[2].getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            }
            if (textOffsetY < 0) {
                textOffsetY = 0;
                scrollUP = false;
                scrollDOWN = true;
            }
            needRepaint = true;
        } else if (Keys.isActionPressed(2)) {
            // Allows half a line past the end. With text height 500, box height 300 and font
            // height 20 this gives 500 - 300 + 10 = 210. If the text is shorter than the box the
            // limit is negative, and the clamp below keeps the offset at 0.
            int maxOffsetY = preparedText.getTextHeight() - rectText.height + Resources.resGFonts[2].getHeight() / 2;

            if (Resources.sysFont) {
                textOffsetY += javax.microedition.lcdui.Font.getDefaultFont().getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            } else {
                textOffsetY += Resources.resGFonts[2].getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            }
            // At the limit the down arrow is hidden. Math.max keeps the offset at 0 when the text
            // fits in the box.
            if (textOffsetY > maxOffsetY) {
                textOffsetY = Math.max(maxOffsetY, 0);
                scrollUP = true;
                scrollDOWN = false;
            }
            needRepaint = true;
        }
    }

    /**
     * paintS may take over the frame. The six-argument paintFK call is the superclass overload,
     * not the one-argument method below.
     */
    public void paint(Graphics g) {

        if (super.paintS(g)) {
            return;
        }

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

        paintTop(g, title, 1);
        paintBody(g);
        paintDialog(g);

        paintFK(g, false, true, 0, 9, true);

    }

    private void paintBottom(Graphics g) {


    }

    /**
     * Blanks the dialog area so that text drawn at an earlier offset does not remain.
     */
    private void paintBody(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);




    }

    private void paintDialog(Graphics g) {

        paintDialogItems(g);
    }

    private void paintDialogItems(Graphics g) {

        // Arrows appear only when the text is at least as tall as the box. The up arrow reuses
        // frame 0 flipped vertically by TRANS_MIRROR_ROT180.
        if (preparedText.getTextHeight() >= rectText.height) {
            Sprite sprArrwUpDown = Resources.resSprs[14];

            if (scrollUP) {
                sprArrwUpDown.setFrame(0);

                sprArrwUpDown.setTransform(Sprite.TRANS_MIRROR_ROT180);
                sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].y);
                sprArrwUpDown.paint(g);
            }

            if (scrollDOWN) {
                sprArrwUpDown.setFrame(0);
                sprArrwUpDown.setTransform(Sprite.TRANS_NONE);
                sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].y);
                sprArrwUpDown.paint(g);
            }
        }


        // Undoes the shift made at the end of calculatePositions before the band is computed.
        rectText.y = laidOutTextY;
        // The visible band runs from the bottom of the up-arrow sprite to the top of the down hit
        // area. The first line starts half an arrow height below upY.
        int upY = rectItems[COMP_ID_ARR_UP].y + Resources.resSprs[14].getHeight();
        int downY = rectItems[COMP_ID_ARR_DOWN].y;
        int lineShiftY = Resources.resSprs[14].getHeight() / 2;

        // Uses the average line height, so it needs at least one prepared line.
        int lineHeight = preparedText.getTextHeight() / preparedText.getLines();
        g.setClip(0, upY, MainCanvas.WIDTH, downY - upY);

        // draw only the lines that fit fully between the arrows
        for (int i = 0; i < preparedText.getLines(); i++) {
            int lineY = upY + lineShiftY + i * lineHeight - textOffsetY;

            // The strict tests drop lines that would be only partly visible.
            if (lineY > upY && lineY + lineHeight < downY) {

                Resources.resGFonts[2].drawString(g, preparedText.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, lineY, 80);
            }
        }
        // Restores the full-screen clip for any later drawing.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);

    }

    /**
     * Draws two key backgrounds, frames 1 and 0, at the bottom right with icon frame 9. It then
     * draws a second background and icon at the animated x positions.
     */
    private void paintFK(Graphics g) {
        Sprite funKey = Resources.resSprs[12];
        Sprite fk = Resources.resSprs[0];
        funKey.setFrame(1);
        funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2, mainCanvas.getHeight() - funKey.getHeight());
        funKey.paint(g);
        funKey.setFrame(0);
        funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() - funKey.getWidth() / 2, mainCanvas.getHeight() - funKey.getHeight());
        funKey.paint(g);
        fk.setFrame(9);
        fk.setPosition(mainCanvas.getWidth() - Resources.resSprs[0].getWidth(), mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - fk.getHeight() / 2);
        fk.paint(g);

        funKey.setFrame(0);
        funKey.setPosition(fkAnimation, mainCanvas.getHeight() - funKey.getHeight());
        funKey.paint(g);
        fk.setFrame(9);
        fk.setPosition(fkIconAnimation, mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - fk.getHeight() / 2);
        fk.paint(g);

    }

    /**
     * Stores the repeat count and restarts from frame 0.
     */
    public void startAnimation(int repeat) {
        this.repeats = repeat;
        this.resourceFrame = 0;
    }

    /**
     * Only repaints. Scrolling reads key state through Keys in update.
     */
    public void keyPressed(int keyCode) {
        mainCanvas.repaint();
    }

    /**
     * The superclass handler runs first. Codes 8, 10, 14 and 16 are ignored, and the right
     * function key replaces this screen with ScreenMenu(mainCanvas, 1).
     */
    public void keyReleased(int keyCode) {
        if (super.keyReleasedS(keyCode)) {
            return;
        }

        lastKeyCode = keyCode;
        switch (keyCode) {
            case 8:
            case 10:
            case 16:
            case 14:
                break;

            default:
                if (Keys.isFKRightCode(keyCode)) {
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 1));
                    mainCanvas.repaint();
                    break;
                }
        }
    }

    /**
     * Each hit marks a key as pressed in Keys (-7 back, 9 up, 15 down), so touch follows the same
     * path as keys. If rectangles overlap, the last one hit sets selectedCompId.
     */
    public void pointerPressed(int x, int y) {
        for (int i = 0; i < rectItems.length; i++) {
            if (rectItems[i].contains(x, y)) {
                selectedCompId = i;

                switch (selectedCompId) {
                    case COMP_ID_BACK:
                        Keys.keyPressed(-7);
                        break;

                    case COMP_ID_ARR_UP:
                        Keys.keyPressed(9);
                        break;

                    case COMP_ID_ARR_DOWN:
                        Keys.keyPressed(15);
                        break;

                    default:
                        mainCanvas.keyPressed(12);
                        break;
                }
            }
        }
    }

    public void pointerDragged(int x, int y) {
        if (selectedCompId >= 0 && selectedCompId < rectItems.length) {
            // Moving off the pressed rectangle releases its key, so lifting the finger elsewhere
            // does nothing.
            if (!rectItems[selectedCompId].contains(x, y)) {
                switch (selectedCompId) {
                    case COMP_ID_BACK:
                        Keys.keyReleased(-7);
                        break;

                    case COMP_ID_ARR_UP:
                        Keys.keyReleased(9);
                        break;

                    case COMP_ID_ARR_DOWN:
                        Keys.keyReleased(15);
                        break;

                    default:
                        Keys.keyReleased(12);
                        break;
                }
            }
        }
        // Each drag event inside the dialog's x range scrolls half a line. Below mid-height, above
        // the bottom key bar, it scrolls down; above mid-height, below the top bar, it scrolls up.
        // y equal to HEIGHT/2 does nothing.
        if ((y > MainCanvas.HEIGHT / 2) && y < (MainCanvas.HEIGHT - Resources.resSprs[0].getHeight())) {
            if (x >= rectDialog.x && x <= rectDialog.x + rectDialog.width) {
                dragDown();
            }
        } else if (y < (MainCanvas.HEIGHT / 2) && y > (0 + Resources.resSprs[0].getHeight())) {
            if (x >= rectDialog.x && x <= rectDialog.x + rectDialog.width) {
                dragUp();
            }

        }
    }

    /**
     * Same step and clamp as the up branch of textMove, but it repaints at once.
     */
    public void dragUp() {
        if (Resources.sysFont) {
            textOffsetY -= javax.microedition.lcdui.Font.getDefaultFont().getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        } else {
            textOffsetY -= Resources.resGFonts[2].getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        }
        if (textOffsetY < 0) {
            textOffsetY = 0;
            scrollUP = false;
            scrollDOWN = true;
        }
        needRepaint = true;
        mainCanvas.repaint();
    }

    public void dragDown() {
        // This limit has no half-line allowance. Text 500 high in a 300 box stops at 200.
        int maxOffsetY = preparedText.getTextHeight() - rectText.height;
        if (Resources.sysFont) {
            textOffsetY += javax.microedition.lcdui.Font.getDefaultFont().getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        } else {
            textOffsetY += Resources.resGFonts[2].getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        }
        if (textOffsetY > maxOffsetY) {
            textOffsetY = Math.max(maxOffsetY, 0);
            scrollUP = true;
            scrollDOWN = false;
        }
        needRepaint = true;
        mainCanvas.repaint();
    }

    /**
     * Acts only if the matching key is still pressed, that is, not cancelled by a drag. The Keys
     * release afterwards stops the key from being handled again.
     */
    public void pointerReleased(int x, int y) {
        if (super.pointerReleasedS(x, y)) {
            return;
        }

        switch (selectedCompId) {
            case COMP_ID_BACK:
                if (Keys.isKeyPressed(-7)) {
                    // Back plays the tap sound when sound is on, then passes -7 to keyReleased,
                    // which opens the menu if Keys treats -7 as the right function key.
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
                    }

                    keyReleased(-7);
                    Keys.keyReleased(-7);
                }
                break;


            case COMP_ID_ARR_UP:
                if (Keys.isKeyPressed(9)) {
                    keyReleased(9);
                    Keys.keyReleased(9);
                }
                break;

            case COMP_ID_ARR_DOWN:
                if (Keys.isKeyPressed(15)) {
                    keyReleased(15);
                    Keys.keyReleased(15);

                }
                break;
            // With no known component, clears any of keys 9, 15 and 12 still pressed.
            default:
                if (Keys.isKeyPressed(9)) {
                    keyReleased(9);
                    Keys.keyReleased(9);

                }
                if (Keys.isKeyPressed(15)) {
                    keyReleased(15);
                    Keys.keyReleased(15);

                }

                if (Keys.isKeyPressed(12)) {
                    keyReleased(12);
                    Keys.keyReleased(12);
                }
                break;
        }

    }
}
