/*
 * Reuses the main menu's layout, painting and touch handling, overriding only the item count,
 * labels, icons and actions; both items use icon frame 0.
 */
package sk.minotra.jewelbubbles.screen;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;

/**
 * Chooses the pack: the main levels or the bonus levels. The right soft key goes back to the main
 * menu.
 */
public class ScreenSelectPack extends ScreenMenu {

    private static final int ITEM_LEVELS = 0;

    public ScreenSelectPack(MainCanvas mainCanvas, int selectedItem) {
        super(mainCanvas, selectedItem);
    }

    protected int getItemCount() {
        return 2;
    }

    protected String getLabel(int item) {
        // Item 0 uses text 81 and item 1 uses text 82.
        return Resources.resTexts[0].getHashedString(item == ITEM_LEVELS ? 81 : 82);
    }

    protected int getIcon(int item) {
        return 0;
    }

    protected void select(int item) {
        if (item == ITEM_LEVELS) {
            // Both choices open their level list with item 0 selected.
            mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, 0));
        } else {
            mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas, 0));
        }
    }

    protected boolean hasBack() {
        // Turns on the right soft key and the back zone inherited from ScreenMenu.
        return true;
    }

    protected void back() {
        mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
    }
}
