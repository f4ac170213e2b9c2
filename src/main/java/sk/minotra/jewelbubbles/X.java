package sk.minotra.jewelbubbles;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: shows the one canvas that all screens draw on.
 */
public class X extends MIDlet {

    public static X singleton;

    MainCanvas mainCanvas;

    public X() {
        singleton = this;
    }

    protected void startApp() {
        if (mainCanvas == null) {
            mainCanvas = new MainCanvas();
        }
        Display.getDisplay(this).setCurrent(mainCanvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (mainCanvas != null) {
            mainCanvas.stop();
        }
        MainCanvas.soundManager.Stop();
    }

    /**
     * Ends the MIDlet, as the main menu's exit does.
     */
    public void exit() {
        destroyApp(true);
        notifyDestroyed();
    }
}
