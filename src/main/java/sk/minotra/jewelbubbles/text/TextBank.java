package sk.minotra.jewelbubbles.text;

import java.util.Hashtable;

/**
 * One bank of texts of the chosen language, read from lines `id=text`, where `\n` stands for a
 * line break.
 */
public class TextBank {

    private Hashtable texts = new Hashtable();

    public TextBank(String content) {
        int start = 0;
        while (start < content.length()) {
            int end = content.indexOf('\n', start);
            if (end < 0) {
                end = content.length();
            }
            String line = content.substring(start, end);
            int separator = line.indexOf('=');
            if (separator > 0) {
                texts.put(Integer.valueOf(line.substring(0, separator).trim()),
                        replaceLineBreaks(line.substring(separator + 1)));
            }
            start = end + 1;
        }
    }

    private static String replaceLineBreaks(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n') {
                sb.append('\n');
                i++;
            } else if (c != '\r') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The text with that id, or an empty text where the bank has none.
     */
    public String getHashedString(int id) {
        String text = (String) texts.get(Integer.valueOf(id));
        return text == null ? "" : text;
    }
}
