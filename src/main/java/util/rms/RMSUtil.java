package util.rms;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RMSUtil {

    /**
     * Opens an existing store; a missing one throws RecordStoreNotFoundException.
     */
    public static RecordStore openERMS(String name) throws RecordStoreException {
        return RecordStore.openRecordStore(name, false);
    }

    /**
     * Opens the store, creating it when it is absent.
     */
    public static RecordStore openARMS(String name) throws RecordStoreException {
        return RecordStore.openRecordStore(name, true);
    }
}
