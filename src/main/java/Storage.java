import javax.microedition.rms.RecordStore;

/** One byte array per record store name. */
public final class Storage {
	/** The stored bytes, or null when the store is absent. */
	public static byte[] load(String name) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, false);
			byte[] data = rs.getRecord(1);
			rs.closeRecordStore();
			return data;
		} catch (Exception e) {
			return null;
		}
	}

	public static void save(String name, byte[] data) {
		try {
			RecordStore rs = RecordStore.openRecordStore(name, true);
			if (rs.getNumRecords() == 0)
				rs.addRecord(data, 0, data.length);
			else
				rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
