/*
 * Shared layout and chrome drawing for screens: it caches header, function-key, border and dot
 * graphics from Resources, splits the canvas into a top bar, a bottom bar and the dialog area
 * between them, and paints the header and function-key buttons into those bars. The call order
 * matters: initGraphics stores the canvas and sprite references, calculate reads their sizes to
 * build topRect, botRect and rectDialog, and only then can paintTop, paintFK and
 * paintTopBorderOnly run, since they read those rectangles and sprites. The sprites come from
 * shared Resources slots, so each paint step sets frame and position just before painting. The
 * methods ending in S return false, telling a subclass the event was not handled here, and
 * freeGraphics releases what initGraphics requested.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.SoundSettings;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Rectangle;

public class MetaScreen {

    /**
     * Canvas whose getWidth and getHeight drive the layout computations; it is only set by
     * initGraphics, so that must run before calculate or any paint method.
     */
    private MainCanvas mc;
    private Sprite timeBtn;

    private Sprite topIcons;
    private Sprite fkIcon;
    /**
     * Button background sprite taken from slot 12; paintFK draws both the left and the right
     * button with this single object by repositioning it between paints.
     */
    public Sprite fkButton;

    /**
     * Area between the header and the bottom bar, computed by calculate; ScreenAbout places its
     * logo and text inside it.
     */
    protected Rectangle rectDialog;
    /**
     * Header and bottom bar bands spanning the full canvas width, both set by calculate.
     */
    protected Rectangle topRect, botRect;
    private Sprite borderLight;
    private Image dots;
    private PreparedText font;

    public boolean isGameScreen = false;

    public void initGraphics(MainCanvas mc) {

	this.mc = mc;
	// Each slot is loaded only while it is still null, so a resource a subclass already loaded is
	// kept as is and repeated calls load nothing new.
	if (Resources.resImgs[8] == null) Resources.loadImage(8);
	if (Resources.resSprs[11] == null) Resources.loadSprite(11);
	if (Resources.resSprs[13] == null)
	    Resources.loadSprite(13);
	if (Resources.resSprs[18] == null)
	    Resources.loadSprite(18);
	if (Resources.resSprs[12] == null) Resources.loadSprite(12);
	if (Resources.resSprs[0] == null) Resources.loadSprite(0);
	fkButton = Resources.resSprs[12];
	fkIcon = Resources.resSprs[0];
	timeBtn = Resources.resSprs[11];
	topIcons = Resources.resSprs[13];
	borderLight = Resources.resSprs[18];
	dots = Resources.resImgs[8];
	// The font slot is requested on every call, without the null check used above, before its
	// entry is wrapped in a PreparedText.
	Resources.loadGFont(2);
	font = new PreparedText(Resources.resGFonts[2]);
	// Wraps hashed text 14 followed by a question mark to the canvas width constant.
	font.prepareText(Resources.resTexts[0].getHashedString(14) + "?",
		MainCanvas.WIDTH);

    }

    /**
     * Releases the same image, sprite and font slots initGraphics requests, skipping image and
     * sprite slots that are already null; the cached fields themselves are not cleared here.
     */
    public void freeGraphics() {
	if (Resources.resImgs[8] != null) Resources.freeImage(8);
	if (Resources.resSprs[11] != null) Resources.freeSprite(11);
	if (Resources.resSprs[13] != null)
	    Resources.freeSprite(13);
	if (Resources.resSprs[18] != null)
	    Resources.freeSprite(18);
	if (Resources.resSprs[12] != null) Resources.freeSprite(12);
	if (Resources.resSprs[0] != null) Resources.freeSprite(0);
	Resources.freeGFont(2);
    }

    /**
     * Hook returning false, meaning nothing was drawn here; ScreenAbout.paint draws its own
     * content only when this returns false.
     */
    public boolean paintS(Graphics g) {
	return false;
    }

    /**
     * Returns false so the caller goes on to handle the key itself.
     */
    public boolean keyReleasedS(int keycode) {
	return false;
    }

    /**
     * Persists the current sound state before an interruption: 0 when the sound manager reports
     * sound off, 1 when it is on.
     */
    public void beforeInterruption() {
	if (!MainCanvas.soundManager.IsSoundOn()) {
	    SoundSettings.save(0);
	    System.out.println("sound save 0");
	} else {
	    SoundSettings.save(1);
	    System.out.println("sound save 1");
	}
    }

    public void afterInteruption() {
	// do nothing;
    }

    /**
     * Returns false so the caller's update goes on past this hook.
     */
    public boolean updateS(long lTick) {
	return false;
    }

    /**
     * Returns false so the caller handles the pointer release itself.
     */
    public boolean pointerReleasedS(int x, int y) {
	return false;
    }

    /**
     * Needs initGraphics first, because it reads the time and function-key sprite sizes; the three
     * rectangles it builds are read by every paint method below and by ScreenAbout's layout.
     */
    public void calculate() {
	// Canvases up to 400 pixels tall get a header one and a half time-button heights tall, taller
	// canvases two heights; a 40 pixel sprite gives 60 or 80.
	if (mc.getHeight() <= 400) {
	    topRect = new Rectangle(0, 0, mc.getWidth(), timeBtn.getHeight()
		    + (timeBtn.getHeight() >> 1));
	} else {
	    topRect = new Rectangle(0, 0, mc.getWidth(), timeBtn.getHeight() << 1);
	}

	// The bottom bar is twice the function-key button height and sits flush with the canvas
	// bottom, e.g. a 50 pixel button on an 800 pixel canvas gives y 700, height 100.
	botRect = new Rectangle(0, mc.getHeight() - (fkButton.getHeight() << 1),
		mc.getWidth(), fkButton.getHeight() << 1);

	// The dialog takes what is left: with header 80 and bottom bar 100 on 480x800 it spans y 80 to
	// 700, height 620.
	rectDialog = new Rectangle(0, topRect.y + topRect.height, mc.getWidth(),
		mc.getHeight() - topRect.height - botRect.height);
    }

    /**
     * Draws the left and/or right function-key button with an icon frame centred on each, then
     * optionally the border line above the bottom bar. Layout depends on the MainCanvas.WIDTH and
     * HEIGHT constants, while positions use the live canvas size.
     */
    public void paintFK(Graphics g, boolean bLeft, boolean bRight, int leftSpr,
	    int RightSpr, boolean border) {

	int iShiftY = 0;

	// Vertical shift is a quarter of the button height for 1200x1920 and up, none from 480x800 up,
	// and a quarter again from 480x640 up; e.g. a 64 pixel button on 480x720 moves everything down
	// 16.
	if (MainCanvas.WIDTH >= 1200 && MainCanvas.HEIGHT >= 1920) {
	    iShiftY = fkButton.getHeight() >> 2;
	} else if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800) {
	    // no vertical shift for this resolution
	} else if (MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640) {
	    iShiftY = fkButton.getHeight() >> 2;
	}
	if (bLeft) {
	    // Short canvases and the two exact sizes 352x416 and 360x480 inset the button an eighth of
	    // its height from the left and bottom edges; with a 400 tall canvas and a 64x64 button it
	    // lands at (8, 328) and a 32 pixel icon at (24, 344).
	    if (MainCanvas.HEIGHT <= 400) {
		fkButton.setFrame(0);
		fkButton.setPosition(fkButton.getHeight() >> 3,
			(mc.getHeight() - fkButton.getHeight())
				- (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(leftSpr);
		fkIcon.setPosition(
			(fkButton.getHeight() >> 3) + (fkButton.getWidth() >> 1)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkIcon.getHeight() >> 1)
				- (fkButton.getHeight() >> 3) + iShiftY);

		fkIcon.paint(g);

	    } else if (MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) {
		fkButton.setFrame(0);
		fkButton.setPosition(fkButton.getHeight() >> 3,
			(mc.getHeight() - fkButton.getHeight())
				- (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(leftSpr);
		fkIcon.setPosition(
			(fkButton.getHeight() >> 3) + (fkButton.getWidth() >> 1)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkIcon.getHeight() >> 1)
				- (fkButton.getHeight() >> 3) + iShiftY);

		fkIcon.paint(g);
	    } else if (MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480) {
		fkButton.setFrame(0);
		fkButton.setPosition(fkButton.getHeight() >> 3,
			(mc.getHeight() - fkButton.getHeight())
				- (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(leftSpr);
		fkIcon.setPosition(
			(fkButton.getHeight() >> 3) + (fkButton.getWidth() >> 1)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkIcon.getHeight() >> 1)
				- (fkButton.getHeight() >> 3) + iShiftY);

		fkIcon.paint(g);
	    } else {
		// Other sizes place the button half its width from the left, centred vertically in
		// botRect, so its horizontal centre is at one full button width, which is where the icon
		// is centred.
		fkButton.setFrame(0);
		fkButton.setPosition(
			fkButton.getWidth() >> 1,
			botRect.y + (botRect.height >> 1) - (fkButton.getHeight() >> 1) + iShiftY);
		fkButton.paint(g);

		 fkIcon.setFrame(leftSpr);
		fkIcon.setPosition(
			fkButton.getWidth() - (fkIcon.getWidth() >> 1),
			botRect.y + (botRect.height >> 1) - (fkIcon.getHeight() >> 1) + iShiftY);
		fkIcon.paint(g);
	    }

	}

	if (bRight) {
	    // Mirrors the left branch: the button's right edge is inset an eighth of its height from
	    // the canvas right edge and the icon is centred on it.
	    if (MainCanvas.HEIGHT <= 400) {
		fkButton.setFrame(0);
		fkButton.setPosition(
			(mc.getWidth() - fkButton.getWidth())
				- (fkButton.getHeight() >> 3), (mc.getHeight() - fkButton
				.getHeight()) - (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(RightSpr);
		fkIcon.setPosition(
			(mc.getWidth() - (fkButton.getWidth() >> 1))
				- (fkButton.getHeight() >> 3)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkButton.getHeight() >> 3) - (fkIcon.getHeight() >> 1)
				+ iShiftY);
		fkIcon.paint(g);

	    } else if (MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) {
		fkButton.setFrame(0);
		fkButton.setPosition(
			(mc.getWidth() - fkButton.getWidth())
				- (fkButton.getHeight() >> 3), (mc.getHeight() - fkButton
				.getHeight()) - (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(RightSpr);
		fkIcon.setPosition(
			(mc.getWidth() - (fkButton.getWidth() >> 1))
				- (fkButton.getHeight() >> 3)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkButton.getHeight() >> 3) - (fkIcon.getHeight() >> 1)
				+ iShiftY);
		fkIcon.paint(g);

	    } else if (MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480) {
		fkButton.setFrame(0);
		fkButton.setPosition(
			(mc.getWidth() - fkButton.getWidth())
				- (fkButton.getHeight() >> 3), (mc.getHeight() - fkButton
				.getHeight()) - (fkButton.getHeight() >> 3) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(RightSpr);
		fkIcon.setPosition(
			(mc.getWidth() - (fkButton.getWidth() >> 1))
				- (fkButton.getHeight() >> 3)
				- (fkIcon.getWidth() >> 1),
			(mc.getHeight() - (fkButton.getHeight() >> 1))
				- (fkButton.getHeight() >> 3) - (fkIcon.getHeight() >> 1)
				+ iShiftY);
		fkIcon.paint(g);

	    } else {
		// The button starts one and a half widths from the right edge, so its centre is one width
		// from that edge, where the icon is centred.
		fkButton.setFrame(0);
		fkButton.setPosition(
			(mc.getWidth() - (fkButton.getWidth() >> 1)) - fkButton.getWidth(),
			botRect.y + (botRect.height >> 1) - (fkButton.getHeight() >> 1) + iShiftY);
		fkButton.paint(g);

		fkIcon.setFrame(RightSpr);
		fkIcon.setPosition(
			(mc.getWidth() - fkButton.getWidth()) - (fkIcon.getWidth() >> 1),
			botRect.y + (botRect.height >> 1) - (fkIcon.getHeight() >> 1) + iShiftY);
		fkIcon.paint(g);
	    }

	}
	// Landscape canvases and the two exact sizes draw the border sprite twice side by side, at x 0
	// and at its own width, placed above the button by twice the border height.
	if (border) {
	    // Landscape is tested before the 400 pixel check, so a short landscape canvas still gets
	    // the two copies.
	    if (MainCanvas.HEIGHT < MainCanvas.WIDTH) {
		borderLight.setFrame(0);
		borderLight.setPosition(0, mc.getHeight() - (fkButton.getHeight())
			- (borderLight.getHeight() << 1) + iShiftY);
		borderLight.paint(g);
		borderLight.setPosition(borderLight.getWidth(), mc.getHeight()
			- (fkButton.getHeight()) - (borderLight.getHeight() << 1)
			+ iShiftY);
		borderLight.paint(g);
	    } else if (MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) {
		borderLight.setFrame(0);
		borderLight.setPosition(0, mc.getHeight() - (fkButton.getHeight())
			- (borderLight.getHeight() << 1) + iShiftY);
		borderLight.paint(g);
		borderLight.setPosition(borderLight.getWidth(), mc.getHeight()
			- (fkButton.getHeight()) - (borderLight.getHeight() << 1)
			+ iShiftY);
		borderLight.paint(g);
	    } else if (MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480) {
		borderLight.setFrame(0);
		borderLight.setPosition(0, mc.getHeight() - (fkButton.getHeight())
			- (borderLight.getHeight() << 1) + iShiftY);
		borderLight.paint(g);
		borderLight.setPosition(borderLight.getWidth(), mc.getHeight()
			- (fkButton.getHeight()) - (borderLight.getHeight() << 1)
			+ iShiftY);
		borderLight.paint(g);
	    } else if (MainCanvas.HEIGHT <= 400) {
		borderLight.setFrame(0);
		borderLight.setPosition(0, mc.getHeight() - (fkButton.getHeight())
			- (borderLight.getHeight() << 1) + iShiftY);
		borderLight.paint(g);
	    } else {
		borderLight.setFrame(0);
		// Remaining canvases draw one copy at the top edge of botRect.
		borderLight.setPosition(0, botRect.y + iShiftY);
		borderLight.paint(g);
	    }

	}

    }

    /**
     * Paints the header: two rows of dots, the time button with the given topIcons frame centred
     * on it, the title to their right, then the border along the bottom edge of topRect.
     */
    public void paintTop(Graphics g, PreparedText title, int icon) {
	System.out.println("trao: ");
	// The dot rows sit half a topIcons height above and below the header's centre line, both
	// centred horizontally.
	int dotOff = topIcons.getHeight() >> 1;
	g.drawImage(dots, (mc.getWidth() - dots.getWidth()) >> 1, topRect.y
		+ (topRect.height >> 1) - dotOff, Graphics.TOP | Graphics.LEFT);
	g.drawImage(dots, (mc.getWidth() - dots.getWidth()) >> 1, topRect.y
		+ (topRect.height >> 1) + dotOff, Graphics.TOP | Graphics.LEFT);

	// In landscape every header element is offset by the left edge of the centred dots image; in
	// portrait they start from the canvas left edge.
	if (MainCanvas.HEIGHT < MainCanvas.WIDTH) {
	    timeBtn.setFrame(1);
	    timeBtn.setPosition(
		    ((mc.getWidth() - dots.getWidth()) >> 1) + timeBtn.getWidth(), topRect.y
			    + (topRect.height >> 1) - (timeBtn.getHeight() >> 1));
	    timeBtn.paint(g);

	    topIcons.setFrame(icon);
	    // The icon x works out to the base plus one and a half button widths, which is the time
	    // button's centre since that button starts one width in.
	    topIcons.setPosition(
		    ((mc.getWidth() - dots.getWidth()) >> 1) + (timeBtn.getWidth() << 1)
			    - (timeBtn.getWidth() >> 1) - (topIcons.getWidth() >> 1),
		    topRect.y + (topRect.height >> 1) - (topIcons.getHeight() >> 1));
	    topIcons.paint(g);

	    // The title starts a quarter button width past the button's right edge; with a 40 pixel
	    // button in portrait that is x 90, and it is centred vertically by its text height.
	    Rectangle titleRect = new Rectangle(((mc.getWidth() - dots.getWidth()) >> 1)
		    + (timeBtn.getWidth() << 1) + (timeBtn.getWidth() >> 2),
		    topRect.y + (topRect.height >> 1) - (title.getTextHeight() >> 1),
		    mc.getWidth(), topIcons.getHeight());
	    title.drawText(g, titleRect, 0, Graphics.TOP | Graphics.LEFT);
	} else {
	    timeBtn.setFrame(1);
	    timeBtn.setPosition(timeBtn.getWidth(),
		    topRect.y + (topRect.height >> 1) - (timeBtn.getHeight() >> 1));
	    timeBtn.paint(g);

	    topIcons.setFrame(icon);
	    topIcons.setPosition(
		    (timeBtn.getWidth() << 1) - (timeBtn.getWidth() >> 1)
			    - (topIcons.getWidth() >> 1),
		    topRect.y + (topRect.height >> 1) - (topIcons.getHeight() >> 1));
	    topIcons.paint(g);

	    Rectangle titleRect = new Rectangle((timeBtn.getWidth() << 1)
		    + (timeBtn.getWidth() >> 2),
		    topRect.y + (topRect.height >> 1) - (title.getTextHeight() >> 1),
		    mc.getWidth(), topIcons.getHeight());
	    title.drawText(g, titleRect, 0, Graphics.TOP | Graphics.LEFT);
	}
	// Same border rule as in paintFK: two copies for landscape and the two exact sizes, one
	// otherwise, each resting on the bottom edge of topRect.
	if (MainCanvas.HEIGHT < MainCanvas.WIDTH) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else if (MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else if (MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	}
    }

    /**
     * Repeats the border step at the end of paintTop without drawing dots, button, icon or title.
     */
    public void paintTopBorderOnly(Graphics g) {
	if (MainCanvas.HEIGHT < MainCanvas.WIDTH) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else if (MainCanvas.WIDTH == 352 && MainCanvas.HEIGHT == 416) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else if (MainCanvas.WIDTH == 360 && MainCanvas.HEIGHT == 480) {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	    borderLight.setPosition(borderLight.getWidth(),
		    topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	} else {
	    borderLight.setFrame(0);
	    borderLight.setPosition(0, topRect.y + topRect.height - borderLight.getHeight());
	    borderLight.paint(g);
	}
    }
}
