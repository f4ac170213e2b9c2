/*
 * Runs one level of the jewel game and every screen that surrounds it: tutorial pages, the goal
 * text, play, the in-game menu, instructions, restart and quit confirmations, the result dialog
 * and a final message. The constructor picks the first status. beforeShow loads resources, lays
 * out every rectangle through calculatePositions and restarts the shared RMSObjects.game. From
 * then on update, paint and keyReleased each switch on the status field, so any change to status
 * changes what is drawn and how keys act. Pointer handlers turn touches on the rectItems zones
 * into simulated key presses through Keys, and those then reach keyReleased as hardware keys
 * would. Star results are saved through RMS connection 0 for main levels or 10 for bonus levels.
 */
package sk.minotra.jewelbubbles.screen;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.Game;
import sk.minotra.jewelbubbles.Jewel;
import sk.minotra.jewelbubbles.Level;
import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.RMSObjects;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Settings;
import sk.minotra.jewelbubbles.SoundSettings;
import sk.minotra.jewelbubbles.Sounds;
import sk.minotra.jewelbubbles.graphics.GFont;
import sk.minotra.jewelbubbles.powV2.PowV2ScoreItem;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

/**
 * Builds on MetaScreen, which supplies isGameScreen, initGraphics, freeGraphics, calculate, the
 * six-argument paintFK and the keyReleasedS and pointerReleasedS checks that run before this class
 * handles input.
 */
public class ScreenGame extends MetaScreen implements IScreen {

    /**
     * Component ids index rectItems. Ids 0 and 1 are the bottom-left and bottom-right soft-key
     * zones. Ids 2 to 6 are the in-game menu buttons, and 7 and 8 are the instructions scroll
     * arrows.
     */
    private static final int COMP_ID_HINT = 0;
    private static final int COMP_ID_MENU = 1;
    /**
     * One touch rectangle per component id. calculatePositions fills all nine, so no entry may be
     * read before it has run.
     */
    private Rectangle[] rectItems = new Rectangle[9];
    private static final int COMP_ID_RESUME = 2;
    private static final int COMP_ID_RESTART = 3;
    private static final int COMP_ID_SOUNDS = 4;
    private static final int COMP_ID_MAINMENU = 5;
    private static final int COMP_ID_INSTRUCTION = 6;
    private static final int COMP_ID_ARR_UP = 7;
    private static final int COMP_ID_ARR_DOWN = 8;
    private static final int TOTAL_COMP_IDS = 9;
    /**
     * Control which scroll arrows paintInstructions draws. The starting values suit an offset of
     * zero, where only the down arrow shows.
     */
    private boolean scrollUP = false;
    private boolean scrollDOWN = true;
    int level = 0;
    /**
     * Status values select a branch in update, paint, keyReleased and the pointer handlers. The
     * numbers need not follow the order of the screens.
     */
    private static final int STATUS_GAME = 0;
    private static final int STATUS_INGAMEMENU = 1;
    private static final int STATUS_INSTRUCTIONS = 3;
    private static final int STATUS_RESTARTSCREEN = 6;
    private static final int STATUS_TUTORIAL = 4;
    private static final int STATUS_STARTSCREEN = 5;
    private static final int STATUS_LAST_MESSAGE = 7;
    private static final int STATUS_RESULTDIALOG = 2;
    private static final int STATUS_REALY_QUIT = 8;
    /**
     * Static layout values are shared by every instance. beforeShow and calculatePositions rewrite
     * them each time this screen is shown.
     */
    private static int DSP_X;
    private static int PROGRESH;
    private static int PROGRESWIDTH;
    private static int X1;
    private static int X2;
    /**
     * Only the length of this array is used: it bounds resourceFrame in updateAnimation, which
     * runs through frames 0 to 11 and then wraps.
     */
    private final int[] SELECTEDSEQUENCE = new int[]{1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6};
    private int resourceFrame = 0;
    private int repeats = 0;
    private int bodyAnimation = 0;
    private int bodyAnimation2 = 0;
    private boolean bonusPack = false;
    int cycle = 10;
    private int actualLevel;
    private int gameMode;
    private int status;
    /**
     * Reset to 0 by reset(). In the won-level result dialog, fire copies the game score into it.
     */
    private int score = 0;
    private String stars = "";
    /**
     * Inset that centres the menu icon sprite vertically inside a button of sprite 11's height.
     * For example, a 40-pixel button and a 30-pixel icon give (40 - 30) / 2 = 5.
     */
    int buttonOffset;
    /**
     * changed and step drive the time bar in paintPanelTop. step counts the ten-second boundaries
     * passed so far, and changed stops the same boundary from being counted twice.
     */
    boolean changed;
    /**
     * Same box as the board, moved down and shortened by two lines of font 2.
     */
    Rectangle ret;
    int step;
    private int selectedCompId;
    int lvl = 0;
    private Rectangle rectGameArea;
    private Rectangle rectText;
    private Rectangle rectDialog;
    private PreparedText insTitle;
    private Rectangle rectTextDialog;
    private Rectangle rectTextInstructions;
    private MainCanvas mainCanvas;
    /**
     * Set here and read nowhere in this class.
     */
    int checkButton = 2;
    int checkButton2 = 2;
    /**
     * Static, so instances share them. beforeShow rebuilds them with font 2 each time the screen
     * is shown.
     */
    static private PreparedText preparedText1;
    static private PreparedText preparedText2;
    static private PreparedText preparedInstructionsText;
    static private PreparedText play;
    private boolean needRepaint;
    /**
     * Pixels scrolled into the instructions text. Zero shows the first line at the top. textMove,
     * dragUp and dragDown clamp it, and returning to the menu sets it back to zero.
     */
    private int textOffsetY;
    /**
     * After a game over, -1 stops the result-dialog repaint counter. Otherwise update cycles it
     * from 0 to 9.
     */
    private int icount;
    private int interuption = 0;

    /**
     * The level is loaded into the static Level fields here so that Level.tutorial can choose the
     * first status. beforeShow loads the same level again before the game is restarted.
     */
    public ScreenGame(MainCanvas mainCanvas, int gameMode, int level, boolean bonus) {
        bonusPack = bonus;
        if (bonusPack) {
            Level.getBonusLevel(level);
        } else {
            Level.getLevel(level);
        }

        actualLevel = level;
        this.mainCanvas = mainCanvas;
        this.gameMode = gameMode;
        if (Level.tutorial) {
            status = STATUS_TUTORIAL;
        } else {
            status = STATUS_STARTSCREEN;
        }
    }

    /**
     * Order matters here. Sprites and fonts must be loaded before calculatePositions reads their
     * sizes. rectItems must exist before X1 is read. The level data must be reloaded before
     * restartGame reads it.
     */
    public void beforeShow() {
    	isGameScreen = true;
        Resources.loadImages(new int[]{7, 8, 9});
        // calculatePositions reads sprites 0, 3, 6, 8, 11, 13 and 14 from this set. If one is
        // removed, layout fails.
        Resources.loadSprites(new int[]{17, 16, 18, 14, 12, 13, 11, 10, 3, 6, 7, 19, 5, 20, 1, 9, 2, 8, 0, 6, 3});
        Resources.loadGFonts(new int[]{2, 1, 0});
        initGraphics(mainCanvas);
        calculatePositions();
        Resources.loadText(0);

        Resources.loadGFonts(new int[]{2, 1, 0});

        // All three texts wrap with bitmap font 2. Only preparedInstructionsText is filled in this
        // method.
        preparedInstructionsText = new PreparedText(Resources.resGFonts[2]);
        preparedText1 = new PreparedText(Resources.resGFonts[2]);
        preparedText2 = new PreparedText(Resources.resGFonts[2]);
        Resources.loadGFont(1);

        // Reloads the level so restartGame gets fresh Level values, even if another screen changed
        // them after the constructor ran.
        if (!bonusPack) {
            Level.getLevel(actualLevel);
        } else {
            Level.getBonusLevel(actualLevel);
        }
        // Blocker and mixed time-and-blocks modes start the game at Level.level2. Every other mode
        // starts at 1. The restart paths in keyReleased and keyReleasedResult follow the same
        // rule.
        int restartLevel;
        if (gameMode == Level.TYPE_BLOCKER || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS) {
            restartLevel = Level.level2;
        } else {
            restartLevel = 1;
        }
        RMSObjects.game.restartGame(gameMode, restartLevel, Level.level, Level.colors);

        play = new PreparedText(Resources.resGFonts[2]);

        // Two texts are joined by a blank line and wrapped to the screen width minus two block
        // widths. That is the same width as rectTextInstructions, so wrapped lines fit the scroll
        // box.
        preparedInstructionsText.prepareText(Resources.resTexts[0].getHashedString(1) + "\n\n" + Resources.resTexts[0].getHashedString(17), (mainCanvas.getWidth() - (Jewel.BLOCKSIZE << 1)));
        // The lookup matches no case and returns 0, so this opens connection 0. setGameMenuStatus
        // and afterHide use the same id.
        int rmsConnectId = getRMSConnectIdByGameType(0);
        RMSObjects.createRMSConnect(rmsConnectId);

        // Both branches give 5.
        if (MainCanvas.WIDTH == 128) {
            DSP_X = 5;
        } else {
            DSP_X = 5;
        }
        // Width of the left soft-key zone. It is valid only because calculatePositions has already
        // built rectItems[0].
        X1 = rectItems[0].width;
        // Two thirds of the screen width, for example 160 on a 240-pixel screen.
        X2 = (MainCanvas.WIDTH * 2) / 3;

        // Main levels keep stars in connection 0 and bonus levels in connection 10. Loading here
        // lets getTopScore and addScoreToTable work on the stored table.
        if (!bonusPack) {
            RMSObjects.createRMSConnect(0);
            RMSObjects.rmsConnects[0].load();
        } else {
            RMSObjects.createRMSConnect(10);
            RMSObjects.rmsConnects[10].load();
        }

        // Heading for the instructions screen, wrapped to the width of rectText. It uses the same
        // string as the instructions menu label.
        insTitle = new PreparedText(Resources.resGFonts[2]);
        insTitle.prepareText(Resources.resTexts[0].getHashedString(22), rectText.width);
    }

    /**
     * Turns the final score into one to three stars and stores them at the level's slot. A score
     * of at least highScore gives 3, at least midleScore gives 2, and anything lower gives 1. For
     * example, with thresholds 5000 and 3000, a score of 4200 stores 2. keyReleasedResult calls
     * this only when a level is done.
     */
    private void addScoreToTable() {
        if (!bonusPack) {
            PowV2ScoreItem scoreItem = new PowV2ScoreItem();
            scoreItem.powGameId = 0;
            scoreItem.scorePos = actualLevel;
            scoreItem.userName = Integer.toString(actualLevel);
            if (RMSObjects.game.getScore() >= Level.highScore) {
                scoreItem.scoreValue = 3;
            } else if (RMSObjects.game.getScore() >= Level.midleScore) {
                scoreItem.scoreValue = 2;
            } else {
                scoreItem.scoreValue = 1;
            }

            RMSObjects.localScores.userName = Integer.toString(actualLevel);
            RMSObjects.localScores.insertScoreItem(scoreItem, actualLevel);
            // save() writes through the connection, so the record store is created first when it
            // is absent.
            if (!RMSObjects.rmsConnects[0].isExist()) {
                RMSObjects.rmsConnects[0].create();
            }
            RMSObjects.rmsConnects[0].save();
        } else {
            // The bonus branch matches the main one but uses localScoresBonus and connection 10.
            PowV2ScoreItem scoreItem = new PowV2ScoreItem();
            scoreItem.powGameId = 0;
            scoreItem.scorePos = actualLevel;
            scoreItem.userName = Integer.toString(actualLevel);
            if (RMSObjects.game.getScore() >= Level.highScore) {
                scoreItem.scoreValue = 3;
            } else if (RMSObjects.game.getScore() >= Level.midleScore) {
                scoreItem.scoreValue = 2;
            } else {
                scoreItem.scoreValue = 1;
            }

            RMSObjects.localScoresBonus.userName = Integer.toString(actualLevel);
            RMSObjects.localScoresBonus.insertScoreItem(scoreItem, actualLevel);
            if (!RMSObjects.rmsConnects[10].isExist()) {
                RMSObjects.rmsConnects[10].create();
            }
            RMSObjects.rmsConnects[10].save();
        }
    }

    // The switch is on the classic game type, whatever type is passed in.
    private int getRMSConnectIdByGameType(int gameType) {
        // The result stays 0 unless a case matches.
        int connectId = 0;
        switch (0) {
            case 1:
                connectId = 2;
                break;
            case 2:
                connectId = 3;
                break;
            case 3:
                connectId = 4;
                break;
            case 4:
                connectId = 6;
                break;
            case 5:
                connectId = 5;
                break;
            case 6:
                connectId = 7;
                break;
            case 7:
                connectId = 8;
                break;
            case 20:
                connectId = 1;
                break;
            default:
                break;
        }
        return connectId;
    }

    /**
     * Frees what beforeShow loaded. Font 2 stays loaded, and connection 0 is freed through the
     * lookup, which returns 0.
     */
    public void afterHide() {
        Resources.freeImages(new int[]{8, 7, 9});
        Resources.freeSprites(new int[]{17, 16, 18, 12, 13, 12, 11, 10, 0, 1, 2, 20, 5, 6, 7, 8, 9, 3, 19});
        Resources.freeSprites(new int[]{14});
        Resources.freeGFont(1);
        Resources.freeGFont(0);
        freeGraphics();
        RMSObjects.freeRMSConnect(getRMSConnectIdByGameType(gameMode));
        // A bonus level also made and loaded connection 10 in beforeShow.
        if (bonusPack) {
            RMSObjects.freeRMSConnect(10);
        }
    }

    /**
     * During play, the in-game menu opens. This saves the connection and stops the board, because
     * update advances the game only in STATUS_GAME. Music stops in every state.
     */
    public void beforeInteruption() {
        super.beforeInterruption();
        if (status == STATUS_GAME) {
            setGameMenuStatus();
        }
        MainCanvas.soundManager.Stop();
    }

    /**
     * Restarts game music looping (repeat -1). This does not check IsSoundOn.
     */
    public void afterInteruption() {
        super.afterInteruption();
        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
    }

    /**
     * The board is eight by eight blocks, each the width of sprite 6, centred on screen. For
     * example, a 240x320 screen with 24-pixel blocks gives a 192-pixel board at x = (240 - 192) /
     * 2 = 24 and y = (320 - 192) / 2 = 64.
     */
    private void calculatePositions() {

        calculate();
        // BLOCKSIZE must be set before any rectangle below that uses it. Jewel reads the same
        // static value.
        Jewel.BLOCKSIZE = Resources.resSprs[6].getWidth();
        rectGameArea = new Rectangle((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1,
                (MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1,
                Jewel.BLOCKSIZE << 3, Jewel.BLOCKSIZE << 3);
        ret = new Rectangle((MainCanvas.WIDTH - (Jewel.BLOCKSIZE << 3)) >> 1,
                (MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1,
                Jewel.BLOCKSIZE << 3, Jewel.BLOCKSIZE << 3);
        // Moves the top of ret down two lines of font 2. The height shrinks by the same amount, so
        // the bottom edge stays with the board.
        ret.y += Resources.resGFonts[2].getHeight() * 2;
        ret.height -= Resources.resGFonts[2].getHeight() * 2;

        // Fixed-point value with 8 fraction bits, equal to one forty-eighth of the board width. A
        // 192-pixel board gives 192 * 256 / 48 = 1024, which is 4.0 pixels.
        Jewel.MOVE_VELOCITY = (rectGameArea.width << 8) / 48;
        // Offsets that centre the wider bomb and cross sprites on one block. For example, a
        // 36-pixel sprite on a 24-pixel block gives (36 - 24) / 2 = 6.
        Jewel.DSP_BNSBOMB = (Resources.resSprs[3].getWidth() - Jewel.BLOCKSIZE) >> 1;
        Jewel.DSP_BNSCROSS = (Resources.resSprs[8].getWidth() - Jewel.BLOCKSIZE) >> 1;
        int fkWidth = Resources.resSprs[0].getWidth();
        int btnWidth = Resources.resSprs[11].getWidth();
        int btnHeight = Resources.resSprs[11].getHeight();

        step = 0;
        changed = true;
        //spodne rectgy
        rectItems[0] = new Rectangle(0, MainCanvas.HEIGHT - btnHeight, (btnWidth >> 1) + btnWidth, btnHeight);
        // Right soft-key zone, mirroring the left one. It is one and a half button widths wide,
        // ends at the right edge and sits on the bottom row.
        rectItems[1] = new Rectangle(MainCanvas.WIDTH - Resources.resSprs[11].getWidth() - (Resources.resSprs[11].getWidth() >> 1), MainCanvas.HEIGHT - btnHeight, (btnWidth >> 1) + btnWidth, btnHeight);

        // Both branches build the same rectangle: full height, inset by the soft-key sprite width
        // on each side.
        if (MainCanvas.HEIGHT < 320) {
            rectDialog = new Rectangle(fkWidth, 0, (MainCanvas.WIDTH - (fkWidth << 1)), (mainCanvas.getHeight()));
        } else {
            rectDialog = new Rectangle(fkWidth, 0, (MainCanvas.WIDTH - (fkWidth << 1)), (mainCanvas.getHeight()));
        }
        // Lower half of rectDialog. Its width is used to wrap the instructions heading.
        rectText = new Rectangle(rectDialog.x, rectDialog.y + (rectDialog.height >> 1), rectDialog.width, rectDialog.height >> 1);

//position for menu buttons
        int btnStart = ((MainCanvas.HEIGHT >> 1) - (Resources.resSprs[11].getHeight() << 1)) - (Resources.resSprs[11].getHeight() >> 1);

        // Menu buttons are as wide as bar image 8 and centred horizontally.
        int btnRight = ((mainCanvas.getWidth() - Resources.resImgs[8].getWidth()) >> 1);
        // This local gap, a quarter of the button height, separates the stacked buttons. It hides
        // the field of the same name, which is set on the next lines.
        int buttonOffset = (Resources.resSprs[11].getHeight() >> 2);
        // Replaces the value above. It centres the block of four buttons around mid-screen. For
        // example, height 320, button 40 and gap 10 give 160 - 2 * 50 = 60, so buttons sit at 60,
        // 110, 160 and 210.
        btnStart = ((mainCanvas.getHeight() >> 1) - ((btnHeight + buttonOffset) << 1));
        this.buttonOffset = (Resources.resSprs[11].getHeight() - Resources.resSprs[13].getHeight()) >> 1;
        int dialogX = rectDialog.getCenterX();
        rectItems[COMP_ID_RESTART] = new Rectangle(btnRight, btnStart, Resources.resImgs[8].getWidth(), btnHeight);
        btnStart += btnHeight + buttonOffset;
        rectItems[COMP_ID_SOUNDS] = new Rectangle(btnRight, btnStart, Resources.resImgs[8].getWidth(), btnHeight);
        btnStart += btnHeight + buttonOffset;
        rectItems[COMP_ID_INSTRUCTION] = new Rectangle(btnRight, btnStart, Resources.resImgs[8].getWidth(), btnHeight);
        btnStart += btnHeight + buttonOffset;
        rectItems[COMP_ID_MAINMENU] = new Rectangle(btnRight, btnStart, Resources.resImgs[8].getWidth(), btnHeight);
        
        // The resume zone gets an empty rectangle. keyReleasedMenuGame never selects it.
        rectItems[COMP_ID_RESUME] = new Rectangle(0, 0, 0, 0);

        // Default width is 194/240 of the screen, so a 300-pixel screen gets 242. The chain below
        // replaces it for the listed widths, and the 320 and 480 cases also depend on height.
        PROGRESWIDTH = MainCanvas.WIDTH * 194 / 240;
        if (MainCanvas.WIDTH == 128) {
            PROGRESWIDTH = 108;
        } else if (MainCanvas.WIDTH == 176) {
            PROGRESWIDTH = 140;
        } else if (MainCanvas.WIDTH == 208) {
            PROGRESWIDTH = 160;
        } else if (MainCanvas.WIDTH == 220) {
            PROGRESWIDTH = 126;
        } else if (MainCanvas.WIDTH == 240) {
            PROGRESWIDTH = 194;
        } else if (MainCanvas.WIDTH == 320) {
            if (MainCanvas.HEIGHT == 480) {
                PROGRESWIDTH = 256;
            } else {
                PROGRESWIDTH = 178;
            }
        } else if (MainCanvas.WIDTH == 352) {
            PROGRESWIDTH = 282;
        } else if (MainCanvas.WIDTH == 360) {
            PROGRESWIDTH = 288;
        } else if (MainCanvas.WIDTH == 480) {
            if (MainCanvas.HEIGHT >= 640) {
                PROGRESWIDTH = 390;
            } else {
                PROGRESWIDTH = 194;
            }
        } else if (MainCanvas.WIDTH == 540) {
            PROGRESWIDTH = 438;
        }
        // paintPanelTop later replaces this with the progress sprite's height.
        PROGRESH = 50;

        int arrUpW = Resources.resSprs[14].getWidth();
        int arrUpH = Resources.resSprs[14].getHeight();
        rectTextDialog = rectGameArea;
        // Scroll box for the instructions. It is inset one block from each side. It starts two
        // arrow heights below the board top and is four arrow heights shorter than the board,
        // leaving room for an arrow above and below.
        rectTextInstructions = new Rectangle(Jewel.BLOCKSIZE, ((MainCanvas.HEIGHT - (Jewel.BLOCKSIZE << 3)) >> 1) + arrUpH * 2, (mainCanvas.getWidth() - (Jewel.BLOCKSIZE << 1)), (Jewel.BLOCKSIZE << 3) - arrUpH * 4);

        // Screens are tested from largest to smallest, and only the first match applies. A
        // 1080x1920 screen therefore takes the 1080 branch, though it would also meet 900x1440.
        // The empty 360x640 and 320x480 branches keep the default box so that the smaller rules do
        // not catch those screens.
        if ((MainCanvas.WIDTH >= 1280 && MainCanvas.HEIGHT >= 1920)) {
            rectTextInstructions.height += arrUpH;

        } else if ((MainCanvas.WIDTH >= 1200 && MainCanvas.HEIGHT >= 1920)) {
            rectTextInstructions.height += arrUpH;

        } else if ((MainCanvas.WIDTH >= 1080 && MainCanvas.HEIGHT >= 1920)) {
            rectTextInstructions.y -= arrUpH;
            rectTextInstructions.height += arrUpH * 3;

        } else if ((MainCanvas.WIDTH >= 900 && MainCanvas.HEIGHT >= 1440)) {
            rectTextInstructions.height += arrUpH;

        } else if ((MainCanvas.WIDTH >= 800 && MainCanvas.HEIGHT >= 1280)) {
            rectTextInstructions.height += (arrUpH >> 1);

        } else if ((MainCanvas.WIDTH >= 720 && MainCanvas.HEIGHT >= 1280)) {
            rectTextInstructions.y -= arrUpH;
            rectTextInstructions.height += arrUpH * 3;

        } else if ((MainCanvas.WIDTH >= 600 && MainCanvas.HEIGHT >= 1024)) {
            rectTextInstructions.height += arrUpH;

        } else if ((MainCanvas.WIDTH >= 540 && MainCanvas.HEIGHT >= 960)) {
            rectTextInstructions.y -= (arrUpH << 1) + (arrUpH >> 1);
            rectTextInstructions.height += arrUpH * 5 + (arrUpH >> 1);

        } else if ((MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 854)) {
            rectTextInstructions.y -= arrUpH;
            rectTextInstructions.height += arrUpH * 3;

        } else if ((MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 800)) {
            rectTextInstructions.height += arrUpH;

        } else if ((MainCanvas.WIDTH >= 480 && MainCanvas.HEIGHT >= 640)) {
            rectTextInstructions.y += arrUpH >> 2;
            rectTextInstructions.height -= arrUpH;

        } else if ((MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 640)) {

        } else if ((MainCanvas.WIDTH >= 360 && MainCanvas.HEIGHT >= 480)) {
            rectTextInstructions.y += arrUpH + (arrUpH >> 1);
            rectTextInstructions.height -= (arrUpH + (arrUpH >> 1));

        } else if ((MainCanvas.WIDTH >= 320 && MainCanvas.HEIGHT >= 480)) {

        } else if ((MainCanvas.WIDTH >= 240 && MainCanvas.HEIGHT >= 400)) {
            rectTextInstructions.y -= (arrUpH << 1);
            rectTextInstructions.height += (arrUpH << 2);
        }
        
        // Arrow touch zones are two arrow heights tall and centred on the dialog. The up zone ends
        // half an arrow above the text box, and the down zone starts half an arrow below it.
        rectItems[COMP_ID_ARR_UP] = new Rectangle(dialogX - (arrUpW >> 1), rectTextInstructions.y - arrUpH - (arrUpH >> 1), arrUpW, arrUpH << 1);
        rectItems[COMP_ID_ARR_DOWN] = new Rectangle(dialogX - (arrUpW >> 1), rectTextInstructions.getBottom() + (arrUpH >> 1), arrUpW, arrUpH << 1);

        // Starts at the board bottom. updateWindow counts it down toward rectTextDialog.y.
        bodyAnimation = rectGameArea.y + rectGameArea.height;

        // Below 800 pixels of height, the up arrow moves down by three eighths of its height. A
        // 16-pixel arrow moves 4 + 2 = 6.
        if (MainCanvas.HEIGHT < 800) {
            rectItems[COMP_ID_ARR_UP].y += (arrUpH >> 2) + (arrUpH >> 3);
        }
    }

    /**
     * Called once per frame with the elapsed time. Only STATUS_GAME advances the game. A finished
     * level is checked before game over, and either one switches to the result dialog.
     */
    public void update(long lastRunLenght) {

        if (status == STATUS_GAME) {
            RMSObjects.game.update(lastRunLenght);
            if (RMSObjects.game.isLevelDone()) {
                status = STATUS_RESULTDIALOG;
            } else if (RMSObjects.game.isGameOver()) {
                status = STATUS_RESULTDIALOG;
                // icount becomes 0, which starts the repaint counter, only when the stored value
                // from getTopScore is below the current score. Otherwise -1 stops the counter
                // below.
                icount = -1;
                if (getTopScore() < RMSObjects.game.getScore()) {
                    icount = 0;
                }
            }
            mainCanvas.repaint();
        }
        
        // Keeps icount in 0..9 and repaints on each tick while the counter runs.
        if (status == STATUS_RESULTDIALOG && icount >= 0) {
            icount++;
            icount %= 10;
            mainCanvas.repaint();
        }
        
        
        // Instructions scroll by polling held keys on every update rather than on key events.
        if (status == STATUS_INSTRUCTIONS) {
            needRepaint = false;
            textMove();
            if (needRepaint) {
                mainCanvas.repaint();
            }
        }
    }

    /**
     * Moves bodyAnimation up one pixel and bodyAnimation2 down one per pass. Each pass sleeps 1 ms
     * and repaints, and the loop blocks the caller until bodyAnimation equals rectTextDialog.y.
     * Sleep errors are ignored.
     */
    private void updateWindow() {
        while (bodyAnimation != rectTextDialog.y) {
            bodyAnimation--;
            bodyAnimation2++;
            try {
                Thread.sleep(1);
            } catch (Exception e) {
            }
            mainCanvas.repaint();
        }
    }

    /**
     * Steps resourceFrame through 0 to 11. Each time it wraps back to 0, repeats drops by one if
     * it is above zero.
     */
    private void updateAnimation() {
        int count;
        count = SELECTEDSEQUENCE.length - 1;
        if (resourceFrame < count) {
            resourceFrame++;
        } else {
            if (repeats > 0) {
                repeats--;
            }
            resourceFrame = 0;
        }
        mainCanvas.repaint();
    }

    /**
     * Clears score, stars and time-bar state. step 0 with changed true makes a new time bar start
     * full.
     */
    private void reset() {
        try {
            score = 0;
            stars = "";
            step = 0;
            changed = true;
        } catch (Exception e) {
            System.out.println("Exception in: RESET()");
        }
    }

    
    /*
     * Scrolls the instructions text by half a line while up or down is held.
     */
    
    public void textMove() {
    	// One step is half a line in whichever font is active, so the system font and bitmap font
    	// 2 scroll by their own heights.
    	needRepaint = false;
        if (Keys.isActionPressed(1)) {
            if (Resources.sysFont) {
                textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            } else {
                textOffsetY -= Resources.resGFonts[2].getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            }
            // At the top, the offset is clamped to 0 and the up arrow hides.
            if (textOffsetY < 0) {
                textOffsetY = 0;
                scrollUP = false;
                scrollDOWN = true;
            }
            needRepaint = true;
        } else if (Keys.isActionPressed(2)) {
            int maxOffsetY = preparedInstructionsText.getTextHeight() - rectTextInstructions.height + Resources.resGFonts[2].getHeight()/2;
            if (Resources.sysFont) {
                textOffsetY += Font.getDefaultFont().getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            } else {
                textOffsetY += Resources.resGFonts[2].getHeight() >> 1;
                scrollUP = true;
                scrollDOWN = true;
            }
            if (textOffsetY > maxOffsetY) {
                textOffsetY = Math.max(maxOffsetY, 0);
                scrollUP = true;
                scrollDOWN = false;
            }
            needRepaint = true;
        } 
        if (needRepaint) {
            mainCanvas.repaint();
        }
    }

    /**
     * Clears to white, then draws the current status. Play, the menu, instructions, tutorial,
     * start, restart and quit screens use the six-argument paintFK. The result and last-message
     * screens use the one-argument version in this class.
     */
    public void paint(Graphics g) {
    	
        g.setColor(0xffffff);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        switch (status) {
            case STATUS_GAME:
                paintBgGame(g);
                RMSObjects.game.paint(g);
                paintPanelTop(g);
                paintFK(g, true, true, 3, 4, false);
                break;
            case STATUS_INGAMEMENU:
            	paintMenuDialogItems(g);
            	paintFK(g, false, true, 0, 9, false);
                break;
            case STATUS_RESULTDIALOG:
                paintTopBorderOnly(g);
                paintResultText(g);
                paintFK(g);
                break;
            case STATUS_INSTRUCTIONS:
                paintTop(g, insTitle, 1);
                paintInstructions(g);
                paintFK(g, false, true, 0, 9, true);
                break;
            case STATUS_TUTORIAL:
                paintTopBorderOnly(g);
                paintTutorial(g);
                paintFK(g, true, false, 1, 0, true);
                break;
            case STATUS_STARTSCREEN:
                paintTopBorderOnly(g);
                paintStartText(g);
                paintFK(g, true, false, 1, 0, true);
                break;
            case STATUS_RESTARTSCREEN:
                paintTopBorderOnly(g);
                paintRestartText(g);
                paintFK(g, true, true, 1, 2, true);
                break;
            case STATUS_LAST_MESSAGE:
                paintLastMessage(g);
                paintPanelBottom(g);
                paintFK(g);
                break;
            case STATUS_REALY_QUIT:
                paintTopBorderOnly(g);
                paintRealyQuit(g);
                paintFK(g, true, true, 1, 2, true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new PreparedText on every paint. The text is wrapped to the board width minus an
     * eighth of a block and drawn inside rectGameArea.
     */
    private void paintRealyQuit(Graphics g) {
        PreparedText startInfo = new PreparedText(Resources.resGFonts[2]);
        String info = Resources.resTexts[0].getHashedString(77);
        startInfo.prepareText(info, rectGameArea.width - (Jewel.BLOCKSIZE >> 3));
        startInfo.setLineHeightCorrection(-2);
        startInfo.drawText(g, rectGameArea, startInfo.getTextHeight() >> 1, 96);
    }

    /**
     * Main levels compare MainCanvas.totalStars with 180 and bonus levels compare totalBonusStars
     * with 60. keyReleasedResult sets those totals from stored star values just before this status
     * is entered.
     */
    private void paintLastMessage(Graphics g) {
        String info;
        PreparedText startInfo = new PreparedText(Resources.resGFonts[2]);

        if (!bonusPack) {
            if (MainCanvas.totalStars == 180) {
                info = Resources.resTexts[0].getHashedString(73) + " " + Resources.resTexts[0].getHashedString(74);
            } else {
                info = Resources.resTexts[0].getHashedString(72);
            }
        } else {
            if (MainCanvas.totalBonusStars == 60) {
                info = Resources.resTexts[0].getHashedString(76);
            } else {
                info = Resources.resTexts[0].getHashedString(75);
            }
        }

        startInfo.prepareText(info, rectGameArea.width - (Jewel.BLOCKSIZE >> 3));

        int iTextHeight = startInfo.getTextHeight();
        int iY;
        // Centres the block of lines on the board. For example, three lines of 20 pixels give a
        // 60-pixel block, so with a board centre of 160 the first line sits at 130.
        iY = rectGameArea.getCenterY() - (iTextHeight >> 1);
        for (int i = 0; i < startInfo.getLines(); i++) {
            Resources.resGFonts[2].
                    drawString(g, startInfo.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, iY, 80);
            iY += Resources.resGFonts[2].getHeight();
        }
    }

    private void paintRestartText(Graphics g) {
        PreparedText startInfo = new PreparedText(Resources.resGFonts[2]);
        String info;

        info = Resources.resTexts[0].getHashedString(78);

        startInfo.prepareText(info, rectGameArea.width - (Jewel.BLOCKSIZE >> 3));
        startInfo.setLineHeightCorrection(-2);
        startInfo.drawText(g, rectGameArea, 0, 96);
    }

    /**
     * Builds the level goal from text table entries and Level values (moves, minScore, time,
     * escapedJewels, diamondsCount) according to gameMode. A mode outside 0 to 7 leaves the text
     * empty.
     */
    private void paintStartText(Graphics g) {

        String info = "";
        PreparedText startInfo = new PreparedText(Resources.resGFonts[2]);

        switch (gameMode) {
            case 0:
                info = Resources.resTexts[0].getHashedString(43) + " " + Level.moves + " " + Resources.resTexts[0].getHashedString(44) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 1:
                info = Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37) + " " + Resources.resTexts[0].getHashedString(45) + " " + Level.time + " " + Resources.resTexts[0].getHashedString(46);
                break;
            case 2:
                info = Resources.resTexts[0].getHashedString(39) + " " + Level.escapedJewels + " " + Resources.resTexts[0].getHashedString(40) + " " + Resources.resTexts[0].getHashedString(43) + " " + Level.moves + " " + Resources.resTexts[0].getHashedString(48) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 3:
                info = Resources.resTexts[0].getHashedString(41) + " " + Level.diamondsCount + " " + Resources.resTexts[0].getHashedString(42) + " " + Resources.resTexts[0].getHashedString(47) + " " + Level.moves + " " + Resources.resTexts[0].getHashedString(48) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 4:
                info = Resources.resTexts[0].getHashedString(38) + " " + Resources.resTexts[0].getHashedString(45) + " " + Level.time + " " + Resources.resTexts[0].getHashedString(46) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 5:
                info = Resources.resTexts[0].getHashedString(38) + " " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 6:
                info = Resources.resTexts[0].getHashedString(39) + " " + Level.escapedJewels + " " + Resources.resTexts[0].getHashedString(40) + " " + Resources.resTexts[0].getHashedString(45) + " " + Level.time + " " + Resources.resTexts[0].getHashedString(46) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            case 7:
                info = Resources.resTexts[0].getHashedString(43) + " " + Level.moves + " " + Resources.resTexts[0].getHashedString(44) + " " + Resources.resTexts[0].getHashedString(45) + " " + Level.time + " " + Resources.resTexts[0].getHashedString(46) + ". " + Resources.resTexts[0].getHashedString(36) + " " + Level.minScore + " " + Resources.resTexts[0].getHashedString(37);
                break;
            default:
                break;
        }
        startInfo.prepareText(info, rectGameArea.width - (Jewel.BLOCKSIZE >> 3));

        int iTextHeight = startInfo.getTextHeight();
        int iY;
        iY = rectGameArea.getCenterY() - (iTextHeight >> 1);
        for (int i = 0; i < startInfo.getLines(); i++) {
            Resources.resGFonts[2].
                    drawString(g, startInfo.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, iY, 80);
            iY += Resources.resGFonts[2].getHeight();
        }
    }

    /**
     * While MainCanvas.controlsTut is 0, shows the controls page. After that it shows a page for
     * the mode. Modes 4, 6 and 7 fall to default and show empty text.
     */
    private void paintTutorial(Graphics g) {

        String info = "";
        PreparedText startInfo = new PreparedText(Resources.resGFonts[2]);
        if (MainCanvas.controlsTut == 0) {
            info = (Resources.resTexts[0].getHashedString(30));
        } else {
            switch (gameMode) {
                case 0:
                    info = Resources.resTexts[0].getHashedString(31);
                    break;
                case 1:
                    info = (Resources.resTexts[0].getHashedString(35));
                    break;
                case 2:
                    info = (Resources.resTexts[0].getHashedString(33));
                    break;
                case 3:
                    info = (Resources.resTexts[0].getHashedString(34));
                    break;
                case 5:
                    info = (Resources.resTexts[0].getHashedString(32));
                    break;
                default:
                    break;
            }
        }
        startInfo.prepareText(info, rectGameArea.width - (Jewel.BLOCKSIZE >> 3));

        int iTextHeight = startInfo.getTextHeight();
        int iY;
        iY = rectGameArea.getCenterY() - (iTextHeight >> 1);
        for (int i = 0; i < startInfo.getLines(); i++) {
            Resources.resGFonts[2].
                    drawString(g, startInfo.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, iY, 80);
            iY += Resources.resGFonts[2].getHeight();
        }
    }

    /**
     * Arrows are drawn only when the text is at least as tall as the box. scrollUP and scrollDOWN,
     * set by the scrolling methods, choose which arrows appear.
     */
    private void paintInstructions(Graphics g) {
        if (preparedInstructionsText.getTextHeight() >= rectTextInstructions.height) {
            Sprite sprArrwUpDown = Resources.resSprs[14];

            if (scrollUP) {
                sprArrwUpDown.setFrame(0);
                // Transform 1 is Sprite.TRANS_MIRROR_ROT180, a vertical flip, so one arrow frame
                // serves both directions. The down arrow sets transform 0 again because the sprite
                // is shared.
                sprArrwUpDown.setTransform(1);
                sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].y);
                sprArrwUpDown.paint(g);
            }

            if (scrollDOWN) {
                sprArrwUpDown.setFrame(0);
                sprArrwUpDown.setTransform(0);
                sprArrwUpDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].y);
                sprArrwUpDown.paint(g);
            }
        }

        int upY = rectItems[COMP_ID_ARR_UP].y + Resources.resSprs[14].getHeight();
        int downY = rectItems[COMP_ID_ARR_DOWN].y;

        int pomShiftY = Resources.resSprs[14].getHeight() / 2;
        int lineHeight;
        // Average line height, for example 600 / 30 = 20. Each line is placed by index, not by the
        // font's own height.
        lineHeight = preparedInstructionsText.getTextHeight() / preparedInstructionsText.getLines();

        // Clips to the band between the bottom of the up-arrow zone's arrow and the top of the
        // down zone.
        g.setClip(0, upY, MainCanvas.WIDTH, downY - upY);

        for (int i = 0; i < preparedInstructionsText.getLines(); i++) {
            // Line position is the band top, plus half an arrow, plus the line's index times its
            // height, minus the scroll offset. A line is drawn only when it fits wholly inside the
            // band, so partly visible lines are skipped instead of cut off.
            int lineY = upY + pomShiftY + i * lineHeight - textOffsetY;
            if (lineY > upY && lineY+lineHeight < downY) {
	            Resources.resGFonts[2].
	                    drawString(g, preparedInstructionsText.getText(i).toCharArray(), MainCanvas.WIDTH >> 1, lineY, 80);
            }
        }
        // Restores the full clip so that soft keys painted next are not cut off.
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }

    private void paintBgGame(Graphics g) {
        g.setClip(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
        g.setColor(0xffffff);
        g.fillRect(0, 0, MainCanvas.WIDTH, MainCanvas.HEIGHT);
    }

    /**
     * Draws the header band above the board. botY puts one line of font 0 at half the board's top
     * margin. Bar image 8 is drawn twice, once above and once below the text line, under two clips
     * that leave a gap of one icon width on each side of centre. For example, width 240 and icon
     * 30 give clips 0..90 and from 150.
     */
    private void paintPanelTop(Graphics g) {
        Sprite progres = Resources.resSprs[11];
        Sprite border = Resources.resSprs[10];
        Sprite levelIcon = Resources.resSprs[16];
        Image botom = Resources.resImgs[8];

        GFont gameFont = Resources.resGFonts[0];

        int botY = (rectGameArea.y >> 1) - (gameFont.getHeight() >> 1);
        int offX = (mainCanvas.getWidth() - botom.getWidth()) >> 1;
        g.setClip(0, 0, (mainCanvas.getWidth() >> 1) - levelIcon.getWidth(), mainCanvas.getHeight());
        g.drawImage(botom, offX, botY - botom.getHeight() - (gameFont.getHeight() >> 2), Graphics.LEFT | Graphics.TOP);
        g.drawImage(botom, offX, botY - botom.getHeight() + gameFont.getHeight() + (gameFont.getHeight() >> 2), Graphics.LEFT | Graphics.TOP);

        g.setClip((mainCanvas.getWidth() >> 1) + levelIcon.getWidth(), 0, mainCanvas.getWidth(), mainCanvas.getHeight());
        g.drawImage(botom, offX, botY - botom.getHeight() - (gameFont.getHeight() >> 2), Graphics.LEFT | Graphics.TOP);
        g.drawImage(botom, offX, botY - botom.getHeight() + gameFont.getHeight() + (gameFont.getHeight() >> 2), Graphics.LEFT | Graphics.TOP);

        g.setClip(0, 0, mainCanvas.getWidth(), mainCanvas.getHeight());
        String leftText = "";
        // Left text: moves left in most modes; moves used in mode 7; in modes 1 and 4, seconds
        // left, shown only when fewer than 10 remain. Mode 6 adds them after its count below.
        if (gameMode != Level.TYPE_TIME_ATTACK && gameMode != Level.TYPE_MIXED_TIME_AND_MOVES && gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS && gameMode != Level.TYPE_MIXED_TIME_AND_ESCAPE)
        {
        	leftText="m "+Integer.toString(Level.moves - MainCanvas.moveCounter);
        }
        else if (gameMode == Level.TYPE_MIXED_TIME_AND_MOVES)
        {
          leftText="m "+Integer.toString(MainCanvas.moveCounter);
        }
        else if ((gameMode == Level.TYPE_TIME_ATTACK || gameMode == Level.TYPE_MIXED_TIME_AND_BLOCKS) && (Level.time-RMSObjects.game.getTimeInSec())<10)
        {
       	leftText = "" + Integer.toString((int)Level.time-RMSObjects.game.getTimeInSec());
        }
        // Remaining diamonds, shown as 0 once progress passes the target instead of as a negative
        // count.
        if (gameMode == Level.TYPE_DOWNFALL) {
            if ((Level.diamondsCount - Game.progressSecondary) >= 0) {
                leftText += " d " + (Level.diamondsCount - Game.progressSecondary);
            } else {
                leftText += " d 0";
            }
        }
        if (gameMode == Level.TYPE_ESCAPE) {
            if ((Level.escapedJewels - Game.progressSecondary) >= 0) {
                leftText += " d " + (Level.escapedJewels - Game.progressSecondary);
            } else {
                leftText += " d 0";
            }
        }
        if (gameMode == Level.TYPE_MIXED_TIME_AND_ESCAPE) {
            if ((Level.escapedJewels - Game.progressSecondary) >= 0) {
                leftText += " d " + (Level.escapedJewels - Game.progressSecondary);
                if ((Level.time - RMSObjects.game.getTimeInSec()) < 10) {
                    leftText += " " + Integer.toString((int) Level.time - RMSObjects.game.getTimeInSec());
                }
            } else {
                leftText += " d 0";
                if ((Level.time - RMSObjects.game.getTimeInSec()) < 10) {
                    leftText += " " + Integer.toString((int) Level.time - RMSObjects.game.getTimeInSec());
                }
            }
        }

        // Left text starts where the bar image starts, so it lines up with the bar's left end.
        gameFont.drawString(g, leftText.toCharArray(), offX, botY, Graphics.LEFT | Graphics.TOP);

        // Kept in the static field to match the sprite actually drawn.
        PROGRESH = progres.getHeight();
        // Progress sprite, centred on the board and vertically on the text line. Frame 1 is the
        // empty bar.
        progres.setPosition(rectGameArea.getCenterX() - (progres.getWidth() >> 1),
                (gameFont.getHeight() >> 1) + botY - (progres.getHeight() >> 1));
        progres.setFrame(1);
        progres.paint(g);
        
        try {
            String rightText = "* "+Integer.toString(RMSObjects.game.getScore());
            // Score is right-aligned at the same margin from the right edge as offX from the left.
            gameFont.drawString(g,rightText.toCharArray(),mainCanvas.getWidth()- offX , botY,  Graphics.RIGHT | Graphics.TOP);
            if(gameMode==Level.TYPE_TIME_ATTACK||gameMode==Level.TYPE_MIXED_TIME_AND_BLOCKS||gameMode==Level.TYPE_MIXED_TIME_AND_ESCAPE||gameMode==Level.TYPE_MIXED_TIME_AND_MOVES)
            {
            	// In timed modes, the bar is split into one tile per ten seconds of level time,
            	// with at least one pixel per tile. For example, time 60 and a 48-pixel bar give 6
            	// steps of 8 pixels.
            	int steps=(int)(Level.time/10);
            	int tile=progres.getHeight()/steps;
            	if(tile==0)
            		tile=1;
            	int time=(int)(Level.time-RMSObjects.game.getTimeInSec());
            	// step rises once each time the remaining time reaches a multiple of ten after the
            	// start. changed blocks repeats within that second and re-arms once time % 10 is
            	// non-zero. For example, at 50 seconds left, step is 1.
            	if(changed)
            	{
            		if((time%10)==0 && RMSObjects.game.getTimeInSec()>0)
            		{
            			step++;
            			changed=false;
            		}
            	
            	}else if((time%10)!=0)
            	{	
            		changed=true;
            	}
            	
                // the filled bar shrinks by one tile every ten seconds
                g.setClip((MainCanvas.WIDTH >> 1) - (progres.getWidth() >> 1),
                (gameFont.getHeight() >> 1) + botY - (progres.getHeight() >> 1),
                        progres.getWidth(),progres.getHeight()-(step*tile));
                // Frame 2 is drawn clipped to the bar height minus step tiles. With 8-pixel tiles
                // and step 1, 40 of 48 pixels show.
                progres.setFrame(2);
                progres.paint(g);
                g.setClip(0, 0, mainCanvas.getWidth(), mainCanvas.getHeight());
            }

        } catch (Exception e) {

        }

        // Redraws frame 1 at the position set above for moves and blocker modes.
        if (gameMode == Level.TYPE_MOVES) {
            progres.setFrame(1);
            progres.paint(g);
        }
        if (gameMode == Level.TYPE_BLOCKER) {
            progres.setFrame(1);
            progres.paint(g);
        }

        //paint level icon
        switch (gameMode) {
            case 0:
                levelIcon.setFrame(0);
                break;
            case 1:
                levelIcon.setFrame(1);
                break;
            case 2:
                levelIcon.setFrame(3);
                break;
            case 3:
                levelIcon.setFrame(2);
                break;
            case 4:
                levelIcon.setFrame(1);
                break;
            case 5:
                levelIcon.setFrame(4);
                break;
            case 6:
                levelIcon.setFrame(1);
                break;
            case 7:
                levelIcon.setFrame(1);
                break;
            case 8:
                levelIcon.setFrame(4);
                break;
            default:
                break;
        }

        // Centres the icon on the board centre and on the bar's vertical middle.
        levelIcon.setPosition(rectGameArea.getCenterX() - levelIcon.getWidth() / 2,
                (gameFont.getHeight() >> 1) + botY - (progres.getHeight() >> 1) + progres.getHeight() / 2 -
                levelIcon.getHeight() / 2);
        levelIcon.paint(g);
    }
    /**
     * Border sprite frame 0, placed flush against the board's bottom edge.
     */
    private void paintPanelBottom(Graphics g) {
        Sprite border = Resources.resSprs[10];
        border.setPosition(0, rectGameArea.getBottom());
        border.setFrame(0);
        border.paint(g);
    }

    /**
     * paint calls this only in the result and last-message states. The other branches cover states
     * that paint draws with the six-argument version. Key backgrounds use sprite 12, and their
     * icons use frames of sprite 0 centred on them.
     */
    private void paintFK(Graphics g) {
        Sprite sprFK = Resources.resSprs[0];
        Sprite funKey = Resources.resSprs[12];
		if (status == STATUS_GAME) {
			funKey.setFrame(0);
			// During play, both key backgrounds are inset by a quarter of their width from the
			// side and bottom edges, and icon frames 3 and 4 are centred on them.
			funKey.setPosition(funKey.getWidth() >> 2, mainCanvas.getHeight()
					- funKey.getHeight() - (funKey.getHeight() >> 2));
			funKey.paint(g);

			sprFK.setFrame(3);
			sprFK.setPosition((funKey.getWidth() >> 1)
					+ (funKey.getWidth() >> 2) - (sprFK.getWidth() >> 1),
					mainCanvas.getHeight() - funKey.getHeight()
							- (funKey.getHeight() >> 2) + (funKey.getHeight() >> 1) - (sprFK.getHeight() >> 1));
			sprFK.paint(g);

			funKey.setFrame(0);
			funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth()
					- (funKey.getWidth() >> 2), mainCanvas.getHeight()
					- funKey.getHeight() - (funKey.getHeight() >> 2));
			funKey.paint(g);

			sprFK.setFrame(4);
			sprFK.setPosition(mainCanvas.getWidth()
					- (funKey.getWidth() >> 1) - (funKey.getWidth() >> 2)
					- (sprFK.getWidth() >> 1),
					mainCanvas.getHeight()
							- (funKey.getHeight() >> 2)
							- funKey.getHeight()
							+ (funKey.getHeight() / 2)
							- (sprFK.getHeight() / 2));
			sprFK.paint(g);
		} else if (status == STATUS_RESULTDIALOG) {
			// Game over offers both keys, frames 0 and 5. A finished level offers only the left
			// key, frame 1, which matches the keys that keyReleasedResult handles.
			if (RMSObjects.game.isGameOver()) {
				paintFK(g, true, true, 0, 5, true);
			} else if (RMSObjects.game.isLevelDone()) {
				paintFK(g, true, false, 1, 0, true);
			}
		} else if (status == STATUS_INSTRUCTIONS) {

            funKey.setFrame(1);
            // Right key: frame 1 hangs half off the right edge, frame 0 sits to its left, and icon
            // frame 9 is vertically centred on them. The left-key branches below mirror this with
            // x at minus half a width.
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2 - funKey.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(9);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);
		} else if (status == STATUS_INGAMEMENU) {

            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2 - funKey.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(9);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);
		} else if (status == STATUS_TUTORIAL) {

        	funKey.setFrame(1);
            funKey.setPosition(0 - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(funKey.getWidth() / 2 + 0,mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(1);
            sprFK.setPosition(0,
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);


        } else if (status == STATUS_STARTSCREEN) {
        	funKey.setFrame(1);
            funKey.setPosition(0 - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(funKey.getWidth() / 2 + 0,mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(1);
            sprFK.setPosition(0,
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

        } else if (status == STATUS_LAST_MESSAGE) {
        	funKey.setFrame(1);
            funKey.setPosition(0 - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(funKey.getWidth() / 2 + 0,mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(1);
            sprFK.setPosition(0,
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

        } else if (status == STATUS_RESTARTSCREEN) {
        	funKey.setFrame(1);
            funKey.setPosition(0 - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(funKey.getWidth() / 2 + 0,mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2 - funKey.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(1);
            sprFK.setPosition(0,
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

            sprFK.setFrame(2);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

        } else if (status == STATUS_REALY_QUIT) {
        	funKey.setFrame(1);
            funKey.setPosition(0 - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(2);
            funKey.setPosition(funKey.getWidth() / 2 + 0,mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            funKey.setFrame(1);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2,
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);
            funKey.setFrame(0);
            funKey.setPosition(mainCanvas.getWidth() - funKey.getWidth() / 2 - funKey.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight());
            funKey.paint(g);

            sprFK.setFrame(1);
            sprFK.setPosition(0,
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

            sprFK.setFrame(2);
            sprFK.setPosition(MainCanvas.WIDTH - sprFK.getWidth(),
                    mainCanvas.getHeight() - funKey.getHeight() + funKey.getHeight() / 2 - sprFK.getHeight() / 2);
            sprFK.paint(g);

        }
    }

    /**
     * A finished level takes priority over game over when this picks what to paint.
     */
    private void paintResultText(Graphics g) {
        if (RMSObjects.game.isLevelDone()) {
            paintWin(g);
        } else if (RMSObjects.game.isGameOver()) {
            paintLose(g);
        }
    }

    private void paintWin(Graphics g) {
        GFont gameFont2 = Resources.resGFonts[2];
        Image stars = Resources.resImgs[7];
        int score = RMSObjects.game.getScore();

        // Three stars at or above highScore: centre, one star width left and one right. At or
        // above midleScore, two stars that meet at the centre line. At or above minScore, one
        // centred star. Below that, none.
        if (score >= Level.highScore) {
            g.drawImage(stars, (MainCanvas.WIDTH >> 1), (mainCanvas.getHeight() >> 1) - stars.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            g.drawImage(stars, (MainCanvas.WIDTH >> 1) - stars.getWidth(), (mainCanvas.getHeight() >> 1) - stars.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
            g.drawImage(stars, (MainCanvas.WIDTH >> 1) + stars.getWidth(), (mainCanvas.getHeight() >> 1) - stars.getHeight(),
                    Graphics.HCENTER | Graphics.TOP);
        } else if (score >= Level.midleScore) {
            g.drawImage(stars, MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight(), Graphics.LEFT | Graphics.TOP);
            g.drawImage(stars, MainCanvas.WIDTH >> 1, (mainCanvas.getHeight() >> 1) - stars.getHeight(), Graphics.RIGHT | Graphics.TOP);
        } else if (score >= Level.minScore) {
            g.drawImage(stars, (MainCanvas.WIDTH >> 1), (mainCanvas.getHeight() >> 1) - stars.getHeight(), Graphics.HCENTER | Graphics.TOP);
        }

        //congralulations
        gameFont2.drawString(g, Resources.resTexts[0].getHashedString(56).toCharArray(),
                MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - stars.getHeight() - (gameFont2.getHeight() << 1), 80);

        // Base score is the total minus the bomb, escape and downfall bonuses, so the listed parts
        // add up to the total. For example, 5000 - 300 - 200 - 0 = 4500.
        String s = Resources.resTexts[0].getHashedString(10) + ": " + (score - RMSObjects.game.getBombScore() - RMSObjects.game.getEscScore() - RMSObjects.game.getDownScore());
        gameFont2.drawString(g, s.toCharArray(),
                MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) + (gameFont2.getHeight() >> 1), 80);
        String bonusBomb = Resources.resTexts[0].getHashedString(57) + ": " + RMSObjects.game.getBombScore();
        gameFont2.drawString(g, bonusBomb.toCharArray(),
                MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) + (gameFont2.getHeight() >> 1) + gameFont2.getHeight(), 80);
        // Only escape and downfall modes add a third line, for their own bonus.
        if (gameMode == Level.TYPE_ESCAPE) {
            String bonusEsc = Resources.resTexts[0].getHashedString(59) + ": " + RMSObjects.game.getEscScore();
            gameFont2.drawString(g, bonusEsc.toCharArray(),
                    MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) + (gameFont2.getHeight() >> 1) + gameFont2.getHeight() + gameFont2.getHeight(), 80);
        } else if (gameMode == Level.TYPE_DOWNFALL) {
            String bonusDia = Resources.resTexts[0].getHashedString(58) + ": " + RMSObjects.game.getDownScore();
            gameFont2.drawString(g, bonusDia.toCharArray(),
                    MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) + (gameFont2.getHeight() >> 1) + gameFont2.getHeight() + gameFont2.getHeight(), 80);
        }
        String total = "TOTAL: " + score;
        // Total sits two font lines above the bottom of the board box, since rectTextDialog is
        // rectGameArea.
        gameFont2.drawString(g, total.toCharArray(),
                MainCanvas.WIDTH >> 1, rectTextDialog.getBottom() - gameFont2.getHeight() * 2, 80);
    }

    private void paintLose(Graphics g) {
        GFont gameFont2 = Resources.resGFonts[2];

        int score = RMSObjects.game.getScore();

        if (score >= Level.highScore || score >= Level.midleScore || score < Level.minScore) {
        }

        gameFont2.drawString(g, Resources.resTexts[0].getHashedString(60).toCharArray(),
                MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - (gameFont2.getHeight() << 1) - (gameFont2.getHeight() >> 1), 80);
        gameFont2.drawString(g, Resources.resTexts[0].getHashedString(52).toCharArray(),
                MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1) - (gameFont2.getHeight()), 80);
        // The reason line comes from getLoseMode. Values 1 to 4 each choose a text, and any other
        // value shares the text used for 2.
        switch (RMSObjects.game.getLoseMode()) {
            case 1:
                gameFont2.drawString(g, Resources.resTexts[0].getHashedString(63).toCharArray(),
                        MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1), 80);
                break;
            case 2:
                gameFont2.drawString(g, Resources.resTexts[0].getHashedString(61).toCharArray(),
                        MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1), 80);
                break;
            case 3:
                gameFont2.drawString(g, Resources.resTexts[0].getHashedString(64).toCharArray(),
                        MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1), 80);
                break;
            case 4:
                gameFont2.drawString(g, Resources.resTexts[0].getHashedString(62).toCharArray(),
                        MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1), 80);
                break;
            default:
                gameFont2.drawString(g, Resources.resTexts[0].getHashedString(61).toCharArray(),
                        MainCanvas.WIDTH >> 1, (MainCanvas.HEIGHT >> 1), 80);
                break;
        }

        String total = "TOTAL: " + score;
        gameFont2.drawString(g, total.toCharArray(),
                MainCanvas.WIDTH >> 1, gameFont2.getHeight() * 2 + (MainCanvas.HEIGHT >> 1), 80);
    }

    /**
     * Returns scoreValue of the first stored item for game 0, which addScoreToTable fills with a
     * star count of 1 to 3. Returns 0 when the table is null or empty.
     */
    private int getTopScore() {
        int topScore = 0;

        if (!bonusPack) {
            Vector scores = RMSObjects.localScores.getScoresForGame(0);
            int scoresCount = 0;
            if (scores != null) {
                scoresCount = scores.size();
            }

            if (scoresCount > 0) {
                PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(0);
                topScore = scoreItem.scoreValue;
            }
        } else {
            Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);
            int scoresCount = 0;
            if (scores != null) {
                scoresCount = scores.size();
            }

            if (scoresCount > 0) {
                PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(0);
                topScore = scoreItem.scoreValue;
            }
        }

        return topScore;
    }

    /**
     * The selected button uses bar image 9 and sprite frame 2. Others use image 8 and frame 0. The
     * bar is drawn twice, the second time one icon height lower. The icon is centred on the
     * button's right edge, and the label starts just under two button widths in.
     */
    private void paintDialogButton(Graphics g, int currentCompId, Sprite button, Image img, Sprite icons, int iconFrame, PreparedText prepText) {
        Image bar;
        if (selectedCompId == currentCompId) {
            bar = Resources.resImgs[9];
            button.setFrame(2);
        }else{
            bar = Resources.resImgs[8];
            button.setFrame(0); 
        }

        g.drawImage(bar, rectItems[currentCompId].x, rectItems[currentCompId].y + buttonOffset, Graphics.LEFT | Graphics.TOP);
        g.drawImage(bar, rectItems[currentCompId].x, rectItems[currentCompId].y + buttonOffset + icons.getHeight(), Graphics.LEFT | Graphics.TOP);

        button.setPosition(rectItems[currentCompId].x + (button.getWidth() >> 1), rectItems[currentCompId].y);
        button.paint(g);

        icons.setFrame(iconFrame);
        icons.setPosition(rectItems[currentCompId].x + button.getWidth() - (icons.getWidth() >> 1),
                rectItems[currentCompId].y + buttonOffset);
        icons.paint(g);
            Rectangle rect = new Rectangle(rectItems[currentCompId].x + (button.getWidth() << 1) - (button.getWidth() >> 2),
            rectItems[currentCompId].y + buttonOffset, mainCanvas.getWidth(), icons.getHeight());
            prepText.drawText(g, rect, 0, 36);
    }

    /**
     * One PreparedText, play, is re-prepared before each button. This works because
     * paintDialogButton draws the text before the next prepareText replaces it. Icon frames are 5,
     * 3 or 4 by sound state, 1 and 6.
     */
    private void paintMenuDialogItems(Graphics g) {

        Sprite sprBtns1 = Resources.resSprs[11];
        Sprite icons = Resources.resSprs[13];
        //Restart
        play.prepareText( Resources.resTexts[0].getHashedString(25),rectDialog.width);
        paintDialogButton(g, COMP_ID_RESTART, sprBtns1, null, icons, 5,play);

        if(MainCanvas.soundManager.IsSoundOn()) {
            play.prepareText(Resources.resTexts[0].getHashedString(28) + " " + Resources.resTexts[0].getHashedString(26),rectDialog.width);
            paintDialogButton(g, COMP_ID_SOUNDS,sprBtns1,null,icons,3,play);
        }
        else {
            play.prepareText(Resources.resTexts[0].getHashedString(28) + " " + Resources.resTexts[0].getHashedString(27),rectDialog.width);
            paintDialogButton(g, COMP_ID_SOUNDS,sprBtns1,null,icons,4,play);
        }

        //instructions
        play.prepareText( Resources.resTexts[0].getHashedString(22),rectDialog.width);
        paintDialogButton(g, COMP_ID_INSTRUCTION, sprBtns1, null, icons, 1,play);

        //main menu
        play.prepareText( Resources.resTexts[0].getHashedString(19),rectDialog.width);
        paintDialogButton(g, COMP_ID_MAINMENU, sprBtns1, null, icons, 6,play);
    }

    /**
     * Presses do nothing here; every key acts on release.
     */
    public void keyPressed(int keyCode) {
    }

    /**
     * The base class sees the key first. If it consumes the key, this method returns without the
     * repaint at the end.
     */
    public void keyReleased(int keyCode) {
        if (super.keyReleasedS(keyCode))
		   return;
        switch (status) {
            case STATUS_GAME:
                if (Keys.isFKRightCode(keyCode)) {
                    setGameMenuStatus();
                } else if (Keys.isFKLeftCode(keyCode)) {
                    RMSObjects.game.showHint();
                } else if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    if (Keys.isActionGeneratedByKey(3, keyCode)) {
                        RMSObjects.game.moveLeft();
                    } else if (Keys.isActionGeneratedByKey(4, keyCode)) {
                        RMSObjects.game.moveRight();
                    } else if (Keys.isActionGeneratedByKey(1, keyCode)) {
                        RMSObjects.game.moveUp();
                    } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
                        RMSObjects.game.moveDown();
                    } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                        RMSObjects.game.DragOrDrop();
                    }
                }
                break;
            case STATUS_INGAMEMENU:
            	if(keyCode==8 ||keyCode==10 || keyCode==16 ||keyCode==14) {
            		
            	}else{
            		keyReleasedMenuGame(keyCode);
            	}
                break;
            case STATUS_RESULTDIALOG:
                keyReleasedResult(keyCode);
                break;
            case STATUS_INSTRUCTIONS:
                if (keyCode != 8 && keyCode != 10 && keyCode != 16 && keyCode != 14) {
                    if (Keys.isFKRightCode(keyCode)) {
            			// Right soft key leaves instructions for the menu. It resets the scroll
            			// state so the text starts at the top next time.
            			if(MainCanvas.soundManager.IsSoundOn())
            				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
                        status = STATUS_INGAMEMENU;
                        textOffsetY=0;
                        scrollUP=false;
                        scrollDOWN=true;
                        // Back on the instructions button, so the keys go on from there.
                        selectedCompId = COMP_ID_INSTRUCTION;
                        reset();
                    }
                }
                break;
            case STATUS_TUTORIAL:
                // The first left key moves from the controls page (controlsTut 0 to 1). The next
                // goes to the start screen. controlsTut is static on MainCanvas, so the controls
                // page is not shown again on later levels.
                if (Keys.isFKLeftCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                    if (MainCanvas.controlsTut == 0) {
                        status = STATUS_TUTORIAL;
                        MainCanvas.controlsTut += 1;
                    } else if (MainCanvas.controlsTut == 1) {
                        status = STATUS_STARTSCREEN;
                    }
                }
                break;
            case STATUS_STARTSCREEN:
                if (Keys.isFKLeftCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                }
                // Any key starts play. The left soft key only adds the tap sound.
                status = STATUS_GAME;
                break;
            case STATUS_RESTARTSCREEN:
                // Left key reloads the level, clears the move counter and restarts with the same
                // starting-level rule as beforeShow. Right key returns to the menu without
                // restarting.
                if (Keys.isFKLeftCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                    if (bonusPack != true) {
                        Level.getLevel(actualLevel);
                    } else {
                        Level.getBonusLevel(actualLevel);
                    }
                    
                    MainCanvas.moveCounter = 0;

                    if (gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS && gameMode != Level.TYPE_BLOCKER) {
                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1, Level.level, Level.colors);
                    } else {
                        RMSObjects.game.restartGame(RMSObjects.game.getMode(), Level.level2, Level.level, Level.colors);
                    }
                    status = STATUS_GAME;
                    reset();
                } else if (Keys.isFKRightCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                    status = STATUS_INGAMEMENU;
                    reset();
                }
                break;
            case STATUS_LAST_MESSAGE:
                // Either soft key leaves for level selection.
                if (Keys.isFKLeftCode(keyCode) || Keys.isFKRightCode(keyCode)) {
                    showSelect();
                }
                break;
            case STATUS_REALY_QUIT:
                if (Keys.isFKRightCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                }
                // Any key returns to the menu. The left soft key then also replaces this screen
                // with ScreenMenu and switches to menu music.
                status = STATUS_INGAMEMENU;
                if (Keys.isFKLeftCode(keyCode)) {
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                    mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Stop();
                        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                    }
                    reset();
                }
                break;
            default:
                break;
        }
        mainCanvas.repaint();
    }

    private void setGameMenuStatus() {
        // Saves through connection 0, creating the store first if it does not exist. Both the
        // right soft key and an interruption pass through here.
        int rmsConnectId = getRMSConnectIdByGameType(0);
        if (!RMSObjects.rmsConnects[rmsConnectId].isExist()) {
            RMSObjects.rmsConnects[rmsConnectId].create();
        }

        RMSObjects.rmsConnects[rmsConnectId].save();
        
        
        status = STATUS_INGAMEMENU;
        // The menu opens on its first button, so up, down and fire have a selection to act on.
        selectedCompId = COMP_ID_RESTART;
    }

    private void keyReleasedMenuGame(int keyCode) {
        // Up and down cycle restart, sounds, instructions, main menu and back to restart. Fire
        // acts on the selection. Any other selectedCompId matches no case.
        switch (selectedCompId) {
	        case COMP_ID_RESTART:// restart
	            if (Keys.isActionGeneratedByKey(1, keyCode)){
	                selectedCompId=COMP_ID_MAINMENU;
	            }else if (Keys.isActionGeneratedByKey(2, keyCode)){
	                selectedCompId=COMP_ID_SOUNDS;
	            }else if (Keys.isActionGeneratedByKey(5, keyCode)){
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
	                status = STATUS_RESTARTSCREEN;
	
	                mainCanvas.repaint();
	            }
	            break;
	        case COMP_ID_SOUNDS:// sounds
	            if (Keys.isActionGeneratedByKey(1, keyCode)){
	                selectedCompId=COMP_ID_RESTART;
	            }else if (Keys.isActionGeneratedByKey(2, keyCode)){
	                selectedCompId=COMP_ID_INSTRUCTION;
	            }else if (Keys.isActionGeneratedByKey(5, keyCode)){
	                // The sound setting is stored through SoundSettings so it persists, and
	                // Settings.musicOn follows it.
	                if(MainCanvas.soundManager.IsSoundOn()){
	                    MainCanvas.soundManager.SetSoundOn(false);
	                    Settings.musicOn = false;
	                    MainCanvas.soundManager.Stop();
	                    SoundSettings.save(0);
	
	                }
	                else{
	                    MainCanvas.soundManager.SetSoundOn(true);
	                    Settings.musicOn = true;
	                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	                    SoundSettings.save(1);
	                }
	            }
	            break;
	        case COMP_ID_MAINMENU://quit
	            if (Keys.isActionGeneratedByKey(1, keyCode)){
	                selectedCompId=COMP_ID_INSTRUCTION;
	            }else if (Keys.isActionGeneratedByKey(2, keyCode)){
	                selectedCompId=COMP_ID_RESTART;
	            }else if (Keys.isActionGeneratedByKey(5, keyCode)){
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
	                status = STATUS_REALY_QUIT;
	            }
	            break;
	        case COMP_ID_INSTRUCTION:// help
	            if (Keys.isActionGeneratedByKey(1, keyCode)){
	                selectedCompId=COMP_ID_SOUNDS;
	            }else if (Keys.isActionGeneratedByKey(2, keyCode)){
	                selectedCompId=COMP_ID_MAINMENU;
	            }else if (Keys.isActionGeneratedByKey(5, keyCode)){
        			if(MainCanvas.soundManager.IsSoundOn())
        				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
	                status = STATUS_INSTRUCTIONS;
	             }
	            break;
	        default :
	            break;
        }
        //	Exit Game menu - Cancel button
        if(Keys.isFKRightCode(keyCode)){
            status = STATUS_GAME;
            reset();        
        }
    }

    private void keyReleasedResult(int keyCode) {

        // Game over is checked before a finished level, the reverse of paintResultText.
        if (RMSObjects.game.isGameOver()) {            

            // Right key goes to the main menu and starts menu music if sound is on.
            if (Keys.isFKRightCode(keyCode)) {
            	if(MainCanvas.soundManager.IsSoundOn())
    				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                reset();
                stars = "";
                mainCanvas.changeLastActiveScreen(new ScreenMenu(mainCanvas, 0));
                
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Stop();
                    MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
                }
            } 
            else if (Keys.isFKLeftCode(keyCode)) {
            	if(MainCanvas.soundManager.IsSoundOn())
    				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                stars = "";
                reset();
                if (bonusPack != true) {
                    Level.getLevel(actualLevel);
                } else {
                    Level.getBonusLevel(actualLevel);
                }
                MainCanvas.moveCounter = 0;

                if (gameMode != Level.TYPE_MIXED_TIME_AND_BLOCKS && gameMode != Level.TYPE_BLOCKER) {
                	status = STATUS_STARTSCREEN;
                    if (bonusPack != true) {
                        Level.getLevel(actualLevel);
                    } else {
                        Level.getBonusLevel(actualLevel);
                    }
                    RMSObjects.game.restartGame(RMSObjects.game.getMode(), 1, Level.level, Level.colors);
                } else {
                	status = STATUS_STARTSCREEN;
                    RMSObjects.game.restartGame(RMSObjects.game.getMode(), Level.level2, Level.level, Level.colors);
                }
                MainCanvas.soundManager.Stop();
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            }
        } 
        else if (RMSObjects.game.isLevelDone()) {
            // Left key stores the stars first, so a last-level total read from the table below
            // includes this level.
            if (Keys.isFKLeftCode(keyCode)) {
            	if(MainCanvas.soundManager.IsSoundOn())
    				MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                status = STATUS_STARTSCREEN;
                stars = "";
                reset();
                addScoreToTable();
                // Finishing main level 19 in pack 0 or level 39 in pack 1 moves the pack selection
                // to the next pack and the cursor to its first level.
                if (!bonusPack && actualLevel == 19 && MainCanvas.slcPack == 0) {
                    MainCanvas.slcPack += 1;
        		    MainCanvas.counterY=0;
        		    MainCanvas.counterX=0;
                } else if (!bonusPack && actualLevel == 39 && MainCanvas.slcPack == 1) {
                    MainCanvas.slcPack += 1;
        		    MainCanvas.counterY=0;
        		    MainCanvas.counterX=0;
                }

                // The last level of a pack shows the last message, with the stars stored so far.
                if (actualLevel == (bonusPack ? 19 : 59)) {
                    // Total stars are the sum of scoreValue over all stored items. For example, 3,
                    // 2 and 3 give 8.
                    Vector scores = (bonusPack ? RMSObjects.localScoresBonus : RMSObjects.localScores).getScoresForGame(0);
                    int total = 0;
                    for (int i = 0; i < scores.size(); i++) {
                        total += ((PowV2ScoreItem) scores.elementAt(i)).scoreValue;
                    }
                    if (bonusPack) {
                        MainCanvas.totalBonusStars = total;
                    } else {
                        MainCanvas.totalStars = total;
                    }
                    status = STATUS_LAST_MESSAGE;
                } else {
                    showSelect();
                }
            } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
                score = RMSObjects.game.getScore();
            }
        }
    }

    /**
     * Main levels return to ScreenSelectLevel and bonus levels to ScreenSelectBonusLevel. Music
     * switches to the menu track if sound is on.
     */
    private void showSelect() {
        if (!bonusPack) {
            mainCanvas.changeLastActiveScreen(new ScreenSelectLevel(mainCanvas, 0));
        } else {
            mainCanvas.changeLastActiveScreen(new ScreenSelectBonusLevel(mainCanvas, 0));
        }

        MainCanvas.soundManager.Stop();
        if (MainCanvas.soundManager.IsSoundOn()) {
            MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
        }
    }

    public void pointerPressed(int x, int y) {
		// During play, a touch on the board goes straight to the game and clears Game.bhint.
		// Touches elsewhere are tested against the zones the current status allows.
		if(status==STATUS_GAME && rectGameArea.contains(x,y))
		{
			
			Game.bhint=false;
			RMSObjects.game.pointerPressed(x,y);			
		} else{        
	        // Every allowed zone is tested, so if two overlap, the later id wins selectedCompId. A
	        // matched zone simulates a key press in Keys, and pointerReleased finishes it with the
	        // same code.
	        for (int i = 0; i < rectItems.length; i++) {
	            if (existComponentInState(i, status)){
	                Rectangle rect = rectItems[i];
	                // test in which rect were pressed
	                if (rect.contains(x, y)) {
	                    selectedCompId = i;
	                    
	                    switch (selectedCompId) {
	                        case COMP_ID_MENU:
	                            if(status==STATUS_INSTRUCTIONS){
	                                status = STATUS_INGAMEMENU;
	                    			textOffsetY=0;
	                    			scrollUP=false;
	                    			scrollDOWN=true;
	                                mainCanvas.repaint();
	                            }
	                            else{
	                                // Outside instructions, the menu zone simulates key -7. The
	                                // hint zone simulates -6 in both branches, and other zones
	                                // simulate 12.
	                                Keys.keyPressed(-7); 
	                            }
	                            break;
	                        case COMP_ID_HINT :
	                            if(status==STATUS_INGAMEMENU){
	                                Keys.keyPressed(-6); 
	                            }
	                            else{
	                                Keys.keyPressed(-6); 
	                            }
	                            break;
	                        // The sounds button toggles on press and saves at once, without
	                        // waiting for release.
	                        case COMP_ID_SOUNDS : //sounds
	                            if(MainCanvas.soundManager.IsSoundOn()){
	                                MainCanvas.soundManager.SetSoundOn(false);
	                                MainCanvas.soundManager.Stop();
	                                SoundSettings.save(0); 
	                            }
	                            else{
	                                MainCanvas.soundManager.SetSoundOn(true);
	                                MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
	                                 SoundSettings.save(1); 
	                            }
	                            mainCanvas.repaint();
	                            break;
	                        default :
                                Keys.keyPressed(12); 
                                mainCanvas.repaint();
	                            break;
	                    }
	                }	                	                
	            } 
	        }
	        // Arrow zones are tested outside the loop because existComponentInState allows ids 7
	        // and 8 in no state. They press 9 and 15 on the canvas.
	        if(status==STATUS_INSTRUCTIONS){
	            if (rectItems[COMP_ID_ARR_UP].contains(x, y)) {
	                selectedCompId = COMP_ID_ARR_UP;
					mainCanvas.keyPressed(9); 
	            }
	            if (rectItems[COMP_ID_ARR_DOWN].contains(x, y)) {
	                selectedCompId = COMP_ID_ARR_DOWN;
					mainCanvas.keyPressed(15); 					
	            }
			}
        }
    }
    /**
     * Lists the touch zones active in each state. The result dialog, last message, restart and
     * quit screens use both soft-key zones; the start and tutorial screens use only the left one;
     * any unlisted state uses none.
     */
    private boolean existComponentInState(int compId, int status) {
        // In the menu, the allowed zones are both soft keys plus ids 2 to 6. The arrow ids 7 and 8
        // are not allowed in any state.
        if(status==STATUS_GAME){
            return (compId==COMP_ID_MENU||compId == COMP_ID_HINT);
        }else if (status==STATUS_REALY_QUIT){
            return (compId==COMP_ID_MENU||compId == COMP_ID_HINT);
        }else if (status==STATUS_INGAMEMENU){
            return (compId==COMP_ID_HINT || compId==COMP_ID_MENU ||
                        compId==COMP_ID_RESUME ||    compId==COMP_ID_RESTART||compId==COMP_ID_SOUNDS||compId==COMP_ID_INSTRUCTION||
                        compId==COMP_ID_MAINMENU);
        }else if (status==STATUS_INSTRUCTIONS){
            return (compId==COMP_ID_MENU);
        }else if (status==STATUS_RESULTDIALOG || status==STATUS_LAST_MESSAGE){
            return (compId==COMP_ID_MENU||compId == COMP_ID_HINT);
        }else if (status==STATUS_RESTARTSCREEN){
            return (compId==COMP_ID_MENU||compId == COMP_ID_HINT);
        }else if (status==STATUS_INSTRUCTIONS){
            return (compId==COMP_ID_MENU);
        }else if (status==STATUS_STARTSCREEN){
            return (compId==COMP_ID_HINT);
        }else if (status==STATUS_TUTORIAL){
            return (compId==COMP_ID_HINT);
        }else return false;
    }

    public void pointerDragged(int x, int y) {
    	// During play, drags inside the board go to the game as presses.
    	if(status==STATUS_GAME && rectGameArea.contains(x,y))		
    	{
    		RMSObjects.game.pointerPressed(x,y);
    	}else{
    		if(status==STATUS_INSTRUCTIONS)
    		{
            	// On the instructions screen, a drag in the lower half of the screen above the
            	// soft-key band scrolls toward later text. A drag in the upper half below that
            	// band scrolls back. Both require x inside rectDialog.
            	if ((y > MainCanvas.HEIGHT / 2)&&(y < MainCanvas.HEIGHT - Resources.resSprs[0].getHeight())) {
    				if(x >= rectDialog.x && x <= rectDialog.x + rectDialog.width){
                        dragDown();    
                    }
    	       }else if ((y < MainCanvas.HEIGHT / 2 )&& (y > 0 + Resources.resSprs[0].getHeight())) {
    			  if(x >= rectDialog.x && x <= rectDialog.x + rectDialog.width){
                        dragUp();                           
                  }
            }
    		}
            // Once the finger leaves the selected zone, only Keys is told the key is released;
            // this class's keyReleased is not called. pointerReleased then finds the key no longer
            // pressed, so the press is cancelled without acting.
            if (selectedCompId >= 0 && selectedCompId < rectItems.length) {
                if (!rectItems[selectedCompId].contains(x, y)) {
                    switch (selectedCompId) {
                        case COMP_ID_HINT:
                            Keys.keyReleased(-6);
                            break;
                        case COMP_ID_MENU:
                            if(status==STATUS_INSTRUCTIONS){
                                status = STATUS_INGAMEMENU;
                    			textOffsetY=0;
                    			scrollUP=false;
                    			scrollDOWN=true;
                            }
                            else {
                                Keys.keyReleased(-7); 
                            	}
                            break;
                        default :
                            Keys.keyReleased(12); 
                            // In the menu, the selection moves to the menu zone so the release
                            // handler does not act on the button.
                            if (status == STATUS_INGAMEMENU) {
                                selectedCompId = COMP_ID_MENU;
                                mainCanvas.repaint();
                            }
                            break;
                    }
                }
            }
        }
    }
    
    public void pointerReleased(int x, int y){
        // The base class sees the release first. Only when it does not consume it is the simulated
        // key finished here.
        if(!super.pointerReleasedS(x, y))
        {	        
	        switch(selectedCompId) {
	        case COMP_ID_HINT :
                // keyReleased runs only when Keys still reports the simulated key pressed, so a
                // press cancelled by a drag does nothing. The key is then cleared in Keys.
                if (Keys.isKeyPressed(-6)){
                    keyReleased(-6);
                    Keys.keyReleased(-6); 
                }
	            break;
	        case COMP_ID_MENU :
	            if(status==STATUS_INSTRUCTIONS){
	                status = STATUS_INGAMEMENU;
	    			textOffsetY=0;
	    			scrollUP=false;
	    			scrollDOWN=true;
	            }
	            else{
                    if (Keys.isKeyPressed(-7)){
                        keyReleased(-7);
                        Keys.keyReleased(-7); 
	                }
	            }
	            break;
	        case COMP_ID_ARR_UP:
            	if(Keys.isKeyPressed( 9 ))
            		mainCanvas.keyReleased( 9 );
	            break;
	        case COMP_ID_ARR_DOWN:
            	if(Keys.isKeyPressed( 15 ))
            		mainCanvas.keyReleased( 15 );
	            break;
	        default:
                    if (Keys.isKeyPressed(12)) {
                        keyReleased(12);                                
                        Keys.keyReleased(12); 
                    }
                    // After a menu button is tapped, the selection moves to the menu zone.
                    if(status==STATUS_INGAMEMENU){
                        selectedCompId=COMP_ID_MENU;
                        mainCanvas.repaint();
                    }
	            break;
	        }
	    System.out.println("2released koniec metody: "+status);
        }
    }
    
  public void dragUp()
  {
	  // Same half-line step and top clamp as the up branch of textMove, applied once per drag
	  // event.
	  if (Resources.sysFont) {
            textOffsetY -= Font.getDefaultFont().getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        } else {
            textOffsetY -= Resources.resGFonts[2].getHeight() >> 1;
            scrollUP = true;
            scrollDOWN = true;
        }
        if (textOffsetY < 0) {
            textOffsetY = 0;
            scrollUP = false;
            scrollDOWN = true;
        }
        needRepaint = true;
        mainCanvas.repaint();
  }
  
  public void dragDown()
  {
	  
	  // Lowest offset here is text height minus box height. Example: text 600, box 400 gives 200.
	  int maxOffsetY = preparedInstructionsText.getTextHeight() - rectTextInstructions.height;
      // Each drag event moves the text half a line toward the end. Unlike textMove, the bound has
      // no extra half line.
      if (Resources.sysFont) {
          textOffsetY += Font.getDefaultFont().getHeight() >> 1;
          scrollUP = true;
          scrollDOWN = true;
      } else {
          textOffsetY += Resources.resGFonts[2].getHeight() >> 1;
          scrollUP = true;
          scrollDOWN = true;
      }
      if (textOffsetY > maxOffsetY) {
          textOffsetY = Math.max(maxOffsetY, 0);
          scrollUP = true;
          scrollDOWN = false;
      }
      needRepaint = true;
      mainCanvas.repaint();
  }
}
