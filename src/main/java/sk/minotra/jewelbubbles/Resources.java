/*
 * Keeps static slot arrays indexed by resource id and builds each file path from that id. The load
 * methods fill an empty slot and the free methods set it back to null. A missing or unreadable
 * file raises an unchecked RuntimeException that carries the path. initLangDirs changes only where
 * loadText looks; images, sprites and fonts always come from fixed folders.
 */
package sk.minotra.jewelbubbles;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import sk.minotra.jewelbubbles.graphics.GFont;
import sk.minotra.jewelbubbles.text.TextBank;

/**
 * Images, sprites, bitmap fonts and text banks, loaded by index into the slots screens read.
 * Loading a slot that is already loaded keeps it; freeing empties it. Texts come from the folder of
 * the chosen language.
 */
public class Resources {

    /**
     * The array sizes set the valid ids: for example, loadImage(12) throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Image[] resImgs = new Image[12];
    public static Sprite[] resSprs = new Sprite[21];
    public static GFont[] resGFonts = new GFont[3];
    public static TextBank[] resTexts = new TextBank[1];

    /**
     * false: texts are drawn with the bitmap fonts.
     */
    public static boolean sysFont = false;

    /**
     * Frame width of each sprite; the frames stand side by side in its image.
     */
    private static final int[] SPRITE_FRAME_WIDTHS = {20, 28, 28, 32, 0, 28, 28, 28, 32, 28, 240, 40, 48, 24, 24,
            64, 24, 28, 240, 28, 28};

    /**
     * Text banks are read from here until initLangDirs is called.
     */
    private static String langDir = "/en/";

    public static void initLangDirs(String langCode) {
        // For example, a code of "sk" makes loadText(0) read "/sk/0.txt".
        langDir = "/" + langCode + "/";
    }

    private static Image createImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            // The IOException becomes unchecked, so callers handle nothing and a missing file
            // stops the screen that asked for it.
            throw new RuntimeException("missing resource " + path);
        }
    }

    private static String readText(String path) {
        InputStream in = Resources.class.getResourceAsStream(path);
        // getResourceAsStream answers null, not an exception, when the resource is absent.
        if (in == null) {
            throw new RuntimeException("missing resource " + path);
        }
        try {
            // Text files are decoded as UTF-8, so letters outside ASCII reach the fonts and text
            // banks intact.
            Reader reader = new InputStreamReader(in, "UTF-8");
            StringBuffer sb = new StringBuffer();
            char[] buffer = new char[1024];
            // Reads in chunks of 1024 chars until read returns -1 at the end of the stream.
            for (int read; (read = reader.read(buffer)) > 0;) {
                sb.append(buffer, 0, read);
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            throw new RuntimeException("unreadable resource " + path);
        }
    }

    public static void loadImage(int id) {
        // An id that is already loaded is kept, so screens loading the same id share one object.
        // Either screen's free empties the slot for both.
        if (resImgs[id] == null) {
            resImgs[id] = createImage("/img/" + id + ".png");
        }
    }

    public static void freeImage(int id) {
        resImgs[id] = null;
    }

    public static void loadImages(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            loadImage(ids[i]);
        }
    }

    public static void freeImages(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            freeImage(ids[i]);
        }
    }

    public static void loadSprite(int id) {
        if (resSprs[id] == null) {
            Image image = createImage("/spr/" + id + ".png");
            // Frames are cut from the table width and the whole image height. For example, an
            // image for id 11 that is 120 pixels wide holds three frames 40 wide.
            resSprs[id] = new Sprite(image, SPRITE_FRAME_WIDTHS[id], image.getHeight());
        }
    }

    public static void freeSprite(int id) {
        resSprs[id] = null;
    }

    public static void loadSprites(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            loadSprite(ids[i]);
        }
    }

    public static void freeSprites(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            freeSprite(ids[i]);
        }
    }

    public static void loadGFont(int id) {
        if (resGFonts[id] == null) {
            // The image and its description share an id: font 2 comes from "/font/2.png" and
            // "/font/2.txt".
            resGFonts[id] = new GFont(createImage("/font/" + id + ".png"), readText("/font/" + id + ".txt"));
        }
    }

    public static void loadGFonts(int[] ids) {
        for (int i = 0; i < ids.length; i++) {
            loadGFont(ids[i]);
        }
    }

    public static void freeGFont(int id) {
        resGFonts[id] = null;
    }

    /**
     * Always read anew, so a bank follows the language chosen last.
     */
    public static void loadText(int id) {
        // The path is the language folder plus the id, so with the default folder id 0 reads
        // "/en/0.txt".
        resTexts[id] = new TextBank(readText(langDir + id + ".txt"));
    }
}
