/*
 * Checks the layers the screens rest on: how device key codes map to screen codes and actions, how
 * held keys are tracked and reset, how PreparedText wraps lines and adds up their height, how
 * sprites load and free by index, and how texts reload per language. Most checks call those
 * classes directly; only the held-key test sends events through the emulator canvas.
 */
package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import sk.minotra.jewelbubbles.graphics.GFont;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;

/**
 * The rules the screens rest on: key codes and actions, text wrapping, loading by index and by
 * language.
 */
public class PlatformRulesTest {

    @BeforeClass
    public static void startGame() {
        Emulator.start();
    }

    @Test
    public void deviceKeysBecomeScreenCodesAndActions() {
        // Digits and the five direction and fire codes turn into screen codes, while soft keys -6
        // and -7 keep their values and 12 maps to itself, so '5', -5 and 12 all yield 12.
        int[] device = {'1', '5', '9', -1, -2, -3, -4, -5, -6, -7, 12};
        int[] screen = {8, 12, 16, 9, 15, 11, 13, 12, -6, -7, 12};
        for (int i = 0; i < device.length; i++) {
            assertEquals(screen[i], Keys.toScreenCode(device[i]));
        }
        // Each pair is an action and the screen code that raises it; screen code 8, which key '1'
        // gives, raises none of these actions.
        int[][] actionKeys = {{1, 9}, {2, 15}, {3, 11}, {4, 13}, {5, 12}, {-6, -6}, {-7, -7}};
        for (int i = 0; i < actionKeys.length; i++) {
            assertTrue(Keys.isActionGeneratedByKey(actionKeys[i][0], actionKeys[i][1]));
            assertFalse(Keys.isActionGeneratedByKey(actionKeys[i][0], 8));
        }
        assertTrue(Keys.isFKLeftCode(-6) && Keys.isFKRightCode(-7) && !Keys.isFKLeftCode(-7));
    }

    @Test
    public void heldKeysMakeActionsUntilReleasedOrReset() {
        // A press through the canvas records screen code 15 and the action it raises, and the
        // release clears both.
        Emulator.canvas.keyPressed(-2);
        assertTrue(Keys.isKeyPressed(15) && Keys.isActionPressed(2));
        assertFalse(Keys.isActionPressed(1));
        Emulator.canvas.keyReleased(-2);
        assertFalse(Keys.isActionPressed(2));
        // Keys.keyPressed takes screen codes directly, and the reset must clear a key that raises
        // action 1 as well as a soft key.
        Keys.keyPressed(9);
        Keys.keyPressed(-7);
        Keys.resetAllPressedKeysAndActions();
        assertFalse(Keys.isActionPressed(1) || Keys.isKeyPressed(-7));
    }

    @Test
    public void textWrapsOnSpacesAndLineBreaks() {
        Resources.loadGFont(2);
        GFont font = Resources.resGFonts[2];
        PreparedText text = new PreparedText(font);
        // The width fits "one two" exactly, so "three" wraps to the second line, the double line
        // break adds an empty third line, and four font heights make up the total.
        int width = font.stringWidth("one two".toCharArray());
        text.prepareText("one two three\n\nfour", width);
        assertEquals(4, text.getLines());
        assertEquals("one two", text.getText(0));
        assertEquals("three", text.getText(1));
        assertEquals("", text.getText(2));
        assertEquals("four", text.getText(3));
        assertEquals(4 * font.getHeight(), text.getTextHeight());

        // A word wider than the limit stays whole on its own line instead of being split.
        text.prepareText("unbreakable word", 1);
        assertEquals("unbreakable", text.getText(0));
        assertEquals(2, text.getLines());
        // The correction is added to each line's height, so two lines give 2 × (height − 2).
        text.setLineHeightCorrection(-2);
        assertEquals(2 * (font.getHeight() - 2), text.getTextHeight());
    }

    @Test
    public void resourcesLoadByIndexOnceAndFree() {
        Resources.loadSprite(11);
        javax.microedition.lcdui.game.Sprite tile = Resources.resSprs[11];
        assertEquals(40, tile.getWidth());
        assertEquals(3, tile.getRawFrameCount());
        // Loading an index that is already loaded keeps the same sprite object, and freeing nulls
        // every listed slot.
        Resources.loadSprites(new int[]{11, 14});
        assertSame(tile, Resources.resSprs[11]);
        Resources.freeSprites(new int[]{11, 14});
        assertNull(Resources.resSprs[11]);
        assertNull(Resources.resSprs[14]);
    }

    @Test
    public void textsFollowTheLanguage() {
        // Switching the language folder and reloading text set 0 must change hash 23; hash 1 holds
        // a line break after its first character, and an unknown hash yields an empty string.
        Resources.initLangDirs("de");
        Resources.loadText(0);
        String german = Resources.resTexts[0].getHashedString(23);
        Resources.initLangDirs("fr");
        Resources.loadText(0);
        assertFalse(german.equals(Resources.resTexts[0].getHashedString(23)));
        assertTrue(Resources.resTexts[0].getHashedString(1).indexOf('\n') > 0);
        assertEquals("", Resources.resTexts[0].getHashedString(9999));
    }
}
