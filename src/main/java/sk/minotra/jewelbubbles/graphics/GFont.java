/*
 * Turns a text description into a width and a start offset for each glyph, where the offsets are
 * running sums of the widths along the image. stringWidth sums the widths, and drawString first
 * moves the pen by the anchor and then copies each glyph's region. Characters absent from the list
 * are skipped both when measuring and when drawing, so the two always agree.
 */
package sk.minotra.jewelbubbles.graphics;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bitmap font: one strip of glyphs side by side, described by three lines: the glyph height,
 * the characters in strip order, and their widths. Anchors: LEFT and RIGHT align on x, BASELINE
 * centres on x; TOP puts the top at y, BOTTOM centres on y.
 */
public class GFont {

    private Image glyphs;
    private String characters;
    private int[] widths;
    private int[] offsets;
    private int height;

    public GFont(Image glyphs, String description) {
        this.glyphs = glyphs;
        // The description needs at least two line breaks. The character line between them is taken
        // as is, without trim, so a space can itself be a glyph.
        int firstBreak = description.indexOf('\n');
        int secondBreak = description.indexOf('\n', firstBreak + 1);
        height = Integer.parseInt(description.substring(0, firstBreak).trim());
        characters = description.substring(firstBreak + 1, secondBreak);
        widths = new int[characters.length()];
        offsets = new int[characters.length()];
        // A trailing space is added so that the last width ends at a space like the others. For
        // example, "5 7 3" gives widths 5, 7, 3 and offsets 0, 5, 12.
        String widthList = description.substring(secondBreak + 1).trim() + " ";
        int x = 0;
        // One width is read per character, and the widths must be separated by exactly one space
        // each.
        for (int i = 0, start = 0; i < widths.length; i++) {
            int end = widthList.indexOf(' ', start);
            widths[i] = Integer.parseInt(widthList.substring(start, end));
            offsets[i] = x;
            x += widths[i];
            start = end + 1;
        }
    }

    public int getHeight() {
        return height;
    }

    public int stringWidth(char[] text) {
        int width = 0;
        for (int i = 0; i < text.length; i++) {
            int glyph = characters.indexOf(text[i]);
            if (glyph >= 0) {
                width += widths[glyph];
            }
        }
        return width;
    }

    public void drawString(Graphics g, char[] text, int x, int y, int anchor) {
        // BASELINE is tested first, so it wins when RIGHT is also set. A text 30 wide moves 15 to
        // the left.
        if ((anchor & Graphics.BASELINE) != 0) {
            x -= stringWidth(text) >> 1;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x -= stringWidth(text);
        }
        if ((anchor & Graphics.BOTTOM) != 0) {
            // Moves the text up by half the glyph height; a height of 12 gives y - 6.
            y -= height >> 1;
        }
        for (int i = 0; i < text.length; i++) {
            int glyph = characters.indexOf(text[i]);
            if (glyph >= 0) {
                // A zero-width glyph is not drawn, and the pen moves by its width of 0.
                if (widths[glyph] > 0) {
                    g.drawRegion(glyphs, offsets[glyph], 0, widths[glyph], height, Sprite.TRANS_NONE, x, y,
                            Graphics.TOP | Graphics.LEFT);
                }
                x += widths[glyph];
            }
        }
    }
}
