package sk.minotra.jewelbubbles.text;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import sk.minotra.jewelbubbles.graphics.GFont;
import sk.minotra.jewelbubbles.util.Rectangle;

/**
 * A text wrapped to a width in lines, on spaces and line breaks, in a bitmap font or the system
 * font. drawText anchors as GFont does, within a rectangle: LEFT, RIGHT or BASELINE (centred)
 * across it, TOP or BOTTOM (centred) down it.
 */
public class PreparedText {

    private GFont gFont;
    private Font font;
    private int fontColor;
    private int lineHeightCorrection;
    private Vector lines = new Vector();

    public PreparedText(GFont gFont) {
        this.gFont = gFont;
    }

    public PreparedText(Font font) {
        this.font = font;
    }

    private int width(String text) {
        return gFont != null ? gFont.stringWidth(text.toCharArray()) : font.stringWidth(text);
    }

    private int lineHeight() {
        return (gFont != null ? gFont.getHeight() : font.getHeight()) + lineHeightCorrection;
    }

    /**
     * A paragraph that fits stays as it is; a longer one breaks between words, and a word wider
     * than the width stands on a line of its own.
     */
    public void prepareText(String text, int maxWidth) {
        lines.removeAllElements();
        int start = 0;
        while (true) {
            int end = text.indexOf('\n', start);
            String paragraph = text.substring(start, end < 0 ? text.length() : end);
            if (width(paragraph) <= maxWidth) {
                lines.addElement(paragraph);
            } else {
                String line = null;
                int wordStart = 0;
                while (wordStart <= paragraph.length()) {
                    int wordEnd = paragraph.indexOf(' ', wordStart);
                    if (wordEnd < 0) {
                        wordEnd = paragraph.length();
                    }
                    String word = paragraph.substring(wordStart, wordEnd);
                    wordStart = wordEnd + 1;
                    if (word.length() == 0) {
                        continue;
                    }
                    if (line == null) {
                        line = word;
                    } else if (width(line + " " + word) <= maxWidth) {
                        line = line + " " + word;
                    } else {
                        lines.addElement(line);
                        line = word;
                    }
                }
                lines.addElement(line == null ? "" : line);
            }
            if (end < 0) {
                break;
            }
            start = end + 1;
        }
    }

    public int getLines() {
        return lines.size();
    }

    public String getText(int line) {
        return (String) lines.elementAt(line);
    }

    public int getTextHeight() {
        return lines.size() * lineHeight();
    }

    public void setFontColor(int color) {
        fontColor = color;
    }

    public void setLineHeightCorrection(int correction) {
        lineHeightCorrection = correction;
    }

    /**
     * offsetY scrolls the text up by that many pixels.
     */
    public void drawText(Graphics g, Rectangle rect, int offsetY, int anchor) {
        int x = rect.x;
        int horizontal = Graphics.LEFT;
        if ((anchor & Graphics.BASELINE) != 0) {
            x = rect.getCenterX();
            horizontal = Graphics.BASELINE;
        } else if ((anchor & Graphics.RIGHT) != 0) {
            x = rect.x + rect.width;
            horizontal = Graphics.RIGHT;
        }
        int y = rect.y - offsetY;
        if ((anchor & Graphics.BOTTOM) != 0) {
            y += (rect.height - getTextHeight()) >> 1;
        }
        for (int i = 0; i < lines.size(); i++) {
            if (gFont != null) {
                gFont.drawString(g, getText(i).toCharArray(), x, y, horizontal | Graphics.TOP);
            } else {
                g.setColor(fontColor);
                g.setFont(font);
                g.drawString(getText(i), x, y,
                        (horizontal == Graphics.BASELINE ? Graphics.HCENTER : horizontal) | Graphics.TOP);
            }
            y += lineHeight();
        }
    }
}
