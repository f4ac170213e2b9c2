package sk.minotra.jewelbubbles;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

import sk.minotra.jewelbubbles.screen.IScreen;
import sk.minotra.jewelbubbles.screen.ScreenGame;

/**
 * Starts the real MIDlet in MicroEmulator's headless host (record stores in memory) and plays it
 * through the canvas, as a player's keys and taps reach it.
 */
public class Emulator {

    static MainCanvas canvas;

    static void start() {
        if (canvas != null) {
            return;
        }
        Headless.main(new String[]{"--appclassloader", "system", "--resizableDevice", "240", "320",
                "--propertiesjad", "jewelbubbles.jad", "sk.minotra.jewelbubbles.X"});
        for (int i = 0; i < 100 && (X.singleton == null || X.singleton.mainCanvas == null); i++) {
            sleep(50);
        }
        canvas = X.singleton.mainCanvas;
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static IScreen screen() {
        return canvas.lastActiveScreen;
    }

    /**
     * Waits up to 5 s for a screen of that class, and paints it once.
     */
    static <T extends IScreen> T waitFor(Class<T> type) {
        for (int i = 0; i < 100 && !type.isInstance(screen()); i++) {
            sleep(50);
        }
        assertTrue("expected " + type.getSimpleName() + " but was " + screen(), type.isInstance(screen()));
        paint();
        return type.cast(screen());
    }

    /**
     * A key pressed and released, given as the device sends it (-1 up, -2 down, -3 left, -4 right,
     * -5 fire, -6 and -7 the soft keys).
     */
    static void press(int deviceKey) {
        canvas.keyPressed(deviceKey);
        canvas.keyReleased(deviceKey);
        paint();
    }

    static void tap(int x, int y) {
        canvas.pointerPressed(x, y);
        canvas.pointerReleased(x, y);
        paint();
    }

    /**
     * The status of the game screen on show.
     */
    static int status() {
        return intField(screen(), "status");
    }

    /**
     * Goes from the game's tutorial and start pages into play with the left soft key.
     */
    static void toPlay() {
        waitFor(ScreenGame.class);
        while (status() != 0) {
            press(-6);
        }
    }

    static Image paint() {
        Image image = Image.createImage(MainCanvas.WIDTH, MainCanvas.HEIGHT);
        canvas.paint(image.getGraphics());
        return image;
    }

    /**
     * The colour at (x, y) of an image, such as one from paint().
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    static int intField(Object owner, String name) {
        return ((Integer) field(owner, name)).intValue();
    }

    static Object field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (true) {
                try {
                    Field field = type.getDeclaredField(name);
                    field.setAccessible(true);
                    return field.get(owner);
                } catch (NoSuchFieldException e) {
                    type = type.getSuperclass();
                    if (type == null) {
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            fail(e.toString());
            return null;
        }
    }
}
