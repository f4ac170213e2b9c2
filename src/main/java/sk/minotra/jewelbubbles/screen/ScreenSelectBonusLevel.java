/*
 * Shows the bonus-level picker: a grid of 20 tiles in 4 columns and 5 rows, with earned stars
 * drawn under each open tile. A level is open when its number is at most one more than the count
 * of stored bonus scores. beforeShow loads the images, sprites and fonts, lays out the screen
 * areas in calculatePositions and reads the stored scores, which set count and the star strings.
 * paint draws the grid from those values and records each tile's hit rectangle. Keys move a
 * 0-based selection that is mirrored in the canvas's counterX and counterY. A pointer press
 * highlights a tile, and releasing on an open tile loads that level through Level, opens a
 * ScreenGame and switches to game music.
 */
package sk.minotra.jewelbubbles.screen;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.Level;
import sk.minotra.jewelbubbles.MainCanvas;
import sk.minotra.jewelbubbles.RMSObjects;
import sk.minotra.jewelbubbles.Resources;
import sk.minotra.jewelbubbles.Sounds;
import sk.minotra.jewelbubbles.powV2.PowV2ScoreItem;
import sk.minotra.jewelbubbles.text.PreparedText;
import sk.minotra.jewelbubbles.util.Keys;
import sk.minotra.jewelbubbles.util.Rectangle;

public class ScreenSelectBonusLevel extends MetaScreen implements IScreen {

    private static final int    COMP_ID_BACK      = 0;
    private static final int    COMP_ID_ARR_UP    = 1;
    private static final int    COMP_ID_ARR_DOWN  = 2;
    private static final int    COMP_ID_ALLLEVELS = 3;
    private static final int    TOTAL_COMP_IDS    = 4;
    /**
     * Hit areas of the back button, both arrows and the whole grid, indexed by the COMP_ID
     * constants; pointerPressed tests them in this order.
     */
    Rectangle[]                 rectItems         = new Rectangle[TOTAL_COMP_IDS];
    /**
     * Hit rectangle of each tile, stored at level number minus one; entries are created only by
     * paintBody, so they are null until the first paint.
     */
    Rectangle[]                 rectLevel         = new Rectangle[20];
    /**
     * Component hit by the last pointer press. It keeps its old value when a press hits nothing
     * (at first 0, the back id), so pointerReleased then acts on that component.
     */
    private int                 selectedCompId;
    private Rectangle           rectTop;
    private Rectangle           rectBody;

    private int                 dy                = 0;

    private int                 selectorDx        = 0;
    private int                 selectorDy        = 0;
    private int                 counterX          = 0;
    private int                 counterY          = 0;
    private int                 resourceFrame     = 0;

    private int                 repeats           = 0;

    private int                 repeat            = 0;
    private int                 selectedPack      = 0;
    /**
     * 0-based grid index of the keyboard selection, row * 4 + column, kept in step with counterX
     * and counterY.
     */
    private int                 selectdLevel      = 0;
    /**
     * Running 1-based tile number while paintBody walks the grid; paintLevel reads it to measure
     * the width of the tile label.
     */
    private int                 levelNumber       = 0;

    /**
     * Score of each level as text, or null when none is stored; paintBody parses it into the star
     * count.
     */
    private String[]            levelStars        = new String[20];
    private String[]            levelnames        = new String[20];
    private int                 x                 = 0;
    private int                 y                 = 0;

    private PreparedText        levelNum;
    private PreparedText        levelStar;
    private int                 scoresCount       = 0;
    /**
     * Number of levels with a stored bonus score, at most 20; tiles numbered up to count + 1 are
     * open.
     */
    private int                 count             = 0;
    private int                 interuption       = 0;
    public boolean              animatedMenu      = false;
    int                         cycle             = 10;
    Rectangle                   rectSelector;
    Rectangle                   selectedLevel;
    /**
     * 1-based level highlighted by a pointer press, or -1 for none.
     */
    int                         iSelectorLvl      = -1;
    int                         startX;
    int                         gapX;
    Rectangle                   rectDialog;
    private PreparedText        preparedText;
    private int                 gameMode;
    Rectangle                   rectStar;
    int                         mode;
    MainCanvas mainCanvas;

    long                        modeDelay;

    /**
     * Resumes the selection from the canvas's shared column and row, so a new instance keeps the
     * last position; column 2, row 1 gives index 1 * 4 + 2 = 6.
     */
    public ScreenSelectBonusLevel(MainCanvas mainCanvas, int selectedLevel) {
        this.mainCanvas = mainCanvas;
        counterX = mainCanvas.counterX;
        counterY = mainCanvas.counterY;
        selectedPack = 0;
        selectdLevel = counterY * 4 + counterX;
    }

    @Override
    public void beforeShow() {
        isGameScreen = false;
        // Reset before prepareLevelStars adds every stored score into this total and count.
        mainCanvas.totalBonusStars = 0;
        count = 0;

        Resources.loadImages(new int[] { 6, 11 });
        System.out.println("haha");
        Resources.loadSprites(new int[] { 11, 14, 12, 1, 0 });

        Resources.loadGFont(0);
        Resources.loadGFont(1);
        preparedText = new PreparedText(Resources.resGFonts[1]);
        initGraphics(mainCanvas);
        // calculatePositions reads sprite and image sizes, so it must follow the loading calls
        // above.
        calculatePositions();
        levelNum = new PreparedText(Resources.resGFonts[1]);
        levelStar = new PreparedText(Resources.resGFonts[0]);
        for (int i = 0; i < 20; i++) {
            levelStars[i] = null;
            levelnames[i] = null;
        }
        // Opens record store slot 10, creating it when loading fails, before the stored bonus
        // scores are read.
        RMSObjects.createRMSConnect(10);
        if (!RMSObjects.rmsConnects[10].load()) {
            RMSObjects.rmsConnects[10].create();
        }
        prepareLevelStars();
    }

    /**
     * Fills levelStars and the totals from the stored bonus scores, with list entry i belonging to
     * level i + 1. With three stored scores 2, 3 and 1, levels 1 to 3 get those strings, count
     * becomes 3 and totalBonusStars grows by 6. Levels 4 to 20 get null.
     */
    private void prepareLevelStars() {
        Vector scores = RMSObjects.localScoresBonus.getScoresForGame(0);
        if (scores != null) {
            scoresCount = scores.size();
        }
        for (int i = 0; i < 20; i++) {
            // List entries past the 20th are ignored, so count never exceeds 20.
            if (i < scoresCount) {
                PowV2ScoreItem scoreItem = (PowV2ScoreItem) scores.elementAt(i);
                levelStars[i] = Integer.toString(scoreItem.scoreValue);
                mainCanvas.totalBonusStars += scoreItem.scoreValue;
                count++;
            } else {
                levelStars[i] = null;
            }
        }
    }

    @Override
    public void afterHide() {
        // Frees the same image, sprite and font slots that beforeShow loaded.
        Resources.freeImages(new int[] { 6, 11 });

        Resources.freeSprites(new int[] { 11, 14, 11, 12, 1, 0 });
        Resources.freeGFont(0);
        Resources.freeGFont(1);
        freeGraphics();
    }

    @Override
    public void beforeInteruption() {
        super.beforeInterruption();
        // Music stops while the app is interrupted; afterInteruption restarts the menu tune
        // looping (-1).
        MainCanvas.soundManager.Stop();
    }

    @Override
    public void afterInteruption() {
        super.afterInteruption();
        MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
    }

    /**
     * Sets up the grid geometry that paintBody and the pointer handlers share: tile spacing, the
     * top area, the grid body and the hit areas of the back button and arrows. Positions depend on
     * the canvas size, with special cases for several fixed screen sizes.
     */
    private void calculatePositions() {
        calculate();
        int fkWidth = Resources.resSprs[0].getWidth();

        int sprArrwUpDownWidth = Resources.resSprs[14].getWidth();
        int sprArrwUpDownHeigth = Resources.resSprs[14].getHeight();
        int itemWidth = Resources.resSprs[12].getWidth();
        int marginLeft = fkWidth;
        // startX centers five tile widths, so gapX below splits one spare tile width into the
        // three gaps between four columns. A width of 240 and tiles 40 wide give startX (240 -
        // 200) / 2 = 20 and gapX (240 - 40 - 160) / 3 = 13.
        startX = (mainCanvas.getWidth() - Resources.resSprs[11].getWidth() * 5) >> 1;
        gapX = (mainCanvas.getWidth() - (2 * startX) - Resources.resSprs[11].getWidth() * 4) / 3;

        // Landscape screens double the gap to spread the columns wider.
        if (mainCanvas.WIDTH > mainCanvas.HEIGHT) {
            gapX = gapX << 1;
        }    
            rectDialog = new Rectangle(marginLeft, 0, 4 * Resources.resSprs[11].getWidth() + 3 * gapX, mainCanvas.getHeight());
            // Screens up to 400 high get a top area of zero height, so the grid starts at the very
            // top; the final branch reserves the height of sprite 12 instead.
            if (mainCanvas.getHeight() <= 400) {
                rectTop = new Rectangle(0,
                                                        0,
                                                        mainCanvas.getWidth(),
                                                        0);
                // These sizes use a row height of tile plus star; other sizes add an eighth and a
                // half of a star height, matching the row pitch used in paintBody.
                if((mainCanvas.WIDTH == 240 && mainCanvas.HEIGHT <= 300) || (mainCanvas.WIDTH == 360 && mainCanvas.HEIGHT == 480)) {
                    rectBody = new Rectangle(Resources.resSprs[12].getWidth() / 2,
                                                            rectTop.height,
                                                            4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                            5 * (Resources.resSprs[11].getHeight() + Resources.resImgs[11].getHeight()));
                }else {
                        rectBody = new Rectangle(Resources.resSprs[12].getWidth() / 2,
                                                                rectTop.height,
                                                                4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                                5 * (Resources.resSprs[11].getHeight() + Resources.resImgs[11].getHeight()
                                                                                + (Resources.resImgs[11].getHeight() >> 3)
                                                                                + (Resources.resImgs[11].getHeight() >> 1)));

                }


            } else if (mainCanvas.WIDTH == 360 && mainCanvas.HEIGHT == 480) {
                rectTop = new Rectangle(0,
                                                        0,
                                                        4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                        0);

                rectBody = new Rectangle(Resources.resSprs[12].getWidth() / 2,
                                                        rectTop.height,
                                                        4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                        5 * (Resources.resSprs[11].getHeight() + Resources.resImgs[11].getHeight()
                                                                        + (Resources.resImgs[11].getHeight() >> 3)
                                                                        + (Resources.resImgs[11].getHeight() >> 1)));

            }else {
                    rectTop = new Rectangle(0,
                                                            0,
                                                            4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                            Resources.resSprs[12].getHeight());


                    rectBody = new Rectangle(Resources.resSprs[12].getWidth() / 2,
                                                            rectTop.height,
                                                            4 * Resources.resSprs[11].getWidth() + 3 * gapX,
                                                            5 * (Resources.resSprs[11].getHeight() + Resources.resImgs[11].getHeight()
                                                                            + (Resources.resImgs[11].getHeight() >> 3)
                                                                            + (Resources.resImgs[11].getHeight() >> 1)));
            }
        // Heights 400 and 960 move both areas down, which also moves the up arrow centered in
        // rectTop.
        if (mainCanvas.HEIGHT == 400) {
            rectTop.y += (sprArrwUpDownHeigth >> 1) + sprArrwUpDownHeigth;
            rectBody.y += 2 * sprArrwUpDownHeigth;
        }else if(mainCanvas.HEIGHT == 960) {
                rectTop.y += 2 * sprArrwUpDownHeigth;
                rectBody.y += 2 * sprArrwUpDownHeigth;
            }
        // Centers the grid horizontally, whichever branch set its width.
        rectBody.x = (mainCanvas.WIDTH - rectBody.width) >> 1;

        // Back button is a square twice sprite 12's width, in the bottom-right corner.
        rectItems[COMP_ID_BACK] = new Rectangle(mainCanvas.WIDTH - itemWidth * 2,
                                                                                        mainCanvas.HEIGHT - itemWidth * 2,
                                                                                        itemWidth * 2,
                                                                                        itemWidth * 2);
        rectItems[COMP_ID_ARR_UP] = new Rectangle(rectTop.getCenterX() - (sprArrwUpDownWidth / 2),
                                                                                          rectTop.getCenterY() - (sprArrwUpDownHeigth / 2),
                                                                                          sprArrwUpDownWidth,
                                                                                          sprArrwUpDownHeigth);
        // Down arrow is centered on the grid's bottom edge, half above and half below it.
        rectItems[COMP_ID_ARR_DOWN] = new Rectangle(rectBody.getCenterX() - sprArrwUpDownWidth / 2,
                                                                                            rectBody.getBottom() - (sprArrwUpDownHeigth / 2),
                                                                                            sprArrwUpDownWidth,
                                                                                            sprArrwUpDownHeigth);
        // The grid's hit area is rectBody itself, so any later change to rectBody moves it too.
        rectItems[COMP_ID_ALLLEVELS] = rectBody;
        dy = Resources.resSprs[12].getHeight();
        selectorDx = Resources.resSprs[12].getWidth();
        selectorDy = dy;
    }

    @Override
    public void update(long lastRunLenght) {
        if (super.updateS(lastRunLenght))
            return;
    }

    @Override
    public void paint(Graphics g) {
        // When the superclass paints this frame itself, this screen skips its own drawing.
        if (super.paintS(g))
            return;
        g.setColor(0xffffff);
        g.fillRect(0, 0, mainCanvas.WIDTH, mainCanvas.HEIGHT);
        paintTop(g);
        paintBody(g);
        paintFK(g, false, true, 0, 9, false);
    }

    private void paintTop(Graphics g) {
    }

    private void paintBottom(Graphics g) {
    }

    /**
     * Draws an open tile at x, y: sprite frame 2 when highlighted and frame 0 otherwise. Its
     * number is centered using the width of levelNumber in font 1, and numStars stars are drawn in
     * a row under it, each a star width plus a quarter apart. With 12-pixel stars they start at x,
     * x + 15 and x + 30. Anchor 20 is Graphics.TOP | Graphics.LEFT.
     */
    private void paintLevel(Graphics g, boolean selected, Sprite level, Image star, int numStars, PreparedText levelNum, int x, int y) {
        if (selected) {
            level.setFrame(2);
        } else {
            level.setFrame(0);
        }
        level.setPosition(x, y);
        level.paint(g);
        int fntA = Resources.resGFonts[1].stringWidth(("" + levelNumber).toCharArray());
        Rectangle bounds = new Rectangle(x + (level.getWidth() >> 1) - (fntA >> 1), y, fntA, level.getHeight());
        levelNum.drawText(g, bounds, 0, 36);
        int iShiftY;
        // Stars overlap the tile bottom by a quarter star height on screens under 800 high and by
        // an eighth on taller ones.
        if (mainCanvas.HEIGHT < 800)
            iShiftY = star.getHeight() >> 2;
        else iShiftY = star.getHeight() >> 3;

        for (int i = 0; i < numStars; i++) {
            if (mainCanvas.WIDTH == 240 && mainCanvas.HEIGHT <= 300) {
                g.drawImage(star, x + i * (star.getWidth() + (star.getWidth() >> 2)), y + level.getHeight() - iShiftY, 20);
            } else g.drawImage(star, x + i * (star.getWidth() + (star.getWidth() >> 2)), y + level.getHeight() + (star.getHeight() >> 3) - iShiftY, 20);
        }

    }

    /**
     * Draws a locked tile: sprite frame 1 with the lock image centered on it.
     */
    private void paintLevelLocked(Graphics g, Sprite level, Image lock, int x, int y) {
        level.setFrame(1);
        level.setPosition(x, y);
        level.paint(g);
        g.drawImage(lock, (level.getWidth() >> 1) + x - (lock.getWidth() >> 1), y + (level.getHeight() >> 1) - (lock.getHeight() >> 1), 20);
    }

    /**
     * Draws all 20 tiles row by row, choosing for each whether it is open, highlighted or locked.
     * It also stores each tile's hit rectangle in rectLevel for the pointer handlers.
     */
    private void paintBody(Graphics g) {
        Sprite level = Resources.resSprs[11];
        Image star = Resources.resImgs[11];
        Image lock = Resources.resImgs[6];
        int posunX;
        int posunY;
        int iShiftY=0;
        posunX = (mainCanvas.getWidth() - rectBody.x*2 - level.getWidth()*4)/4;
        // posunY splits the height left over after five tile rows into six parts and shifts every
        // row down by one part; height 320, rectBody.y 0 and tiles 40 high give (320 - 0 - 200) /
        // 6 = 20.
        posunY = (mainCanvas.getHeight() - rectBody.y*2 - level.getHeight()*5)/6;
        System.out.println("pX: " + posunX + "  pY: " + posunY);
        // On screens under 800 high, rows are drawn closer together by three eighths of a star
        // height.
        if (mainCanvas.HEIGHT < 800)
            iShiftY = (star.getHeight() >> 2) + (star.getHeight() >> 3);

        // Every pack starts counting from 0, so tile numbers run from 1 to 20.
        switch (selectedPack) {
            case 0: {
                levelNumber = 0;
                break;
            }
            default: {
                levelNumber = 0;
            }

        }
        for (int y = 0; y < 5; y++) {
            for (int x = 0; x < 4; x++) {
                int stars = 0;
                try {
                    // levelNumber is still 0-based here, so tile n reads the score at index n - 1.
                    if (levelStars[levelNumber] != null) {
                        stars = Integer.parseInt(levelStars[levelNumber]);
                    }
                } catch (Exception e) {
                }
                levelNumber++;
                String num;
                // One-digit numbers are padded with a space on each side.
                if (levelNumber < 10) {
                    num = " " + levelNumber + " ";
                } else num = "" + levelNumber;
                levelNum.prepareText(num, level.getWidth());
                System.out.println("lvel num " + levelNumber);
                System.out.println("sel num " + iSelectorLvl);
                // On these sizes the row pitch is tile plus star height minus iShiftY; other sizes
                // add an eighth and a half of a star height, as in calculatePositions.
                if((mainCanvas.WIDTH == 240 && mainCanvas.HEIGHT <= 300) || (mainCanvas.WIDTH == 360 && mainCanvas.HEIGHT == 480)) {
                    // With count 3, tiles 1 to 4 are open and tiles 5 onward show the lock.
                    if (levelNumber <= (count + 1)) {
                        if (iSelectorLvl == levelNumber) {
                            paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() - iShiftY) * y + posunY);
                        } else {
                            paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() - iShiftY) * y + posunY);
                        }
                    } else paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() - iShiftY) * y + posunY);
                }else {
                    if (levelNumber <= (count + 1)) {
                        if (iSelectorLvl == levelNumber) {
                            paintLevel(g, true, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() + (star.getHeight() >> 3) + (star.getHeight() >> 1) - iShiftY) * y + posunY);
                        } else {
                            paintLevel(g, false, level, star, stars, levelNum, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() + (star.getHeight() >> 3) + (star.getHeight() >> 1) - iShiftY) * y + posunY);
                        }
                    } else paintLevelLocked(g, level, lock, rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + (level.getHeight() + star.getHeight() + (star.getHeight() >> 3) + (star.getHeight() >> 1) - iShiftY) * y + posunY);
                }

                // levelNumber is between 1 and 20 here, so every tile gets a rectangle.
                if (levelNumber < 21) {
                    System.out.println("volam before " + levelNumber);
                    
                    // The hit area covers the tile plus its star row, with the rows' pitch as
                    // painted above and no taller than it. With a 16px star, the height is tile
                    // height + 16 + 4.
                    int rowPitch = level.getHeight() + star.getHeight() - iShiftY + ((mainCanvas.WIDTH == 240 && mainCanvas.HEIGHT <= 300) || (mainCanvas.WIDTH == 360 && mainCanvas.HEIGHT == 480) ? 0 : (star.getHeight() >> 3) + (star.getHeight() >> 1));
                    rectLevel[levelNumber-1] = new Rectangle(rectBody.x + (level.getWidth() + gapX) * x, rectBody.y + rowPitch * y + posunY, level.getWidth(), Math.min(rowPitch, level.getHeight() + star.getHeight() + (star.getHeight() >> 3 << 1)));
                    System.out.println("volam after " + levelNumber);

                }
            }
        }

    }

    @Override
    public void keyPressed(int keyCode) {
    }

    @Override
    public void keyReleased(int keyCode) {
        // Keys that the superclass handles go no further.
        if (super.keyReleasedS(keyCode))
            return;
        if (keyCode == 8
            || keyCode == 10
            || keyCode == 16
            || keyCode == 14) {
            // these key codes are ignored on this screen
        } else if (Keys.isFKLeftCode(keyCode)) {
            // selectdLevel is 0-based, so index <= count is the same open-tile rule as paintBody's
            // number <= count + 1.
            if (selectdLevel <= count) {
                // getBonusLevel sets Level.gameMode, which is read next for the new ScreenGame, so
                // it must run first.
                Level.getBonusLevel(selectdLevel);
                gameMode = Level.gameMode;
                ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
                mainCanvas.changeLastActiveScreen(sg);
                // The menu music is stopped, and the game tune loops only when sound is on.
                MainCanvas.soundManager.Stop();
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }
            }
            if (count == 2) {
                if (selectdLevel == 0) {
                    Level.getBonusLevel(selectdLevel);
                    gameMode = Level.gameMode;
                    ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
                    mainCanvas.changeLastActiveScreen(sg);
                    MainCanvas.soundManager.Stop();
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                    }
                }

                
            }
        } else if (Keys.isFKRightCode(keyCode)) {
            // The right soft key leaves for the pack screen.
            mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas,1));
        } else if (Keys.isActionGeneratedByKey(5, keyCode)) {
            if (selectdLevel <= count) {
                Level.getBonusLevel(selectdLevel);
                gameMode = Level.gameMode;
                ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
                mainCanvas.changeLastActiveScreen(sg);
                MainCanvas.soundManager.Stop();
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                }

            }
            if (count == 2) {
                if (selectdLevel == 0) {
                    Level.getBonusLevel(selectdLevel);
                    gameMode = Level.gameMode;
                    ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, true);
                    mainCanvas.changeLastActiveScreen(sg);
                    MainCanvas.soundManager.Stop();
                    if (MainCanvas.soundManager.IsSoundOn()) {
                        MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                    }
                }

            }
        } else if (Keys.isActionGeneratedByKey(3, keyCode)) {
            // Action 3 moves one column left. The local and canvas counters change together, so
            // the next instance of this screen resumes at the same tile.
            if (counterX > 0){
                counterX -= 1;
                mainCanvas.counterX -= 1;
                selectdLevel -= 1;
            }
        } else if (Keys.isActionGeneratedByKey(4, keyCode)) {
            // Action 4 moves one column right, only within the row and only onto an open level.
            if (selectdLevel+1 <= count && counterX < 3) {
                counterX += 1;
                selectdLevel += 1;
                mainCanvas.counterX += 1;
            }
        } else if (Keys.isActionGeneratedByKey(1, keyCode)) {
            // Action 1 moves one row up, four indices back.
            if (counterY > 0) {
                counterY -= 1;
                mainCanvas.counterY -= 1;
                selectdLevel -= 4;
            } else if (selectedPack > 0){
                counterX = 0;
                counterY = 0;
                mainCanvas.counterX = 0;
                mainCanvas.counterY = 0;
            }
        } else if (Keys.isActionGeneratedByKey(2, keyCode)) {
            // Action 2 moves one row down, only when the tile four indices on is open and the row
            // is not the last.
            if (selectdLevel+4 <= count && counterY < 4) {
                counterY += 1;
                mainCanvas.counterY += 1;
                selectdLevel += 4;
            }
        }
        mainCanvas.repaint();
        System.out.println("selectedLevel " + selectdLevel);
    }

    @Override
    public void pointerPressed(int x, int y) {
        // Each component containing the point is handled, and the last one found stays in
        // selectedCompId for the drag and release handlers.
        for (int i = 0; i < rectItems.length; i++) {
            if (rectItems[i].contains(x, y)) {
                selectedCompId = i;
                switch (selectedCompId) {
                    case COMP_ID_BACK: {
                        // Records a press of key code -7 in Keys; pointerReleased acts on it only
                        // if it is still pressed.
                        Keys.keyPressed(-7);
                    }
                    break;
                    case COMP_ID_ARR_UP: {
                        Keys.keyPressed(9);
                        Keys.resetAllPressedKeysAndActions();
                        break;
                    }
                    case COMP_ID_ARR_DOWN: {
                        Keys.keyPressed(15);
                        Keys.resetAllPressedKeysAndActions();
                        break;
                    }

                    case COMP_ID_ALLLEVELS: {
                        // Highlights the tile under the pointer; this depends on rectLevel, which
                        // paintBody fills.
                        for (int j = 0; j < rectLevel.length; j++) {
                            if (rectLevel[j].contains(x, y)) {
                                iSelectorLvl = j + 1;
                                mainCanvas.repaint();
                            }
                        }
                        break;
                    }

                    default:
                        break;

                }
            }
        }

    }

    @Override
    public void pointerDragged(int x, int y) {
        // Once the pointer drags off the component it pressed, the matching key is released in
        // Keys. For the back button, pointerReleased then finds -7 not pressed and skips the
        // soft-key action.
        if (selectedCompId >= 0 && selectedCompId < rectItems.length && (!rectItems[selectedCompId].contains(x, y))) {
            switch (selectedCompId) {
                case COMP_ID_BACK: {
                    Keys.keyReleased(-7);
                }
                break;

                case COMP_ID_ARR_UP: {
                    Keys.keyReleased(8);
                    break;
                }
                case COMP_ID_ARR_DOWN: {
                    Keys.keyReleased(8);
                    break;
                }
                default:

                    break;

            }
        }
    }

    @Override
    public void pointerReleased(int x, int y) {

        if (super.pointerReleasedS(x, y))
            return;
        // The highlight is cleared on every release that the superclass does not take; the next
        // repaint removes it from the screen.
        iSelectorLvl = -1;
        switch (selectedCompId) {
            case COMP_ID_BACK: {
                if (MainCanvas.soundManager.IsSoundOn()) {
                    MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
                }
                // This screen's key handling for -7 runs only if the press survived any drag; the
                // key is then cleared in Keys.
                if (Keys.isKeyPressed(-7)) {
                    keyReleased(-7);
                    Keys.keyReleased(-7);

                }

            }
            break;
            case COMP_ID_ARR_UP: {
                // keyReleased ignores code 8 once the superclass has passed it on, so the visible
                // effect here is the repaint.
                keyReleased(8);
                mainCanvas.repaint();
                break;
            }
            case COMP_ID_ARR_DOWN: {
                keyReleased(8);
                mainCanvas.repaint();
                break;
            }

            case COMP_ID_ALLLEVELS: {
                for (int i = 0; i < rectLevel.length; i++) {
                    // selectedPack * 20 + i is the 0-based level index; it must be at most count,
                    // the same open rule as the keys use.
                    if (rectLevel[i].contains(x, y) && (selectedPack*20+i) <= count) {
                        if (MainCanvas.soundManager.IsSoundOn()) {
                            MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
                        }

                        // The level is loaded first so that Level.gameMode is set for the
                        // ScreenGame built below.
                        Level.getBonusLevel(selectedPack*20+i);
                        System.out.println("level: " + (selectedPack*20+i));
                        gameMode = Level.gameMode;
                        ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectedPack*20+i, true);
                        mainCanvas.changeLastActiveScreen(sg);
                        MainCanvas.soundManager.Stop();
                        if (MainCanvas.soundManager.IsSoundOn()) {
                            MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
                        }
                    }
                }
                mainCanvas.repaint();
                break;
            }

            default: {
                // Any other component id is handled as a release of key code 5.
                keyReleased(5);
            }
            break;
        }
    }

}
