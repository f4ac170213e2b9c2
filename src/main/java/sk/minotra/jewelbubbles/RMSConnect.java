package sk.minotra.jewelbubbles;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import sk.minotra.jewelbubbles.powV2.PowV2ScoreTable;

/**
 * One record store and the score table it keeps, in its first record. The table is read when the
 * connection is made, so a save never writes a table that was not read.
 */
public class RMSConnect {

    private String storeName;
    private PowV2ScoreTable table;

    public RMSConnect(String storeName, PowV2ScoreTable table) {
        this.storeName = storeName;
        this.table = table;
        load();
    }

    /**
     * The first record of the store, or null where the store or the record is not there.
     */
    static byte[] read(String storeName) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, false);
            try {
                return store.getNumRecords() > 0 ? store.getRecord(1) : null;
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /**
     * Writes the first record, creating the store where it is not there.
     */
    static void write(String storeName, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            try {
                if (store.getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException e) {
            System.out.println("cannot save " + storeName + ": " + e);
        }
    }

    public boolean isExist() {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(storeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the store into the table; answers whether the store was there.
     */
    public boolean load() {
        byte[] data = read(storeName);
        try {
            table.read(data == null ? null : new DataInputStream(new ByteArrayInputStream(data)));
        } catch (IOException e) {
            System.out.println("cannot read " + storeName + ": " + e);
        }
        return data != null || isExist();
    }

    public void create() {
        try {
            RecordStore.openRecordStore(storeName, true).closeRecordStore();
        } catch (RecordStoreException e) {
            System.out.println("cannot create " + storeName + ": " + e);
        }
    }

    public void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            table.write(new DataOutputStream(bytes));
        } catch (IOException e) {
            System.out.println("cannot write " + storeName + ": " + e);
        }
        write(storeName, bytes.toByteArray());
    }
}
