package sk.minotra.jewelbubbles.powV2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The results of one pack of levels, item i for level i.
 */
public class PowV2ScoreTable {

    public String userName;
    private Vector items = new Vector();

    /**
     * Puts the item at index pos in place of the one there, or after the last one.
     */
    public void insertScoreItem(PowV2ScoreItem item, int pos) {
        if (pos < items.size()) {
            items.setElementAt(item, pos);
        } else {
            items.addElement(item);
        }
    }

    public Vector getScoresForGame(int gameId) {
        Vector scores = new Vector();
        for (int i = 0; i < items.size(); i++) {
            PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
            if (item.powGameId == gameId) {
                scores.addElement(item);
            }
        }
        return scores;
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeInt(items.size());
        for (int i = 0; i < items.size(); i++) {
            PowV2ScoreItem item = (PowV2ScoreItem) items.elementAt(i);
            out.writeInt(item.powGameId);
            out.writeInt(item.scorePos);
            out.writeUTF(item.userName == null ? "" : item.userName);
            out.writeInt(item.scoreValue);
        }
    }

    /**
     * Replaces the items with the ones read; null data leaves the table empty.
     */
    public void read(DataInputStream in) throws IOException {
        items.removeAllElements();
        if (in == null) {
            return;
        }
        for (int count = in.readInt(); count > 0; count--) {
            PowV2ScoreItem item = new PowV2ScoreItem();
            item.powGameId = in.readInt();
            item.scorePos = in.readInt();
            item.userName = in.readUTF();
            item.scoreValue = in.readInt();
            items.addElement(item);
        }
    }
}
