/*
 * Declares the callbacks a screen implements: showing and hiding, before and after an
 * interruption, key and pointer input, painting to a Graphics, and an update taking a long.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;

public interface IScreen
{
    public void beforeShow();

    public void afterHide();

    public void beforeInteruption(); 

    public void afterInteruption();
    
    public void keyPressed(int keyCode);

    public void keyReleased(int keyCode);

    public void paint(Graphics g);

    public void update(long lastRunLenght);

    public void pointerPressed(int x, int y);

    public void pointerReleased(int x, int y);

    public void pointerDragged(int x, int y);

}
