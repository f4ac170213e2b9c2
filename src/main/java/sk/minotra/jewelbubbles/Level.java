/*
 * Holds the settings of the level being played in static fields and fills them from two hard-coded
 * tables: main levels 0 to 59 through getLevel and bonus levels 0 to 19 through getBonusLevel.
 * Both loaders first call reset, which zeroes every setting, sets lock to true and tutorial to
 * false, and clears MainCanvas.moveCounter. Each case then writes only the fields its game type
 * uses, so everything else reads as its default. Each case picks a TYPE_ code, a color count and
 * three score thresholds, and depending on the type a moves budget, a time of 60, a level2 number,
 * a diamond count or an escape target. After the switch both loaders copy type into gameMode, and
 * because all state is static, the most recent loader call decides what every reader of these
 * fields sees.
 */
package sk.minotra.jewelbubbles;

/**
 * Every member is static, so there is one shared set of level settings that each loader call
 * overwrites in place.
 */
public class Level {

	/**
	 * Codes 0 to 8 for the kind of level, written to type and gameMode by the loaders; code 0,
	 * TYPE_MOVES, is also the value reset leaves behind.
	 */
	public static int TYPE_MOVES = 0;
	public static int TYPE_TIME_ATTACK = 1;
	public static int TYPE_ESCAPE = 2;
	public static int TYPE_DOWNFALL = 3;
	public static int TYPE_MIXED_TIME_AND_BLOCKS = 4;
	public static int TYPE_BLOCKER = 5;
	public static int TYPE_MIXED_TIME_AND_ESCAPE = 6;
	public static int TYPE_MIXED_TIME_AND_MOVES = 7;
	public static int TYPE_MIXED_BLOCKS_ESCAPE = 8;
	
	/**
	 * Set to 60 only on the timed levels, which are every fifth index starting at 4 in both
	 * tables; 0 on all others.
	 */
	public static long time = 0;
	/**
	 * Moves budget of 10 to 40; stays 0 on levels with only a timer, the TYPE_TIME_ATTACK and
	 * TYPE_MIXED_TIME_AND_BLOCKS cases.
	 */
	public static int moves = 0;
	/**
	 * Three score thresholds; in every case of both tables minScore < midleScore < highScore, for
	 * example 1500, 2500 and 3500 for main level 0.
	 */
	public static int minScore = 0;
	public static int midleScore = 0;
	public static int highScore = 0;
	public static int type = 0;
	public static int type2 = 0;
	/**
	 * Color count, 4 to 7 in every case; it stays 0 only when an index with no case leaves the
	 * reset value.
	 */
	public static int colors = 0;
	/**
	 * Equal to type whenever either loader has returned, because both end by copying type into it.
	 */
	public static int gameMode = 0;
	public static int level = 0;
	/**
	 * Set only on TYPE_BLOCKER and TYPE_MIXED_TIME_AND_BLOCKS levels, each with a distinct number:
	 * 1 to 15 in getLevel and 16 to 21 in getBonusLevel; 0 on all other levels.
	 */
	public static int level2 = 0;
	/**
	 * Defaults to true through reset; main level 59 is the only case that sets it to false.
	 */
	public static boolean lock= true;
	/**
	 * True only for main levels 0, 2, 4, 12 and 22; every bonus level leaves it false.
	 */
	public static boolean tutorial = false;
	/**
	 * Nonzero only on TYPE_DOWNFALL levels, ranging from 1 to 20.
	 */
	public static int diamondsCount = 0;
	/**
	 * Nonzero on every TYPE_ESCAPE level, ranging from 5 to 30, and also on main level 15.
	 */
	public static int  escapedJewels = 0;
	
	/**
	 * Restores every setting to its default before a level is loaded, so a value from the
	 * previously loaded level, such as time or level2, cannot carry into a level whose case does
	 * not write it.
	 */
	private static void reset(){		
		time = 0;
		moves = 0;
		minScore = 0;
		midleScore = 0;
		highScore = 0;
		type = 0;
		type2 = 0;
		colors = 0;
		gameMode = 0;
		level = 0;
		level2 = 0;
		lock= true;
		diamondsCount = 0;
		escapedJewels = 0;
		// Clearing this here means loading any level, main or bonus, restarts that count from 0.
		MainCanvas.moveCounter = 0;
		tutorial = false;
	}
	
	/**
	 * Loads main level index 0 to 59 into the static fields. An index with no case keeps the reset
	 * defaults: type and gameMode 0, moves 0, colors 0 and lock true. The parameter shadows the
	 * static field level, so the switch reads the argument and the field keeps the 0 that reset
	 * gave it.
	 */
	public static void getLevel(int level){
		// Must come before the switch, because each case assigns only the fields its type needs
		// and relies on the rest being zero.
		reset();
		switch(level){
			case 0:
				colors = 4;
				minScore=1500;
				midleScore=2500;
				highScore=3500;
				moves = 15;
				// gameMode is assigned here and again after the switch; the later copy is the one
				// that fixes its final value.
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = true;
				break;
			case 1:
				colors = 5;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				moves = 20;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 2:
				colors = 5;
				minScore=500;
				midleScore=1000;
				highScore=1500;
				moves = 15;
				gameMode = type = TYPE_BLOCKER;
				level2 = 1;
				lock = true;
				tutorial = true;
				break;
			case 3:
				colors = 6;
				minScore=750;
				midleScore=1250;
				highScore=1750;
				moves = 20;
				gameMode = type = TYPE_BLOCKER;			
				level2 = 2;
				lock = true;
				tutorial = false;
				break;
			case 4:
				colors = 4;
				moves = 0;
				// Timed level: time is 60 while moves stays 0; after the switch gameMode becomes
				// 1, TYPE_TIME_ATTACK.
				time=60;
				minScore=2500;
				midleScore=3000;
				highScore=3500;
				gameMode = type = TYPE_TIME_ATTACK;
				lock = true;
				tutorial = true;
				break;
			case 5:
				colors = 5;
				moves = 25;
				minScore=1250;
				midleScore=2000;
				highScore=2750;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 6:
				colors = 6;
				moves = 15;
				minScore=500;
				midleScore=1000;
				highScore=1500;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 7:
				colors = 5;
				moves = 15;
				minScore=750;
				midleScore=1250;
				highScore=1750;
				gameMode = type = TYPE_BLOCKER;
				lock = true;
				level2 = 3;
				tutorial = false;
				break;
			case 8:
				colors = 6;
				moves = 20;
				minScore=750;
				midleScore=1250;
				highScore=1750;
				gameMode = type = TYPE_BLOCKER;
				level2 = 4;
				lock = true;
				tutorial = false;
				break;
			case 9:
				colors = 5;
				moves = 0;
				time=60;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				// Worked example: getLevel(9) ends with colors 5, time 60, moves 0, thresholds
				// 1000, 1500 and 2000, level2 5, and type and gameMode both 4.
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 5;
				lock = true;
				tutorial = false;
				break;
			case 10:
				colors = 4;
				gameMode = type = TYPE_MOVES;
				moves = 20;
				minScore=2500;
				midleScore=4500;
				highScore=6500;
				lock = true;
				tutorial = false;
				break;
			case 11:
				colors = 5;
				gameMode = type = TYPE_MOVES;
				moves = 30;
				minScore=2000;
				midleScore=3000;
				highScore=4000;
				lock = true;
				tutorial = false;
				break;
			case 12:
				colors = 4;
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 5;
				moves = 20;
				minScore=4000;
				midleScore=5000;
				highScore=6000;
				lock = true;
				tutorial = true;
				break;
			case 13:
				colors = 4;
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 10;
				moves = 25;
				minScore=5000;
				midleScore=6500;
				highScore=8000;
				lock = true;
				tutorial = false;
				break;
			case 14:
				colors = 5;
				moves = 0;
				time=60;
				minScore=1000;
				midleScore=1750;
				highScore=2500;
				// Only type is assigned here; gameMode still ends as TYPE_TIME_ATTACK through the
				// copy after the switch.
				type = TYPE_TIME_ATTACK;
				lock = true;
				tutorial = false;
				break;
			case 15:
				colors = 6;			
				gameMode = type = TYPE_MOVES;
				moves = 20;
				// The only non-escape level that sets escapedJewels; type stays TYPE_MOVES.
				escapedJewels = 5;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				lock = true;
				tutorial = false;
				break;
			case 16:
				colors = 5;			
				moves = 20;
				gameMode = type = TYPE_BLOCKER;
				level2 = 6;
				minScore=1000;
				midleScore=1250;
				highScore=1500;
				lock = true;
				tutorial = false;
				break;
			case 17:
				colors = 5;			
				gameMode = type = TYPE_DOWNFALL;
				moves = 15;
				minScore=1500;
				midleScore=2000;
				highScore=2500;
				diamondsCount = 3;
				lock = true;
				tutorial = false;
				break;
			case 18:
				colors = 6;			
				gameMode = type = TYPE_DOWNFALL;
				moves = 20;
				minScore=1000;
				midleScore=1250;
				highScore=1500;
				diamondsCount = 1;
				lock = true;
				tutorial = false;
				break;
			case 19:
				colors = 5;			
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 7;
				moves = 0;
				time = 60;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				lock = true;
				tutorial = false;
				break;
			case 20:
				colors = 4;
				minScore=4000;
				midleScore=6000;
				highScore=8000;
				moves = 25;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 21:
				colors = 5;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				moves = 25;
				gameMode = type = TYPE_BLOCKER;
				level2 = 8;
				lock = true;
				tutorial = false;
				break;
			case 22:
				colors = 5;
				gameMode = type = TYPE_ESCAPE;
				escapedJewels = 5;
				moves = 15;
				minScore=3500;
				midleScore=4500;
				highScore=5500;
				lock = true;
				tutorial = true;
				break;
			case 23:
				colors = 5;		
				gameMode = type = TYPE_ESCAPE;
				escapedJewels = 10;
				moves = 20;
				minScore=4500;
				midleScore=6000;
				highScore=7500;
				lock = true;
				tutorial = false;
				break;
			case 24:
				colors = 6;		
				moves = 0;
				time=60;
				minScore=500;
				midleScore=1000;
				highScore=1500;
				gameMode = type = TYPE_TIME_ATTACK;
				lock = true;
				tutorial = false;
				break;
			case 25:
				colors = 5;
				gameMode = type = TYPE_MOVES;
				moves = 35;
				minScore=2500;
				midleScore=3500;
				highScore=4500;
				lock = true;
				tutorial = false;
				break;
			case 26:
				colors = 6;		
				gameMode = type = TYPE_ESCAPE;
				escapedJewels = 10;
				moves = 20;
				minScore=2500;
				midleScore=3000;
				highScore=3500;
				lock = true;
				tutorial = false;
				break;
			case 27:
				colors = 6;				
				gameMode = type = TYPE_ESCAPE;
				escapedJewels = 20;
				moves = 30;
				minScore=7250;
				midleScore=8250;
				highScore=9250;
				lock = true;
				tutorial = false;
				break;
			case 28:		
				colors = 5;				
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 5;
				moves = 20;
				minScore=2500;
				midleScore=3000;
				highScore=3500;
				lock = true;
				tutorial = false;
				break;
			case 29:
				colors = 5;
				// moves is not written, so it keeps 0 from reset while time is 60.
				time = 60;
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 9;
				minScore=750;
				midleScore=1250;
				highScore=1750;
				lock = true;
				tutorial = false;
				break;
			case 30:
				colors = 4;
				minScore=5000;
				midleScore=7000;
				highScore=9000;
				moves = 30;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;			
			case 31:
				colors = 5;				
				gameMode = type = TYPE_ESCAPE;
				moves = 25;
				escapedJewels = 15;
				minScore=7000;
				midleScore=8500;
				highScore=10000;
				lock = true;
				tutorial = false;
				break;
			case 32:
				colors = 5;				
				gameMode = type = TYPE_ESCAPE;
				moves = 30;
				escapedJewels = 20;
				minScore=8500;
				midleScore=10000;
				highScore=11500;
				lock = true;
				tutorial = false;
				break;
			case 33:
				colors = 6;			
				moves = 30;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				gameMode = type = TYPE_BLOCKER;
				level2 = 10;
				lock = true;
				tutorial = false;
				break;		
			case 34:
				colors = 7;				
				gameMode = type = TYPE_TIME_ATTACK;
				// tutorial is not written here and keeps false from reset; cases 49 to 59 do the
				// same.
				time=60;
				minScore=250;
				midleScore=500;
				highScore=750;
				lock = true;
				break;			
			case 35:
				colors = 6;
				gameMode = type = TYPE_MOVES;
				moves = 25;
				minScore=1250;
				midleScore=1750;
				highScore=2250;
				lock = true;
				tutorial = false;
				break;
			case 36:
				colors = 7;
				gameMode = type = TYPE_MOVES;
				moves = 15;
				minScore=500;
				midleScore=750;
				highScore=1000;
				lock = true;
				tutorial = false;
				break;
			case 37:
				colors = 6;				
				gameMode = type = TYPE_ESCAPE;
				moves = 25;
				escapedJewels = 15;
				minScore=5000;
				midleScore=6500;
				highScore=8000;
				lock = true;
				tutorial = false;
				break;
			case 38:
				colors = 5;				
				minScore=2750;
				midleScore=3250;
				highScore=3750;
				moves = 25;
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 7;
				lock = true;
				tutorial = false;
				break;
			case 39:
				colors = 5;				
				gameMode = type = TYPE_MIXED_TIME_AND_MOVES;
				time = 60;
				moves = 20;
				minScore=1500;
				midleScore=2000;
				highScore=2500;
				lock = true;
				tutorial = false;
				break;
			case 40:
				colors = 4;
				gameMode = type = TYPE_MOVES;
				moves = 35;
				minScore=7000;
				midleScore=9000;
				highScore=11000;
				lock = true;
				tutorial = false;
				break;
			case 41:
				colors = 5;				
				gameMode = type = TYPE_BLOCKER;
				level2 = 11;
				moves = 20;
				minScore=1250;
				midleScore=1750;
				highScore=2250;
				lock = true;
				tutorial = false;
				break;
			case 42:
				colors = 7;
				gameMode = type = TYPE_ESCAPE;
				moves = 15;
				escapedJewels = 5;
				minScore=2500;
				midleScore=3750;
				highScore=5000;
				lock = true;
				tutorial = false;
				break;
			case 43:
				colors = 6;
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 3;
				moves = 25;
				minScore=1500;
				midleScore=2500;
				highScore=3500;
				lock = true;
				tutorial = false;
				break;
			case 44:
				colors = 6;
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				time = 60;
				minScore=750;
				midleScore=1000;
				highScore=1250;
				level2 = 12;
				lock = true;
				tutorial = false;
				break;
			case 45:
				colors = 6;
				gameMode = type = TYPE_MOVES;
				moves = 30;
				minScore=1500;
				midleScore=2250;
				highScore=3000;
				lock = true;
				tutorial = false;
				break;
			case 46:
				colors = 6;
				gameMode = type = TYPE_BLOCKER;
				level2 = 13;
				moves = 25;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				lock = true;
				tutorial = false;
				break;
			case 47:
				colors = 7;
				gameMode = type = TYPE_ESCAPE;
				moves = 20;
				escapedJewels = 10;
				minScore=4500;
				midleScore=5500;
				highScore=6500;
				lock = true;
				tutorial = false;
				break;
			case 48:
				colors = 6;
				gameMode = type = TYPE_DOWNFALL;
				diamondsCount = 5;
				moves = 30;
				minScore=2000;
				midleScore=2500;
				highScore=3000;
				lock = true;
				tutorial = false;
				break;
			case 49:
				colors = 6;
				gameMode = type = TYPE_MIXED_TIME_AND_MOVES;
				time = 60;
				moves = 20;
				minScore=750;
				midleScore=1250;
				highScore=1750;
				lock = true ;
				break;
			case 50:
				colors = 5;
				gameMode = type = TYPE_MOVES;
				moves = 40;
				minScore=3000;
				midleScore=4000;
				highScore=5000;
				lock = true ;
				break;
			case 51:
				colors = 7;
				gameMode = type = TYPE_MOVES;
				moves = 20;
				minScore=750;
				midleScore=1000;
				highScore=1250;
				lock = true ;
				break;
			case 52:
				colors = 6;
				gameMode = type = TYPE_ESCAPE;
				moves = 35;
				escapedJewels = 25;
				minScore=10000;
				midleScore=10500;
				highScore=11000;
				lock = true ;
				break;
			case 53:
				colors = 7;
				gameMode = type = TYPE_BLOCKER;
				moves = 25;
				minScore=750;
				midleScore=1000;
				highScore=1250;
				level2 = 14;
				lock = true ;
				break;
			case 54:
				colors = 6;
				// lock is not written, so it stays true from reset.
				time = 60;
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 15;
				minScore=1000;
				midleScore=1250;
				highScore=1500;
				break;
			case 55:
				colors = 6;
				gameMode = type = TYPE_MOVES;
				moves = 35;
				minScore=1750;
				midleScore=2500;
				highScore=3250;
				lock = true  ;
				break;
			case 56:
				colors = 7;
				gameMode = type = TYPE_MOVES;
				moves = 25;
				minScore=1000;
				midleScore=1250;
				highScore=1500;
				lock = true ;
				break;
			case 57:
				colors = 7;
				gameMode = type = TYPE_ESCAPE;
				moves = 25;
				escapedJewels = 15;
				minScore=5000;
				midleScore=6000;
				highScore=7000;
				lock = true ;
				break;
			case 58:
				colors = 7;
				gameMode = type = TYPE_DOWNFALL;
				moves = 20;
				minScore=500;
				midleScore=750;
				highScore=1000;
				diamondsCount = 1;
				lock = true ;
				break;
				
			case 59:
				colors = 7;
				gameMode = type = TYPE_MIXED_TIME_AND_MOVES;
				time = 60;
				moves = 20;
				minScore=500;
				midleScore=750;
				highScore=1000;
				// The only case in either table that sets lock to false.
				lock = false ;
				break;
		
		}
		// Copies type into gameMode on every path through the switch. Case 14 sets only type, and
		// an index with no case sets neither; without this copy, case 14 would leave gameMode at 0
		// while type is 1.
		gameMode = type;
	}
	
	/**
	 * Follows the same pattern as getLevel for bonus index 0 to 19: reset, one case, then gameMode
	 * copied from type. The timed bonus levels are again indexes 4, 9, 14 and 19, each with time
	 * 60, and an index with no case keeps the reset defaults.
	 */
	public static void getBonusLevel(int level){
		reset();
		switch(level){
			case 0:
				colors = 4;				
				minScore=3000;
				midleScore=4000;
				highScore=5000;
				moves = 10;
				gameMode = type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				colors = 4;
				break;
			case 1:
				colors = 4;				
				minScore=4000;
				midleScore=6000;
				highScore=8000;
				moves = 25;
				// level2 numbering continues after the main table's 15, so the bonus blocker-style
				// levels use 16 to 21.
				level2 = 16;
				gameMode = type = TYPE_BLOCKER;
				lock = true;
				tutorial = false;
				break;
			case 2:
				colors = 4;				
				minScore=10000;
				midleScore=12000;
				highScore=14000;
				moves = 20;
				escapedJewels = 20;
				gameMode = type = TYPE_ESCAPE;
				lock = true;
				tutorial = false;
				break;
			case 3:
				colors = 4;				
				minScore=7000;
				midleScore=9000;
				highScore=11000;
				moves = 30;
				diamondsCount = 20;
				gameMode = type = TYPE_DOWNFALL;
				lock = true;
				tutorial = false;
				break;
			case 4:
				colors = 4;				
				moves = 25;
				time = 60;
				minScore=1500;
				midleScore=2250;
				highScore=3000;
				// Sets only type, as cases 5 and 6 also do; the copy at the end gives gameMode the
				// same value.
				type = TYPE_MIXED_TIME_AND_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 5:
				colors = 5;				
				moves = 15;
				minScore=1500;
				midleScore=1750;
				highScore=2000;
				type = TYPE_MOVES;
				lock = true;
				tutorial = false;
				break;
			case 6:
				colors = 5;				
				moves = 25;
				minScore=1250;
				midleScore=2000;
				highScore=2750;
				type = TYPE_BLOCKER;
				lock = true;
				level2 = 17;
				tutorial = false;
				break;
			case 7:
				colors = 5;				
				moves = 25;
				minScore=7000;
				midleScore=8500;
				highScore=10000;
				escapedJewels = 25;
				gameMode = type = TYPE_ESCAPE;
				lock = true;
				tutorial = false;
				break;
			case 8:
				colors = 5;				
				moves = 30;
				minScore=3500;
				midleScore=4000;
				highScore=4500;
				diamondsCount = 10;
				gameMode = type = TYPE_DOWNFALL;
				lock = true;
				tutorial = false;
				break;
			case 9:
				colors = 5;
				time = 60;
				minScore=1500;
				midleScore=2250;
				highScore=3000;
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 18;
				lock = true;
				tutorial = false;
				break;
			case 10:
				colors = 6;
				gameMode = type = TYPE_MOVES;
				moves = 40;
				minScore=2000;
				midleScore=2750;
				highScore=3500;
				lock = true;
				tutorial = false;
				break;
			case 11:
				colors = 6;
				gameMode = type = TYPE_BLOCKER;
				level2 = 19;
				moves = 25;
				minScore=1000;
				midleScore=1500;
				highScore=2000;
				lock = true;
				tutorial = false;
				break;
			case 12:
				colors = 6;
				escapedJewels = 30;
				gameMode = type = TYPE_ESCAPE;
				moves = 30;
				minScore=7250;
				midleScore=8250;
				highScore=9250;
				lock = true;
				tutorial = false;
				break;
			case 13:
				colors = 6;
				diamondsCount = 7;
				gameMode = type = TYPE_DOWNFALL;
				moves = 35;
				minScore=2500;
				midleScore=3000;
				highScore=3500;
				lock = true;
				tutorial = false;
				break;
			case 14:
				colors = 6;
				time = 60;
				minScore=750;
				midleScore=1000;
				highScore=1250;
				gameMode = type = TYPE_MIXED_TIME_AND_BLOCKS;
				level2 = 20;
				lock = true;
				tutorial = false;
				break;
			case 15:
				colors = 7;
				gameMode = type = TYPE_MOVES;
				moves = 30;
				minScore=1250;
				midleScore=1500;
				highScore=1750;
				lock = true;
				tutorial = false;
				break;
			case 16:
				colors = 7;
				gameMode = type = TYPE_BLOCKER;
				level2 = 21;
				moves = 30;
				minScore=1000;
				midleScore=1250;
				highScore=1500;
				lock = true;
				tutorial = false;
				break;
			case 17:
				colors = 7;
				escapedJewels = 25;
				gameMode = type = TYPE_ESCAPE;
				moves = 30;
				minScore=5500;
				midleScore=6500;
				highScore=7500;
				lock = true;
				tutorial = false;
				break;
			case 18:
				colors = 7;
				gameMode = type = TYPE_DOWNFALL;
				moves = 25;
				minScore=750;
				midleScore=1000;
				highScore=1250;
				diamondsCount = 3;
				lock = true;
				tutorial = false;
				break;
			case 19:
				colors = 7;
				gameMode = type = TYPE_MIXED_TIME_AND_MOVES; 
				moves = 25;
				minScore=500;
				midleScore=750;
				highScore=1000;
				lock = true;
				time = 60;
				tutorial = false;
				break;
		}
		// Needed for bonus cases 4 and 6, which assign type alone; without it gameMode would stay
		// 0 there while type is 7 or 5.
		gameMode = type;
	}
}
