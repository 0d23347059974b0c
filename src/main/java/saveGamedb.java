import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

/**
 * Keeps the player's progress, the highest level unlocked, in a record store of its own.
 */
public class saveGamedb extends dbClass {

    public saveGamedb() {
        super("GameProgress");
    }

    /** The highest level unlocked; level 1 when nothing is saved yet. */
    public int readLevel() throws IOException, RecordStoreException {
        // openDB opens the store only once, so calling it on every read costs nothing after the
        // first.
        openDB();
        // An empty store means no level has been completed yet.
        if (getRecordNumber() == 0) {
            return 1;
        }
        readData();
        // The level is kept as a decimal string in the record's only slot.
        return Integer.parseInt(getData()[0]);
    }

    public void writeLevel(int level) throws IOException, RecordStoreException {
        openDB();
        setData(new String[] { "" + level });
        writeRecord();
    }
}
