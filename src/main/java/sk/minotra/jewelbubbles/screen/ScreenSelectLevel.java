/*
 * Shows a paged level chooser with three pages of twenty level tiles, laid out as four columns by
 * five rows. Each tile shows its number and the stars from stored scores, or a lock if the level
 * is not open yet. beforeShow loads resources, computes the layout and reads scores into
 * levelStars and count; paint then draws the grid, page indicator, soft keys and arrows. Key and
 * pointer handlers move a cursor and start a ScreenGame for an open level. The cursor fields are
 * mirrored into static MainCanvas fields so a new instance resumes at the same spot. afterHide
 * frees what beforeShow loaded.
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

public class ScreenSelectLevel extends MetaScreen implements IScreen {
	
	/**
	 * Indexes into rectItems; pointerPressed and pointerReleased switch on them to decide which
	 * control a touch belongs to.
	 */
	private static final int COMP_ID_BACK = 0;
	private static final int COMP_ID_ARR_UP = 1;
	private static final int COMP_ID_ARR_DOWN = 2;
	private static final int COMP_ID_ALLLEVELS = 3;
	
	/**
	 * One slot per component id 0..3, so rectItems holds exactly four rectangles.
	 */
	private static final int TOTAL_COMP_IDS = 1 << 2;
	
	private Rectangle rectTop;
	
	private Rectangle rectBody;
	
	Rectangle[] rectItems = new Rectangle[TOTAL_COMP_IDS];
	
	/**
	 * Hit rectangles for the twenty tiles of one page, indexed by tile position (row * 4 +
	 * column), filled by paintBody.
	 */
	Rectangle[] rectLevel = new Rectangle[20];

	private int dy = 0;
	
	private int selectorDx = 0;
	
	private int selectorDy = 0;
	private int counterX = 0;
	private int counterY = 0;
	private int resourceFrame=0;
	private int repeats = 0;
	private int repeat = 0;
	/**
	 * Page shown, 0..2; page p holds 0-based levels p*20 to p*20+19.
	 */
	private int selectedPack = 0;
	/**
	 * 0-based index of the level under the keyboard cursor, kept equal to selectedPack*20 +
	 * counterY*4 + counterX by the key handlers.
	 */
	private int selectdLevel = 0;
	/**
	 * Running tile counter in paintBody; paintLevel also reads it to measure the number's width.
	 */
	private int levelNumber = 0;
	/**
	 * Score value as text per 0-based level index across all three pages, null when the level has
	 * no stored score.
	 */
	private String [] levelStars = new String[60];
	private String [] levelnames = new String[60];
	private int x = 0;
	private int y = 0;
	private int scoresCount = 0;
	/**
	 * Number of stored scores; levels with 0-based index 0..count are open, so one level past the
	 * last scored one can be played.
	 */
	private int count = 0;
	private int interuption = 0;
	public boolean animatedMenu = false;
	int cycle = 10;
	/**
	 * How many rectLevel entries have been built so far; stops at 20.
	 */
	int selectedLevelId = 0;
	/**
	 * 1-based number of the tile highlighted while a pointer is held on it, -1 when none.
	 */
	private int selLevel = -1;
	private int gameMode;
	// level chooser stuff
	int mode;
	long modeDelay;
	Rectangle selectedLevel;
	Rectangle rectDialog;
	Rectangle rectSelector;
	Rectangle rectStar;
	MainCanvas mainCanvas;
	int startX;
	int gapX;
	private PreparedText preparedText;
	private PreparedText levelNum;
	private PreparedText levelStar;
	private int selectedCompId;

	/**
	 * Restores the cursor from the static MainCanvas fields, so the screen reopens on the page and
	 * tile last used.
	 */
	public ScreenSelectLevel(MainCanvas mainCanvas, int selectedLevel) {
		this.mainCanvas= mainCanvas;
		counterX = MainCanvas.counterX;
		counterY = MainCanvas.counterY;
		selectedPack = MainCanvas.slcPack;
		// The level that fire opens is the one at the cursor on the page shown.
		selectdLevel = selectedPack * 20 + counterY * 4 + counterX;
		System.out.println("counterX: "+counterX+ " counterY: "+ counterY + " selectedPack: " + selectedPack + " selectdLevel: " +selectdLevel );
		
	}

	
	public void beforeShow() {
		isGameScreen = false;
		MainCanvas.totalStars = 0;
		count = 0;
		// Resources must be loaded before calculatePositions, which reads the sizes of sprites 0,
		// 11, 12, 14 and image 11.
		Resources.loadImages(new int[] {11, 6});
		System.out.println("haha");
		Resources.loadSprites(new int[] {11, 14, 12, 1, 0});
		Resources.loadGFont(0);

		Resources.loadGFont(1);
		preparedText = new PreparedText(Resources.resGFonts[1]);
		
		initGraphics(mainCanvas);
		calculatePositions();
		levelNum = new PreparedText(Resources.resGFonts[1]);
		levelStar = new PreparedText(Resources.resGFonts[0]);
		
		for (int i = 0; i < 60; i++) {
			levelStars[i] = null;
		}
		
		for (int i = 0; i < 60; i++) {
			levelnames[i] = null;
		}
		
		// Opens record store 0 and creates it when loading fails, before the scores are read from
		// storage.
		RMSObjects.createRMSConnect(0);
		if (!RMSObjects.rmsConnects[0].load()) {
			RMSObjects.rmsConnects[0].create();
		}
		
		// Runs last, after totalStars and count were zeroed above, so sums start from zero on
		// every show.
		prepareLevelStars();
	}
	
	/**
	 * Treats the i-th score entry as the score of level i. For example, three entries with values
	 * 3, 2 and 1 give levelStars "3", "2", "1", totalStars 6 and count 3, so levels 0..3 (shown as
	 * 1..4) are open. Slots beyond the entries are set to null, which paintBody draws as zero
	 * stars.
	 */
	private void prepareLevelStars() {
		Vector scores = RMSObjects.localScores.getScoresForGame(0);
		
		if (scores != null) {
			scoresCount = scores.size();
		}
		
		for (int i = 0; i < 60; i++) {
			if (i < scoresCount) {
				PowV2ScoreItem scoreItem = (PowV2ScoreItem)scores.elementAt(i);
				levelStars[i] = Integer.toString(scoreItem.scoreValue);
				// beforeShow zeroes totalStars and count first, so both hold only this load's scores.
				MainCanvas.totalStars +=scoreItem.scoreValue;
				count++;

			} else {
				levelStars[i] = null;
			}
		}

	}

	
	/**
	 * Releases the image, sprite and font slots loaded by beforeShow.
	 */
	public void afterHide() {
		Resources.freeImages(new int[] {11, 6});
		Resources.freeSprites(new int[] {11, 14, 11, 12, 1, 0});

		Resources.freeGFont(0);
		Resources.freeGFont(1);
		freeGraphics();
	}
 
	public void beforeInteruption() {
		super.beforeInterruption();
		MainCanvas.soundManager.Stop();
	}

	public void afterInteruption() {
		super.afterInteruption();
		MainCanvas.soundManager.Play(Sounds.MUSIC_MENU, -1);
	}


	/**
	 * startX centers five tile widths on screen. gapX splits what is left after two startX margins
	 * and four tiles into three gaps. For example, width 240 and tile width 40 give startX
	 * (240-200)>>1 = 20 and gapX (240-(40+160))/3 = 13. Landscape screens double the gap.
	 */
	private void calculatePositions() {
		calculate();
		int fkWidth = Resources.resSprs[0].getWidth();
		Resources.resSprs[0].getHeight();
		int itemWidth = Resources.resSprs[12].getWidth();
		int itemHeight = Resources.resSprs[12].getHeight();
		
		int sprArrwUpDownWidth = Resources.resSprs[14].getWidth();
		int sprArrwUpDownHeigth = Resources.resSprs[14].getHeight();
		//choose best button positions
		int marginLeft = fkWidth;
		startX = ((mainCanvas.getWidth() - (Resources.resSprs[11].getWidth() * 5)) >> 1);
		gapX = (mainCanvas.getWidth() - ((startX << 1) + (Resources.resSprs[11].getWidth() << 2))) / 3;
		if(MainCanvas.WIDTH > MainCanvas.HEIGHT)
			gapX = gapX << 1;
		rectDialog = new Rectangle(
				marginLeft,
				0,
				(Resources.resSprs[11].getWidth() * 4) + (gapX * 3),
				mainCanvas.getHeight() );
		
		if(MainCanvas.HEIGHT <= 480)
			rectTop = new Rectangle(
					0,
					0,
					mainCanvas.getWidth(),
					sprArrwUpDownHeigth );
		else
			rectTop = new Rectangle(
					0,
					0,
					mainCanvas.getWidth(),
					sprArrwUpDownHeigth * 3);
		// Height covers five rows. Each row is tile height + star height + star/8 + star/2, minus
		// one star height for the last row. With tile 40 and star 16: row 66, 66*5 - 16 = 314.
		rectBody = new Rectangle(
					(Resources.resSprs[12].getWidth() / 2), 
					rectTop.height,				
					Resources.resSprs[11].getWidth() * 4 + gapX * 3,
					((Resources.resSprs[11].getHeight()+
							Resources.resImgs[11].getHeight()+
							(Resources.resImgs[11].getHeight()>>3)+
							(Resources.resImgs[11].getHeight()>>1))*5 )- Resources.resImgs[11].getHeight());

		
		// At heights 400 and 960 the top area and grid are pushed further down by multiples of the
		// arrow height.
		if(MainCanvas.HEIGHT == 400) {
			rectTop.y +=(sprArrwUpDownHeigth>>1) + sprArrwUpDownHeigth;
			rectBody.y += sprArrwUpDownHeigth<<1;
		}else if(MainCanvas.HEIGHT == 960){
			rectTop.y += sprArrwUpDownHeigth<<1;
			rectBody.y +=  sprArrwUpDownHeigth<<1;
		}
		
		// Recenters the grid horizontally, replacing the x given in the constructor call above.
		rectBody.x = (MainCanvas.WIDTH - rectBody.width) >> 1;
		
		// Back button hit area is 1.5 times the sprite size, anchored to the bottom-right corner.
		rectItems[COMP_ID_BACK] = new Rectangle(
				MainCanvas.WIDTH - itemWidth - (itemWidth>>1),
				MainCanvas.HEIGHT - itemHeight -(itemHeight>>1),
				itemWidth + (itemWidth >>1) ,
				itemHeight + (itemHeight>>1));
			
		rectItems[COMP_ID_ARR_UP] = new Rectangle(
				rectTop.getCenterX() - (sprArrwUpDownWidth / 2),
				rectTop.getBottom() - sprArrwUpDownHeigth- (sprArrwUpDownHeigth >> 2),
				sprArrwUpDownWidth,
				sprArrwUpDownHeigth );
		rectItems[COMP_ID_ARR_DOWN] = new Rectangle(
				rectBody.getCenterX() - (sprArrwUpDownWidth / 2),
				rectBody.getBottom() + (sprArrwUpDownHeigth >> 2),
				sprArrwUpDownWidth,
				sprArrwUpDownHeigth );
		
		// The whole grid area shares the rectBody object, so a touch inside it is then matched
		// against rectLevel.
		rectItems[COMP_ID_ALLLEVELS] = rectBody;
	
		
		// The two clamps keep both arrow hit areas inside the screen when the top area or grid
		// would push them off.
		if(rectItems[COMP_ID_ARR_UP].y < 0)
			rectItems[COMP_ID_ARR_UP].y = 0;
		
		if(rectItems[COMP_ID_ARR_DOWN].getBottom() > (MainCanvas.HEIGHT))
			rectItems[COMP_ID_ARR_DOWN].y = MainCanvas.HEIGHT - rectItems[COMP_ID_ARR_DOWN].height;
		
		dy = Resources.resSprs[12].getHeight();
		selectorDx = Resources.resSprs[12].getWidth();
		
		selectorDy = dy;
	}

	
	public void update(long lastRunLenght) {
		if (super.updateS(lastRunLenght)) {
			return;
		}
	}

	
	public void paint(Graphics g) {
		if (super.paintS(g)) {
			return;
		}
		// Clears to white before drawing. The arrows are painted last so they stay above the grid.
		g.setColor(0xffffff);
		g.fillRect(0,0,MainCanvas.WIDTH,MainCanvas.HEIGHT);
		
		paintBody(g);
		paintPage(g);
		paintFK(g,false,true,0,9,false);
		paintTop(g);
		paintBottom(g);
	}

	/**
	 * Draws "page/3" at the top-right only when font slot 2 is loaded; beforeShow loads only fonts
	 * 0 and 1. For example, selectedPack 1 shows "2/3".
	 */
	private void paintPage(Graphics g) {
		
		if(Resources.resGFonts[2] != null){
		 int iShift = ((Resources.resGFonts[2].getHeight(	) >> 2));
		 String s = (selectedPack+1) + "/3";
		 Resources.resGFonts[2].drawString(g,s.toCharArray(), MainCanvas.WIDTH - iShift, iShift, Graphics.RIGHT | Graphics.TOP);
		}
	}
	
	private void paintTop(Graphics g) {
		
		// Sprite 14 is shared with paintBottom, so each sets its own frame and transform before
		// painting. The up arrow is hidden on the first page.
		Sprite sprArrwUp = Resources.resSprs[14];
		sprArrwUp.setFrame(0);
		sprArrwUp.setTransform(Sprite.TRANS_MIRROR_ROT180);
		sprArrwUp.setPosition(rectItems[COMP_ID_ARR_UP].x, rectItems[COMP_ID_ARR_UP].y);
		if(selectedPack != 0) 
			sprArrwUp.paint(g);
	}
	
	private void paintBottom(Graphics g) {
		
		Sprite sprArrwDown = Resources.resSprs[14];
		sprArrwDown.setFrame(0);
		sprArrwDown.setTransform(Sprite.TRANS_NONE);
		sprArrwDown.setPosition(rectItems[COMP_ID_ARR_DOWN].x, rectItems[COMP_ID_ARR_DOWN].y);
		// The down arrow is hidden on the last page.
		if(selectedPack != 2) 
			sprArrwDown.paint(g);
	}
	
	/**
	 * Frame 2 marks the highlighted tile and frame 0 a normal open one. Stars are drawn left to
	 * right, 1.25 star widths apart. 0x14 is Graphics.TOP | Graphics.LEFT.
	 */
	private void paintLevel(Graphics g, boolean selected, Sprite level, Image star, int numStars, PreparedText levelNum,int x, int y) {
		if(selected) {
			level.setFrame(2);
		}else {
			level.setFrame(0);
		}
		
		
		level.setPosition(x, y);
		level.paint(g);
		// levelNumber has already been advanced by paintBody, so this measures the number shown on
		// this tile.
		int fntA = Resources.resGFonts[1].stringWidth((levelNumber + "").toCharArray());
	
		Rectangle r = new Rectangle((x + (level.getWidth() >> 1) - (fntA >> 1)),(y),fntA,level.getHeight());		
		levelNum.drawText(g, r, 0, 36);

		int iShiftY;
		if(MainCanvas.HEIGHT < 800)
			iShiftY = ((star.getHeight() >> 2));
		else
			iShiftY = ((star.getHeight() >> 3));
		
		for (int i = 0; i < numStars; i++) {
			if(((MainCanvas.WIDTH == 240) && (MainCanvas.HEIGHT <= 300)) || ((MainCanvas.WIDTH == 360) && (MainCanvas.HEIGHT == 480)))
				g.drawImage(star,x + ((star.getWidth() + (star.getWidth() >> 2)) * i), y + level.getHeight()- iShiftY, 0x14);
			else
				g.drawImage(star,x + ((star.getWidth() + (star.getWidth() >> 2)) * i), y + level.getHeight() + (star.getHeight() >> 3) - iShiftY, 0x14);

		}

	}
	
	private void paintLevelLocked(Graphics g, Sprite level, Image lock ,int x, int y) {
		// Frame 1 is the locked tile, with the lock image centered on it.
		level.setFrame(1);
		level.setPosition(x, y);
		level.paint(g);
		g.drawImage(lock, x + (level.getWidth() >> 1)- (lock.getWidth()>>1), y + (level.getHeight() >> 1) - (lock.getHeight()>>1), 0x14);

	}
	
	private void paintBody(Graphics g) {
		Sprite level = Resources.resSprs[11];
		Image star = Resources.resImgs[11];
		Image lock = Resources.resImgs[6];
		int iShiftY = 0;
		if(MainCanvas.HEIGHT < 800)
			iShiftY = ((star.getHeight() >> 2)+  (star.getHeight() >> 3));
		
		// Starts the counter at the first 0-based level of the page.
		switch(selectedPack){
		case 0: levelNumber = 0;
			break;
		case 1:levelNumber = 20;
			break;
		case 2: levelNumber = 40;
			break;
		}
		
		for (int y = 0; y < 5; ++y) {
			for (int x = 0; x < 4; ++x) {
				int s = 0;
				System.out.println("volam dookola");
				// A value that fails to parse leaves s at 0, so the tile shows no stars instead of
				// stopping the paint.
				try{
				if (levelStars[levelNumber] != null) {
					s = Integer.parseInt(levelStars[levelNumber]);

				} 
				}catch(Exception e){}		
				
				// After this, levelNumber is the 1-based number printed on the tile.
				levelNumber++;
				System.out.println("volam dookola2");
							
				String s2 = "";
				// Single-digit numbers are padded with spaces on both sides.
				if (levelNumber < 10)
					s2 = " " + levelNumber + " ";
				else
					s2 = "" + levelNumber;
				
				levelNum.prepareText(s2, level.getWidth());
				
				// The listed small resolutions use a tighter row pitch without the extra star/8 +
				// star/2 spacing.
				if(((MainCanvas.WIDTH == 240) && (MainCanvas.HEIGHT <= 300)) || ((MainCanvas.WIDTH == 360) && (MainCanvas.HEIGHT == 480))) 
				{					
					// Same open rule as count: with count 3, tiles 1..4 are open and tile 5 onward
					// is locked.
					if(levelNumber <= count + 1) {
						if(selLevel == levelNumber) {
							paintLevel(g,true,level, star, s, levelNum, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight() - iShiftY) * y));
						}else {
							paintLevel(g,false,level, star, s, levelNum, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight() - iShiftY) * y));
						}
					}else {
						paintLevelLocked(g,level, lock, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight() - iShiftY) * y));
					}
				}else {
					if(levelNumber <= count + 1) {
						if(selLevel == levelNumber) {
							paintLevel(g,true,level, star, s, levelNum, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight()+ (star.getHeight() >> 3) + (star.getHeight() >> 1)- iShiftY) * y));
						}else {
							paintLevel(g,false,level, star, s, levelNum, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight()+ (star.getHeight() >> 3) + (star.getHeight() >> 1)- iShiftY) * y));
						}
					}else {
						paintLevelLocked(g,level, lock, rectBody.x + ((level.getWidth() + gapX) * x),rectBody.y + ((level.getHeight() + star.getHeight()+ (star.getHeight() >> 3) + (star.getHeight() >> 1)- iShiftY) * y));
					}
			
				}
							
				// selectedLevelId is never reset, so hit rectangles are built once, for the first
				// page layout only. Their rows have the same pitch as the tiles painted above, and
				// are no taller than it, so a tap hits one tile.
				if(selectedLevelId < 20) {
					int rowPitch = level.getHeight() + star.getHeight() - iShiftY + ((((MainCanvas.WIDTH == 240) && (MainCanvas.HEIGHT <= 300)) || ((MainCanvas.WIDTH == 360) && (MainCanvas.HEIGHT == 480))) ? 0 : (star.getHeight() >> 3) + (star.getHeight() >> 1));
					rectLevel[selectedLevelId] =
							new Rectangle(rectBody.x + ((level.getWidth() + gapX) * x),
							rectBody.y + (rowPitch * y),
							level.getWidth(),
							Math.min(rowPitch, level.getHeight() + star.getHeight()+ ((star.getHeight() >> 3)<<1)));
					selectedLevelId++;
				}
			}
		}
	}

	
	public void keyPressed(int keyCode) {
	}

	
	/**
	 * The navigation branches keep the cursor inside the open levels: right and down move only if
	 * the target index is <= count. Each cursor change is applied both to the local field and to
	 * its MainCanvas mirror.
	 */
	public void keyReleased(int keyCode) {
		if (super.keyReleasedS(keyCode)) {
			return;
		}
		// codes 8, 10, 14 and 16 only trigger a repaint
		if ((keyCode != 8) && (keyCode != 10) && (keyCode != 16) && (keyCode != 14)) {
			if(Keys.isFKLeftCode(keyCode)){
				 
				// Level.getLevel must run before Level.gameMode is read, since the mode is taken
				// from the loaded level.
				if(selectdLevel <= count){
					Level.getLevel(selectdLevel);
					gameMode = Level.gameMode;
					System.out.println(" level@ " + selectdLevel);	   	
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();										
					if(MainCanvas.soundManager.IsSoundOn())
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}

				else if(count == 2){
					if(selectdLevel == 0){
						Level.getLevel(selectdLevel);
						gameMode = Level.gameMode;
						MainCanvas.slcLvl = selectdLevel;
						ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
						mainCanvas.changeLastActiveScreen(sg);
						MainCanvas.soundManager.Stop();										
						if(MainCanvas.soundManager.IsSoundOn())
							MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);

					}
				}
			}
			else if(Keys.isFKRightCode(keyCode)) {
				// The right soft key returns to the pack screen.
				mainCanvas.changeLastActiveScreen(new ScreenSelectPack(mainCanvas, 0));
			}
			
			else if(Keys.isActionGeneratedByKey(5, keyCode)){
				 
				if(selectdLevel <= count){
					Level.getLevel(selectdLevel);
					System.out.println(" level@ " + selectdLevel);	   	
					gameMode = Level.gameMode;
					MainCanvas.slcLvl = selectdLevel;
					ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
					mainCanvas.changeLastActiveScreen(sg);
					MainCanvas.soundManager.Stop();										
					if(MainCanvas.soundManager.IsSoundOn())
						MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
				}

				else if(count == 2){
					if(selectdLevel == 0){
						Level.getLevel(selectdLevel);
						gameMode = Level.gameMode;
						MainCanvas.slcLvl = selectdLevel;
						ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectdLevel, false);
						mainCanvas.changeLastActiveScreen(sg);
						MainCanvas.soundManager.Stop();										
						if(MainCanvas.soundManager.IsSoundOn())
							MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);

					}
				}
			}
			//left
			else if(Keys.isActionGeneratedByKey(3, keyCode)){
				if(counterX > 0)
				{
					counterX--;
					MainCanvas.counterX--;
					selectdLevel--;
				}
			}
			
			//right
			else if(Keys.isActionGeneratedByKey(4, keyCode)){
				if(selectdLevel + 1 <= count )
					if(counterX < 3) {
						counterX++;
						selectdLevel++;
						MainCanvas.counterX++;
					}
			}
			//up
			else if(Keys.isActionGeneratedByKey(1, keyCode)){
				// On the top row, up moves to the previous page and puts the cursor on its first
				// tile.
				if(counterY > 0)
				{
					counterY--;
					MainCanvas.counterY--;
					selectdLevel-=4;
				}
				else if(selectedPack> 0)
				{
					counterX = 0;
					counterY = 0;
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;
					selectedPack--;
					MainCanvas.slcPack--;
					selectdLevel = selectedPack * 20;
				}
			}
			//down
			else if(Keys.isActionGeneratedByKey(2, keyCode)){
				// For example, with count 25 and the cursor at row 4, column 1 (level 17): 17+4 <=
				// 25 and the row is already 4, so the page moves to 1 and the cursor to level 20.
				if(selectdLevel + 4 <= count )
					if(counterY < 4) {
						counterY++;
						MainCanvas.counterY++;
						selectdLevel+=4;
					}
					else if(selectedPack < 2)
					{
						counterX = 0;
						counterY = 0;
						MainCanvas.counterX = 0;
						MainCanvas.counterY = 0;
						selectedPack++;
						MainCanvas.slcPack++;
						selectdLevel = selectedPack * 20;
					}
			}
		}

		mainCanvas.repaint();
		System.out.println("selectedLevel "+selectdLevel);
		System.out.println("counterX: "+counterX+ " counterY: "+ counterY + " selectedPack: " + selectedPack + " selectdLevel: " +selectdLevel );
		
	}

	
	/**
	 * Checks every control rectangle. Back and the arrows are forwarded to Keys as presses, and
	 * the arrows clear all pressed keys again right away.
	 */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < rectItems.length; i++) {
			if (rectItems[i].contains(x, y)) {
				selectedCompId = i;
				switch (selectedCompId) {
					case COMP_ID_BACK:
						Keys.keyPressed(-7);
						break;
						
					case COMP_ID_ARR_UP:
						Keys.keyPressed(9);
						Keys.resetAllPressedKeysAndActions();
						break;
		
					case COMP_ID_ARR_DOWN:
						Keys.keyPressed(15);
						Keys.resetAllPressedKeysAndActions();
						break;
						
					case COMP_ID_ALLLEVELS: 
						// On an open tile, stores the 1-based number as selLevel so paintBody
						// highlights it until release. The case then falls into default.
						for(int j = 0; j < rectLevel.length; ++j){
							if (rectLevel[j].contains(x, y)){
									if (selectedPack*20 + j <= count){
										selLevel = (selectedPack*20 + j) + 1;
										mainCanvas.repaint();
								}
														
							}
						}
						
					default:
						break;
				}
			}
		}
	}
	
	
	/**
	 * When the pointer drags off the pressed control, its key is released in Keys. Back then no
	 * longer counts as pressed when pointerReleased checks it.
	 */
	public void pointerDragged(int x, int y) {
		if ((selectedCompId >= 0) && (selectedCompId < rectItems.length) && (!rectItems[selectedCompId].contains(x, y))) {
			switch (selectedCompId) {
				case COMP_ID_BACK:
					Keys.keyReleased(-7);
					break;
					
				case COMP_ID_ARR_UP:
					Keys.keyReleased(8);
					break;
	
				case COMP_ID_ARR_DOWN:
					Keys.keyReleased(8);
					break;
					
				default:
					break;
			}
		}
	}

	
	public void pointerReleased(int x, int y) {
		if (super.pointerReleasedS(x, y)) {
			return;
		}
		
		// Clears the press highlight whatever the release hits.
		selLevel = -1;
		
		switch (selectedCompId) {
			case COMP_ID_BACK:
				if(MainCanvas.soundManager.IsSoundOn())
					MainCanvas.soundManager.Play(Sounds.MUSIC_TAP2, 1);
				// Acts only if the back key is still pressed, so a drag away from the button
				// cancels it.
				if (Keys.isKeyPressed(-7)) {
					keyReleased(-7);
					Keys.keyReleased(-7);
				}
				break;
		
			case COMP_ID_ARR_UP: 	
				// The arrows change page directly, then send code 8 through keyReleased, which
				// skips the navigation branches and repaints.
				if(selectedPack> 0){
					counterX = 0;
					counterY = 0;					
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;
					selectedPack--;
					MainCanvas.slcPack-- ;
					selectdLevel = selectedPack * 20;
				}
								
				keyReleased(8);
				mainCanvas.repaint();
				break;
			
			case COMP_ID_ARR_DOWN: 
				if(selectedPack < 2){
					counterX = 0;
					counterY = 0;
					MainCanvas.counterX = 0;
					MainCanvas.counterY = 0;
					selectedPack++;
					MainCanvas.slcPack++;
					selectdLevel = selectedPack * 20;
				}
				keyReleased(8);
				mainCanvas.repaint();
				break;
				
			case COMP_ID_ALLLEVELS:
				for(int i = 0; i < rectLevel.length; ++i){
					if (rectLevel[i].contains(x, y)){
							// Tile index i maps to level selectedPack*20 + i; for example, page 1
							// tile 5 is level 25. slcPack is set for levels up to 39 and left as
							// it is above that.
							if (selectedPack*20 + i <= count){
								if(MainCanvas.soundManager.IsSoundOn())
									MainCanvas.soundManager.Play(Sounds.MUSIC_TAP, 1);
			    			
						   	    Level.getLevel(selectedPack*20 + i);
						   	    System.out.println("level: "+(selectedPack*20 + i));
						   	    gameMode = Level.gameMode;
							   	if(selectedPack*20 + i <= 19) {
							   		MainCanvas.slcPack = 0;
							   	}
							   	else if(selectedPack*20 + i  <= 39) {
							   		MainCanvas.slcPack = 1;
							   		}
							   	
							   	ScreenGame sg = new ScreenGame(mainCanvas, gameMode, selectedPack*20 + i, false);
								mainCanvas.changeLastActiveScreen(sg);
								MainCanvas.soundManager.Stop();										
								if(MainCanvas.soundManager.IsSoundOn())
									MainCanvas.soundManager.Play(Sounds.MUSIC_GAME, -1);
								
							}
					}
					
				}
				mainCanvas.repaint();
				break;

			default:
				// A release whose press hit no control is handled as action 5.
				keyReleased(5);
				break;
		}
		
		// Resetting to -1 makes pointerDragged ignore moves until the next press on a control.
		selectedCompId = -1;
	}

}
