/*
 * About screen: beforeShow loads graphics, runs MetaScreen's initGraphics and then
 * calculatePositions, which builds on the rectangles from calculate, and prepares a title plus a
 * line made from the MIDlet name and version. paint fills white, draws the shared header, the logo
 * with that line beneath it, and a right function key. Pointer input is turned into simulated key
 * codes kept in Keys: a press on a target records it and marks its code pressed, dragging off the
 * target unmarks it, and the release replays the code through keyReleased only if it is still
 * marked. A code accepted by Keys.isFKRightCode leaves for ScreenMenu; afterHide frees the loaded
 * resources.
 */
package sk.minotra.jewelbubbles.screen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Sounds;
import sk.minotra.jewelbubbles.X;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

public class ScreenAbout extends MetaScreen implements IScreen {

    private MainCanvas mainCanvas;

    /**
     * Touch targets indexed by COMP_ID_BACK and COMP_ID_INLOGIC; pointerPressed tests them in that
     * order and takes the first hit.
     */
    private Rectangle[] rectItems;
    private Rectangle rectText;

    private static final int COMP_ID_BACK = 0;
    private static final int COMP_ID_INLOGIC = 1;
    private static final int TOTAL_COMP_IDS = 2;

    /**
     * Index of the last pressed target; it starts at 0, so a release with no earlier hit is
     * handled as the back target.
     */
    private int selectedCompId;

    /**
     * Static, so it is shared by all ScreenAbout instances and replaced by each beforeShow.
     */
    private static PreparedText preparedText;

    /**
     * Pixel gap: the logo is lifted this much above the dialog centre and the text starts this
     * much below the logo.
     */
    private static final int textMarginTop = 20;
    private int interuption = 0;
    private int resourceFrame = 0;
    private int repeats = 0;
    private int resourceFrame1 = 0;
    private int repeats1 = 0;

    private int fkAnimation = 0;
    private int fkIconAnimation = 0;

    private int bottomHide = 0;
    private int bottomAnimationS = 0;
    private int bottomAnimationH = 0;
    private int topAnimation = 0;
    private int bodyAnimation;
    boolean bottom = false;
    private int bodyAnimation2 = 0;

    int cycle = 10;

    private PreparedText title;

    private int musicControler = 0;

    public ScreenAbout(MainCanvas mainCanvas) {
	rectItems = new Rectangle[TOTAL_COMP_IDS];
	this.mainCanvas = mainCanvas;

    }

    /**
     * Order is required: initGraphics must precede calculatePositions, since calculate reads the
     * sprites it caches, and calculatePositions must precede text preparation, since both texts
     * wrap to rectText.width.
     */
    public void beforeShow() {
	super.isGameScreen = false;

	Resources.loadImages(new int[] { 1 });
	Resources.loadSprites(new int[] { 18, 14, 13, 11, 12, 12, 12, 0 });
	Resources.loadGFont(2);
	super.initGraphics(mainCanvas);
	calculatePositions();
	Resources.loadGFont(2);
	preparedText = new PreparedText(Resources.resGFonts[2]);
	// The line is the MIDlet name in capitals, a comma and space, then the MIDlet version, wrapped
	// to the text rectangle width.
	preparedText.prepareText(
		X.singleton.getAppProperty("MIDlet-Name").toUpperCase() + ", "
			+ X.singleton.getAppProperty("MIDlet-Version"), rectText.width);

	title = new PreparedText(Resources.resGFonts[2]);
	// Title shown in the header comes from hashed text 23.
	title.prepareText(Resources.resTexts[0].getHashedString(23), rectText.width);

    }

    /**
     * Frees the same slot lists beforeShow loaded, then lets freeGraphics release the MetaScreen
     * slots, several of which appear in both lists.
     */
    public void afterHide() {
	Resources.freeImages(new int[] { 1 });
	Resources.freeSprites(new int[] { 18, 14, 13, 11, 12, 12, 12, 0 });
	Resources.freeGFont(2);
	super.freeGraphics();

    }

    /**
     * Saves the sound state through MetaScreen, then stops playback.
     */
    public void beforeInteruption() {
	super.beforeInterruption();
	MainCanvas.soundManager.Stop();
    }

    /**
     * Restarts the menu music with -1 as the second argument and resets musicControler.
     */
    public void afterInteruption() {
	super.afterInteruption();
	MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	musicControler = 0;
    }

    /**
     * With rectDialog at y 80, height 620 and a 200x100 logo, the logo lands at y 80 + 310 - 50 -
     * 20 = 320, and the text starts 20 below its bottom, then half a font height lower.
     */
    private void calculatePositions() {
	super.calculate();

	// fun key
	int w = Resources.resSprs[0].getWidth();
	int h = Resources.resSprs[0].getHeight();
	w = Resources.resSprs[11].getWidth();
	h = Resources.resSprs[11].getHeight();

	// Back target is one and a half sprite widths wide, flush with the bottom right corner; a
	// 40x40 sprite on 480x800 gives (420, 760, 60, 40).
	rectItems[COMP_ID_BACK] = new Rectangle(MainCanvas.WIDTH - w - (w >> 1),
		MainCanvas.HEIGHT - h, (w >> 1) + w, h);

	// Buttons.
	Image imgLogo = Resources.resImgs[1];
	rectItems[COMP_ID_INLOGIC] = new Rectangle(rectDialog.x + (rectDialog.width >> 1)
		- (imgLogo.getWidth() >> 1), rectDialog.y + (rectDialog.height >> 1)
		- (imgLogo.getHeight() >> 1) - textMarginTop, imgLogo.getWidth(),
		imgLogo.getHeight());

	// Text
	rectText = new Rectangle(rectDialog.x, rectItems[COMP_ID_INLOGIC].getBottom()
		+ textMarginTop, rectDialog.width, (rectDialog.height >> 1) - textMarginTop);
	rectText.y += Resources.resGFonts[2].getHeight() >> 1;
	// Animation offsets start off screen: function-key sprites a sprite width past the right edge,
	// the header a button height above the top, the body at the dialog bottom.
	fkAnimation = mainCanvas.getWidth()
		+ Resources.resSprs[12].getWidth();
	fkIconAnimation = mainCanvas.getWidth() + Resources.resSprs[0].getWidth();

	bodyAnimation = rectDialog.y + rectDialog.height;

	bottomAnimationH = bottomHide = mainCanvas.getHeight();
	bottomAnimationS = mainCanvas.getHeight();
	topAnimation = 0
		- Resources.resSprs[12].getHeight();
	bodyAnimation = rectDialog.y + rectDialog.height;
    }

    /**
     * Nothing happens per tick beyond the MetaScreen hook.
     */
    public void update(long lastRunLenght) {
	if (super.updateS(lastRunLenght)) {
	    return;
	}
    }

    // ANIMATIONS

    private void topAnimationShow() {
	while (topAnimation != 0) {
	    topAnimation++;
	    mainCanvas.repaint();
	}

    }

    private void topAnimationHide() {
	while (topAnimation != 0
		- Resources.resSprs[11].getHeight()) {
	    topAnimation--;
	    mainCanvas.repaint();
	}
    }

    private void bodyAnimationShow() {
	while (bodyAnimation != rectDialog.y) {
	    bodyAnimation--;
	    bodyAnimation2++;
	    mainCanvas.repaint();
	}

    }

    private void bodyAnimationHide() {
	while (bodyAnimation < bottomAnimationS) {
	    bodyAnimation++;
	    bodyAnimation2--;
	    mainCanvas.repaint();
	}
	bottom = false;
    }

    private void bottomAnimationShow() {
	while (bottomHide != bottomAnimationS) {
	    bottomHide--;
	    mainCanvas.repaint();
	}
	bottom = true;

    }

    private void bottomAnimationHide() {
	while (bottomHide != bottomAnimationH) {
	    bottomHide++;
	    mainCanvas.repaint();
	}
    }

    private void fkAnimation(boolean typ) {
	if (typ) {
	    while (fkAnimation != mainCanvas.getWidth()
		    - Resources.resSprs[12].getWidth()) {
		fkAnimation--;
		mainCanvas.repaint();
	    }
	    while (fkIconAnimation != mainCanvas.getWidth()
		    - Resources.resSprs[0].getWidth()) {
		fkIconAnimation--;
		mainCanvas.repaint();
	    }
	} else {
	    while (fkIconAnimation != mainCanvas.getWidth()) {
		fkIconAnimation++;
		mainCanvas.repaint();
	    }
	    while (fkAnimation != mainCanvas.getWidth()) {
		fkAnimation++;
		mainCanvas.repaint();
	    }
	}

    }

    public void keyPressed(int keyCode) {
    }

    /**
     * Any released code repaints; only a code Keys.isFKRightCode accepts replaces this screen with
     * ScreenMenu(mainCanvas, 2) through changeLastActiveScreen.
     */
    public void keyReleased(int keyCode) {
	if (!super.keyReleasedS(keyCode)) {
	    if (Keys.isFKRightCode(keyCode)) {
		mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 2));
	    }
	    mainCanvas.repaint();
	}
    }

    /**
     * Paint order gives the layering: white background, header with topIcons frame 2 and the
     * title, body, then the right function key with icon frame 9 and the bottom border.
     */
    public void paint(Graphics g) {
	if (!super.paintS(g)) {
	    g.setColor(0xFFFFFF);
	    g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
	    super.paintTop(g, title, 2);
	    paintBody(g);
	    super.paintFK(g, false, true, 0, 9, true);
	}
    }

    /**
     * Refills the dialog white, draws the logo at its computed rectangle and the prepared version
     * text inside rectText.
     */
    private void paintBody(Graphics g) {
	g.setColor(0xFFFFFF);
	g.fillRect(rectDialog.x, rectDialog.y, rectDialog.width, rectDialog.height);// paint white body
	g.drawImage(Resources.resImgs[1],
		rectItems[COMP_ID_INLOGIC].x, rectItems[COMP_ID_INLOGIC].y,
		Graphics.LEFT | Graphics.TOP);

	preparedText.drawText(g, rectText, 0, Graphics.TOP | Graphics.BASELINE);
    }

    private void paintBottom(Graphics g) {

    }

    private void paintFK(Graphics g) {
	// draw fun keys

	Sprite funKey = Resources.resSprs[12];
	Sprite fk = Resources.resSprs[0];
	funKey.setFrame(1);
	funKey.setPosition(mainCanvas.getWidth() - (funKey.getWidth() >> 1),
		mainCanvas.getHeight() - (funKey.getHeight()));
	funKey.paint(g);
	funKey.setFrame(0);
	funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()
		- (funKey.getWidth() >> 1), mainCanvas.getHeight() - (funKey.getHeight()));
	funKey.paint(g);
	fk.setFrame(9);
	fk.setPosition(mainCanvas.getWidth()
		- Resources.resSprs[0]
			.getWidth(), mainCanvas.getHeight() - (funKey.getHeight())
		+ (funKey.getHeight() >> 1) - (fk.getHeight() >> 1));
	fk.paint(g);

	// Animation

	funKey.setFrame(0);
	funKey.setPosition(fkAnimation, mainCanvas.getHeight() - (funKey.getHeight()));
	funKey.paint(g);

	fk.setFrame(9);
	fk.setPosition(fkIconAnimation, mainCanvas.getHeight() - (funKey.getHeight())
		+ (funKey.getHeight() >> 1) - (fk.getHeight() >> 1));
	fk.paint(g);
    }

    /**
     * Records the first target hit and marks its simulated key pressed, -7 for back and 12 for the
     * logo; a press outside both leaves selectedCompId unchanged.
     */
    public void pointerPressed(int x, int y) {
	for (int i = 0; i < rectItems.length; i++) {
	    if (rectItems[i].contains(x, y)) {
		selectedCompId = i;
		switch (selectedCompId) {
		case COMP_ID_BACK:
		    Keys.keyPressed(-7);
		    break;
		default:
		    Keys.keyPressed(12);
		    mainCanvas.repaint();
		}
		break;
	    }
	}
    }

    /**
     * Dragging off the recorded target unmarks its key without calling keyReleased, so the later
     * pointerReleased finds the key not pressed and does nothing, cancelling the tap.
     */
    public void pointerDragged(int x, int y) {
	if (selectedCompId >= 0 && selectedCompId < rectItems.length) {
	    if (!rectItems[selectedCompId].contains(x, y)) {
		switch (selectedCompId) {
		case COMP_ID_BACK:
		    Keys.keyReleased(-7);
		    break;
		default:
		    Keys.keyReleased(12);
		}
	    }
	}
    }

    /**
     * Replays the recorded target's code through keyReleased only while Keys still reports it
     * pressed, then unmarks it.
     */
    public void pointerReleased(int x, int y) {
	if (!super.pointerReleasedS(x, y)) {
	    switch (selectedCompId) {
	    case COMP_ID_BACK:
		// The tap sound plays for the back target whenever sound is on, even if dragging already
		// cancelled the key.
		if (MainCanvas.soundManager.IsSoundOn()) MainCanvas.soundManager.Play(
			Sounds.MUSIC_TAP2, 1);
		if (Keys.isKeyPressed(-7)) {
		    keyReleased(-7);
		    Keys.keyReleased(-7);
		}
		break;
	    default:
		// keyReleased(12) changes screen only if Keys.isFKRightCode accepts 12; otherwise it just
		// repaints.
		if (Keys.isKeyPressed(12)) {
		    keyReleased(12);
		    Keys.keyReleased(12);
		}
	    }
	}
    }
}
