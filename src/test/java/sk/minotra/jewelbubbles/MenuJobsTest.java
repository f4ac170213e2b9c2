/*
 * Drives the running game through the emulator as a player would: choosing a language by keys and
 * by tap, scrolling the instructions, opening the about screen, toggling sound, moving between the
 * pack and level selects, and exiting. The steps share one emulator, started once, and run in name
 * order, so each step begins on the screen the previous one left; renaming a step can break that
 * chain. Keys go in as device codes: -2 moves the menu selection to the next item, -5 confirms and
 * -7 goes back. Screen state is read from the current screen's fields through Emulator.
 */
package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import sk.minotra.jewelbubbles.screen.ScreenAbout;
import sk.minotra.jewelbubbles.screen.ScreenInstructions;
import sk.minotra.jewelbubbles.screen.ScreenLanguage;
import sk.minotra.jewelbubbles.screen.ScreenMenu;
import sk.minotra.jewelbubbles.screen.ScreenSelectBonusLevel;
import sk.minotra.jewelbubbles.screen.ScreenSelectLevel;
import sk.minotra.jewelbubbles.screen.ScreenSelectPack;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Rectangle;

/**
 * What a player does from the start through the menus; the steps run in the order a player meets
 * them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest {

    @BeforeClass
    public static void startGame() {
        Emulator.start();
    }

    /**
     * Index of the highlighted item, taken from the selectedCompId field of whichever screen is
     * current.
     */
    private static int selectedItem() {
        return Emulator.intField(Emulator.screen(), "selectedCompId");
    }

    /**
     * Hit rectangle of item i on the current screen; taps and presses aim at its centre.
     */
    private static Rectangle item(int i) {
        return ((Rectangle[]) Emulator.field(Emulator.screen(), "rectItems"))[i];
    }

    @Test
    public void step1_startsOnTheSixFlags() {
        Emulator.waitFor(ScreenLanguage.class);
        assertEquals(240, MainCanvas.WIDTH);
        assertEquals(320, MainCanvas.HEIGHT);
        assertEquals(6, Resources.resSprs[15].getRawFrameCount());
    }

    @Test
    public void step2a_flagByKeysLeadsThroughSplashToMenuInThatLanguage() {
        // Two key moves leave the default flag, and confirming that flag must load the texts in
        // which hash 80 reads "Jugar".
        Emulator.press(-4);
        Emulator.press(-2);
        // Without touch, the selector frame (4 px wider each side) is centred on the chosen flag.
        MainCanvas.touchActivated = false;
        Rectangle flag = item(selectedItem());
        assertEquals(Emulator.pixel(Resources.resImgs[10], 0, 28), Emulator.pixel(Emulator.paint(), flag.x - 4, flag.getCenterY()));
        // Touch is switched back on before confirming, because later steps tap the screen.
        MainCanvas.touchActivated = true;
        Emulator.press(-5);
        Emulator.waitFor(ScreenMenu.class);
        assertEquals("Jugar", Resources.resTexts[0].getHashedString(80));
    }

    @Test
    public void step2b_flagByTap() {
        // A fresh language screen replaces the menu, so the flag can be chosen again, this time by
        // tapping item 5.
        Emulator.canvas.changeLastActiveScreen(new ScreenLanguage(Emulator.canvas));
        Rectangle slovak = item(5);
        Emulator.tap(slovak.getCenterX(), slovak.getCenterY());
        Emulator.waitFor(ScreenMenu.class);
        assertEquals("Hrať", Resources.resTexts[0].getHashedString(80));
        // After a language choice the menu opens with its first item selected, and step3a starts
        // from there.
        assertEquals(0, selectedItem());
    }

    @Test
    public void step3a_instructionsScrollAndGoBackToTheirItem() {
        // From item 0, one move down selects item 1, which opens the instructions.
        Emulator.press(-2);
        Emulator.press(-5);
        ScreenInstructions instructions = Emulator.waitFor(ScreenInstructions.class);

        // A key hold, an arrow hold and a drag each move textOffsetY, and each check compares
        // against the value the previous gesture left, so their order matters.
        Emulator.canvas.keyPressed(-2);
        Emulator.sleep(300);
        Emulator.canvas.keyReleased(-2);
        int byKeys = Emulator.intField(instructions, "textOffsetY");
        assertTrue(byKeys > 0);

        Rectangle up = item(1);
        Emulator.canvas.pointerPressed(up.getCenterX(), up.getCenterY());
        Emulator.sleep(300);
        Emulator.canvas.pointerReleased(up.getCenterX(), up.getCenterY());
        int byArrow = Emulator.intField(instructions, "textOffsetY");
        assertTrue(byArrow < byKeys);

        // A 20 px drag downward, sent as two moves, must raise the offset above the value the up
        // arrow left.
        Emulator.canvas.pointerPressed(120, 200);
        Emulator.canvas.pointerDragged(120, 210);
        Emulator.canvas.pointerDragged(120, 220);
        Emulator.canvas.pointerReleased(120, 220);
        assertTrue(Emulator.intField(instructions, "textOffsetY") > byArrow);

        // Going back returns to the menu with the item that opened the screen still selected.
        Emulator.press(-7);
        Emulator.waitFor(ScreenMenu.class);
        assertEquals(1, selectedItem());
    }

    @Test
    public void step3b_aboutShowsNameAndVersionFromTheJad() {
        // From item 1 the next item opens the about screen.
        Emulator.press(-2);
        Emulator.press(-5);
        ScreenAbout about = Emulator.waitFor(ScreenAbout.class);
        assertEquals("JEWEL BUBBLES, 1.0.0", ((PreparedText) Emulator.field(about, "preparedText")).getText(0));
        Emulator.press(-7);
        Emulator.waitFor(ScreenMenu.class);
        assertEquals(2, selectedItem());
    }

    @Test
    public void step3c_soundTogglesAndIsStored() {
        // Item 3 toggles sound in place and the menu stays on screen, so fire can be pressed twice
        // in a row.
        Emulator.press(-2);
        boolean wasOn = MainCanvas.soundManager.IsSoundOn();
        Emulator.press(-5);
        assertEquals(!wasOn, MainCanvas.soundManager.IsSoundOn());
        // The stored value is 1 for on and 0 for off; the second toggle restores both the sound
        // state and the stored value, leaving the setting as it was found.
        assertEquals(wasOn ? 0 : 1, SoundSettings.load());
        Emulator.press(-5);
        assertEquals(wasOn, MainCanvas.soundManager.IsSoundOn());
        assertEquals(wasOn ? 1 : 0, SoundSettings.load());
    }

    @Test
    public void step4_packScreenOpensBothSelectsAndEachComesBack() {
        // A new menu at item 0 replaces the screen step3c left, so fire opens the pack select.
        Emulator.canvas.changeLastActiveScreen(new ScreenMenu(Emulator.canvas, 0));
        Emulator.press(-5);
        Emulator.waitFor(ScreenSelectPack.class);
        Emulator.press(-5);
        Emulator.waitFor(ScreenSelectLevel.class);
        Emulator.press(-7);
        Emulator.waitFor(ScreenSelectPack.class);
        // Back from either select keeps the pack select on the item that opened it: 0 for the
        // level select, 1 after tapping the bonus item.
        assertEquals(0, selectedItem());

        Rectangle bonus = item(1);
        Emulator.tap(bonus.getCenterX(), bonus.getCenterY());
        Emulator.waitFor(ScreenSelectBonusLevel.class);
        Emulator.press(-7);
        Emulator.waitFor(ScreenSelectPack.class);
        assertEquals(1, selectedItem());
        Emulator.press(-7);
        Emulator.waitFor(ScreenMenu.class);
    }

    @Test
    public void step5_exitEndsTheMidlet() {
        // From the first item, one key -1 selects the exit item; confirming it destroys the
        // MIDlet, so the context lookup returns null. Because this step sorts last, no step needs
        // the game afterwards.
        Emulator.press(-1);
        Emulator.press(-5);
        assertNull(MIDletBridge.getMIDletContext(X.singleton));
    }
}
