import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Keeps an array of strings as the one record of a MIDP record store. The default store holds
 * the best scores: five rank labels followed by five scores.
 */
public class dbClass {

    private String storeName;
    private RecordStore rs;
    private String data[];

    public dbClass() {
        // With no name given, the store is the best-scores one.
        this("BestScores");
    }

    dbClass(String storeName) {
        this.storeName = storeName;
    }

    /** Opens, or creates, the store once; a store that cannot be opened leaves the rest to throw. */
    public void openDB() {
        try {
            // The handle is opened only once and kept, so later openDB calls reuse it.
            if (rs == null) {
                rs = RecordStore.openRecordStore(storeName, true);
            }
        } catch (RecordStoreException e) {
        }
    }

    public int getRecordNumber() throws RecordStoreNotOpenException {
        return rs.getNumRecords();
    }

    public void setData(String str[]) {
        data = str;
    }

    public String[] getData() {
        return data;
    }

    /** Writes the data as the store's record, adding it the first time. */
    public void writeRecord() throws IOException, RecordStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // Layout is the count, then each string as writeUTF (length-prefixed modified UTF-8);
        // readData reads it back in this order. A null element throws NullPointerException.
        out.writeInt(data.length);
        for (int i = 0; i < data.length; i++) {
            out.writeUTF(data[i]);
        }
        byte[] record = bytes.toByteArray();
        // The first record added to a store gets ID 1, so setRecord(1) and getRecord(1) address
        // that one record.
        if (rs.getNumRecords() == 0) {
            rs.addRecord(record, 0, record.length);
        } else {
            rs.setRecord(1, record, 0, record.length);
        }
    }

    public void readData() throws IOException, RecordStoreException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
        // The stored count sizes the array, which replaces whatever setData gave.
        data = new String[in.readInt()];
        for (int i = 0; i < data.length; i++) {
            data[i] = in.readUTF();
        }
    }
}
