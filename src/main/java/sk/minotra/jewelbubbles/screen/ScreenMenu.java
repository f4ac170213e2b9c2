/*
 * Serves as the base menu that subclasses reshape by overriding getItemCount, getLabel, getIcon,
 * select, hasBack and back. beforeShow loads the images and sprites and lays out one rectangle per
 * item, centred in the inherited rectDialog. paint draws from that layout and the current
 * selection. Every action runs in keyReleased; the pointer handlers only mark keys held in Keys,
 * and a release then replays them through keyReleased, so taps and keys take the same path.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Settings;
import sk.minotra.jewelbubbles.SoundSettings;
import sk.minotra.jewelbubbles.Sounds;
import sk.minotra.jewelbubbles.X;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

/**
 * The main menu, drawn like the in-game menu: a column of buttons with an icon and a label. Up and
 * down move the selection, fire or the left soft key act on it, a tap acts on release. The item
 * given to the constructor is selected on arrival.
 */
public class ScreenMenu extends MetaScreen implements IScreen {

    /**
     * Item ids are the top-to-bottom order and index rectItems.
     */
    private static final int ITEM_PLAY = 0;
    private static final int ITEM_INSTRUCTIONS = 1;
    private static final int ITEM_ABOUT = 2;
    private static final int ITEM_SOUND = 3;
    private static final int ITEM_EXIT = 4;

    protected MainCanvas mainCanvas;
    private int selectedCompId;
    /**
     * -1 means no touch on a button, so pointerDragged has nothing to check.
     */
    private int pressedCompId = -1;
    private Rectangle[] rectItems;
    private Rectangle rectBack;
    private int buttonOffset;
    private PreparedText label;

    public ScreenMenu(MainCanvas mainCanvas, int selectedItem) {
        this.mainCanvas = mainCanvas;
        selectedCompId = selectedItem;
    }

    /**
     * The layout, the wrap-around of the selection and the paint loop all take their count from
     * here.
     */
    protected int getItemCount() {
        return 5;
    }

    protected String getLabel(int item) {
        switch (item) {
            case ITEM_PLAY:
                return Resources.resTexts[0].getHashedString(80);
            case ITEM_INSTRUCTIONS:
                return Resources.resTexts[0].getHashedString(22);
            case ITEM_ABOUT:
                return Resources.resTexts[0].getHashedString(23);
            case ITEM_SOUND:
                // The on/off word comes from the sound state at each call, so the label follows a
                // toggle on the next paint.
                return Resources.resTexts[0].getHashedString(28) + " "
                        + Resources.resTexts[0].getHashedString(MainCanvas.soundManager.IsSoundOn() ? 26 : 27);
            default:
                return Resources.resTexts[0].getHashedString(14);
        }
    }

    /**
     * Frame of the menu icons (sprite 13).
     */
    protected int getIcon(int item) {
        if (item == ITEM_SOUND) {
            return MainCanvas.soundManager.IsSoundOn() ? 3 : 4;
        }
        // Items 0 to 2 use their own id as the frame, and exit uses frame 6.
        return item == ITEM_EXIT ? 6 : item;
    }

    protected void select(int item) {
        switch (item) {
            case ITEM_PLAY:
                mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, 0));
                break;
            case ITEM_INSTRUCTIONS:
                mainCanvas.changeLastActiveScreen(new ScreenInstructions(mainCanvas));
                break;
            case ITEM_ABOUT:
                mainCanvas.changeLastActiveScreen(new ScreenAbout(mainCanvas));
                break;
            case ITEM_SOUND:
                // The same toggle as in the game's menu: the choice is kept and saved.
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.SetSoundOn(false);
                    Settings.musicOn = false;
                    MainCanvas.soundManager.Stop();
                    // Music is stopped before the choice is saved, so nothing keeps playing after
                    // sound is set off.
                    SoundSettings.save(0);
                } else {
                    MainCanvas.soundManager.SetSoundOn(true);
                    Settings.musicOn = true;
                    // Play returns at once while sound is off, so sound is turned on before the
                    // music starts.
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    SoundSettings.save(1);
                }
                break;
            default:
                // The default branch covers ITEM_EXIT.
                X.singleton.exit();
                break;
        }
    }

    /**
     * The right soft key; the main menu has no screen to go back to.
     */
    protected boolean hasBack() {
        return false;
    }

    protected void back() {
    }

    public void beforeShow() {
        isGameScreen = false;
        Resources.loadImages(new int[]{8, 9});
        Resources.loadSprites(new int[]{0, 11, 12, 13, 18});
        Resources.loadGFont(2);
        // The layout below reads rectDialog, botRect and fkButton, so it comes after these calls.
        initGraphics(mainCanvas);
        calculate();
        label = new PreparedText(Resources.resGFonts[2]);

        int btnHeight = Resources.resSprs[11].getHeight();
        // The gap is a quarter of a button's height.
        int gap = btnHeight >> 2;
        // Centres the icon strip vertically inside a button.
        buttonOffset = (btnHeight - Resources.resSprs[13].getHeight()) >> 1;
        int barWidth = Resources.resImgs[8].getWidth();
        // The stack is n*(h+gap)-gap tall. With h=40, gap=10 and 5 items that is 240, so the first
        // button starts 120 above the dialog centre.
        int y = rectDialog.getCenterY() - ((getItemCount() * (btnHeight + gap) - gap) >> 1);
        rectItems = new Rectangle[getItemCount()];
        for (int i = 0; i < rectItems.length; i++) {
            rectItems[i] = new Rectangle((MainCanvas.WIDTH - barWidth) >> 1, y, barWidth, btnHeight);
            y += btnHeight + gap;
        }
        // The back zone spans two soft-key widths at the right of the bottom bar.
        rectBack = new Rectangle(MainCanvas.WIDTH - (fkButton.getWidth() << 1), botRect.y, fkButton.getWidth() << 1,
                botRect.height);
    }

    public void afterHide() {
        // Frees the same ids beforeShow loaded. The next screen's beforeShow runs afterwards and
        // reloads the ones it shares.
        Resources.freeImages(new int[]{8, 9});
        Resources.freeSprites(new int[]{0, 11, 12, 13, 18});
        freeGraphics();
    }

    public void beforeInteruption() {
        super.beforeInterruption();
        // Music stops while the display is hidden. afterInteruption restarts it, and Play does
        // nothing while sound is off.
        MainCanvas.soundManager.Stop();
    }

    public void afterInteruption() {
        super.afterInteruption();
        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
    }

    /**
     * Nothing moves on its own here; the loop's repaints redraw the same frame until input changes
     * it.
     */
    public void update(long lastRunLenght) {
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        paintTopBorderOnly(g);
        Sprite button = Resources.resSprs[11];
        Sprite icons = Resources.resSprs[13];
        for (int i = 0; i < rectItems.length; i++) {
            Rectangle r = rectItems[i];
            // The selected item's bar uses image 9 and the others use image 8.
            Image bar = Resources.resImgs[i == selectedCompId ? 9 : 8];
            g.drawImage(bar, r.x, r.y + buttonOffset, Graphics.LEFT | Graphics.TOP);
            // A second copy of the bar is drawn one icon height lower.
            g.drawImage(bar, r.x, r.y + buttonOffset + icons.getHeight(), Graphics.LEFT | Graphics.TOP);
            button.setFrame(i == selectedCompId ? 2 : 0);
            button.setPosition(r.x + (button.getWidth() >> 1), r.y);
            button.paint(g);
            icons.setFrame(getIcon(i));
            icons.setPosition(r.x + button.getWidth() - (icons.getWidth() >> 1), r.y + buttonOffset);
            icons.paint(g);
            // The label is prepared again for each item on every paint, so it reflects getLabel at
            // that moment.
            label.prepareText(getLabel(i), MainCanvas.WIDTH);
            label.drawText(g, new Rectangle(r.x + (button.getWidth() << 1) - (button.getWidth() >> 2), r.y + buttonOffset,
                    MainCanvas.WIDTH, icons.getHeight()), 0, 36);
        }
        paintFK(g, true, hasBack(), 1, 9, true);
    }

    public void keyPressed(int keyCode) {
    }

    public void keyReleased(int keyCode) {
        if (Keys.isActionGeneratedByKey(1, keyCode)) {
            // Adding count-1 instead of subtracting 1 keeps the value non-negative: with 5 items,
            // 0 wraps to 4, and moving down from 4 wraps to 0.
            selectedCompId = (selectedCompId + getItemCount() - 1) % getItemCount();
        } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
            selectedCompId = (selectedCompId + 1) % getItemCount();
        } else if (Keys.isActionGeneratedByKey(5, keyCode) || Keys.isFKLeftCode(keyCode)) {
            if (MainCanvas.soundManager.IsSoundOn()) {
                MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
            }
            select(selectedCompId);
        } else if (Keys.isFKRightCode(keyCode) && hasBack()) {
            back();
        }
        // Repaints after any release, including keys that matched nothing.
        mainCanvas.repaint();
    }

    /**
     * A tap on a button selects it and presses fire, a tap on the back zone the right soft key;
     * the action comes on release, unless a drag left the zone.
     */
    public void pointerPressed(int x, int y) {
        // Cleared first so that pointerDragged never checks a button from an earlier press.
        pressedCompId = -1;
        for (int i = 0; i < rectItems.length; i++) {
            if (rectItems[i].contains(x, y)) {
                selectedCompId = pressedCompId = i;
                // Holding key 12 in Keys lets pointerReleased act on the button this press just
                // selected.
                Keys.keyPressed(12);
            }
        }
        if (hasBack() && rectBack.contains(x, y)) {
            Keys.keyPressed(-7);
        }
        mainCanvas.repaint();
    }

    public void pointerDragged(int x, int y) {
        // Dragging off the pressed button clears key 12, so the release does nothing.
        if (pressedCompId >= 0 && !rectItems[pressedCompId].contains(x, y)) {
            Keys.keyReleased(12);
        }
        // This check runs whether or not hasBack is true.
        if (!rectBack.contains(x, y)) {
            Keys.keyReleased(-7);
        }
    }

    public void pointerReleased(int x, int y) {
        // Acts only on a key still held: the item or back action runs through keyReleased, then
        // the held state is cleared.
        if (Keys.isKeyPressed(12)) {
            keyReleased(12);
            Keys.keyReleased(12);
        }
        if (Keys.isKeyPressed(-7)) {
            keyReleased(-7);
            Keys.keyReleased(-7);
        }
    }
}
