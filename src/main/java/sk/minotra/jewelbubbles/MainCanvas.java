/*
 * Sets up the display at startup. The constructor records the screen size, touch support and the
 * stored sound choice into the static fields that the screens read. It then installs the language
 * screen and starts a thread that updates the active screen about every FRAME_MS. The loop thread
 * and the platform's paint, key, pointer and show/hide calls all reach the active screen only
 * while holding the same lock object.
 */
package sk.minotra.jewelbubbles;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelbubbles.screen.IScreen;
import sk.minotra.jewelbubbles.screen.ScreenLanguage;
import sk.minotra.jewelbubbles.util.Keys;

/**
 * The full-screen canvas. One screen is active at a time: a loop updates it and repaints, and
 * paint, keys and touches go to it. Screen changes, updates, paints and input take turns, so a
 * screen is never hidden while it paints or updates.
 */
public class MainCanvas extends Canvas implements Runnable {

    /**
     * This is the pause after each pass. A pass takes this plus the update's own time, so run
     * hands each update the measured elapsed time rather than this constant.
     */
    private static final long FRAME_MS = 40;

    public static int WIDTH;
    public static int HEIGHT;
    public static Sounds soundManager = new Sounds();
    public static boolean touchActivated;

    public static int moveCounter;
    public static int slcPack;
    public static int slcLvl;
    public static int counterX;
    public static int counterY;
    public static int controlsTut;
    public static int totalStars;
    public static int totalBonusStars;

    IScreen lastActiveScreen;
    private final Object lock = new Object();
    private volatile boolean running = true;

    public MainCanvas() {
        // Full-screen mode is set first so that the width and height read next are those of the
        // full screen.
        setFullScreenMode(true);
        WIDTH = getWidth();
        HEIGHT = getHeight();
        touchActivated = hasPointerEvents();
        // SoundSettings.load answers 1 when nothing is stored, so the first run starts with sound
        // on.
        Settings.musicOn = SoundSettings.load() != 0;
        soundManager.SetSoundOn(Settings.musicOn);
        // The first screen is installed before the loop thread starts, so run never finds
        // lastActiveScreen null.
        changeLastActiveScreen(new ScreenLanguage(this));
        new Thread(this).start();
    }

    /**
     * Hides the active screen, then shows the new one.
     */
    public void changeLastActiveScreen(IScreen screen) {
        // The old screen is hidden before the new one is shown. Screens share resource slots: the
        // menu frees sprite 11 in afterHide and the pack screen loads it again in beforeShow. In
        // the reverse order, that free would empty the new screen's sprite.
        synchronized (lock) {
            if (lastActiveScreen != null) {
                lastActiveScreen.afterHide();
            }
            lastActiveScreen = screen;
            screen.beforeShow();
        }
        repaint();
    }

    public void run() {
        // Starting from the time of the first pass makes the first update receive close to 0 ms.
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            synchronized (lock) {
                // A screen may call changeLastActiveScreen from inside update; the lock is
                // reentrant, so this does not block.
                lastActiveScreen.update(now - last);
            }
            last = now;
            repaint();
            // An interrupt only cuts the pause short; the loop keeps going until stop.
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
            }
        }
    }

    void stop() {
        // The flag is volatile, so the loop thread sees the change and ends after its current
        // pass.
        running = false;
    }

    protected void paint(Graphics g) {
        synchronized (lock) {
            lastActiveScreen.paint(g);
        }
    }

    public void keyPressed(int keyCode) {
        // Keys records a press before the screen handles it and clears a release after. The screen
        // therefore sees the key as held during both handlers.
        keyCode = Keys.toScreenCode(keyCode);
        synchronized (lock) {
            Keys.keyPressed(keyCode);
            lastActiveScreen.keyPressed(keyCode);
        }
    }

    public void keyReleased(int keyCode) {
        keyCode = Keys.toScreenCode(keyCode);
        synchronized (lock) {
            lastActiveScreen.keyReleased(keyCode);
            Keys.keyReleased(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        synchronized (lock) {
            lastActiveScreen.pointerPressed(x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        synchronized (lock) {
            lastActiveScreen.pointerReleased(x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        synchronized (lock) {
            lastActiveScreen.pointerDragged(x, y);
        }
    }

    protected void hideNotify() {
        synchronized (lock) {
            lastActiveScreen.beforeInteruption();
        }
    }

    protected void showNotify() {
        synchronized (lock) {
            lastActiveScreen.afterInteruption();
        }
    }
}
