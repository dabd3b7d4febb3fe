/*
 * Keeps an in-memory Vector of StoredItem objects mirrored in a named MIDP record store. loadAll
 * rebuilds the Vector from every record in the store, while add, update and delete each change one
 * record and keep the Vector in step. Each operation opens the store, creating it if absent, and
 * closes it in a finally block, so no handle is held between calls. RecordStoreException is
 * printed rather than thrown, so callers get no signal that a write failed.
 */
package com.dalberel;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordStorage {

	/**
	 * Shared empty byte array.
	 */
	private static byte[] EMPTY_BYTES = new byte[0];

	/**
	 * list of all records
	 */
	private Vector records = new Vector();

	/**
	 * store name
	 */
	private String storeName;

	/**
	 * Constructor, takes a store name.
	 * 
	 * @param storeName
	 *            : the name of the store
	 */
	public RecordStorage(String storeName) {
		this.storeName = storeName;
	}

	/**
	 * Writes the item's current name and value over its existing record. An item whose record id
	 * is still 0 gets a new record instead, and is not added to the Vector here.
	 */
	public void update(StoredItem item) {
		writeRecord(item);
	}

	public StoredItem add(String name, String value) {
		StoredItem s = new StoredItem(name, value);
		records.addElement(s);
		writeRecord(s);
		return s;
	}

	public void delete(StoredItem item) {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			// The record store removal comes first; if it throws, the item stays in the Vector.
			recordStore.deleteRecord(item.getRecordId());
			records.removeElement(item);
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException rse) {
				rse.printStackTrace();
			}
		}
	}

	public StoredItem findByName(String name) {
		for (Enumeration e = records.elements(); e.hasMoreElements();) {
			StoredItem current = (StoredItem) e.nextElement();
			if (current.getName().equals(name))
				return current;
		}
		return null;
	}

	public Vector getRecords() {
		return records;
	}

	/**
	 * Load all records into selection
	 * 
	 * @return true if some record exists, else false
	 */
	public boolean loadAll() {
		RecordStore recordStore = null;
		RecordEnumeration recordEnum = null;
		boolean exists = false;
		// Clearing first means a failed open leaves the Vector empty rather than stale.
		records.removeAllElements();
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);
			recordEnum = recordStore.enumerateRecords(null, null, false);
			while (recordEnum.hasNextElement()) {
				exists = true;
				int recordId = recordEnum.nextRecordId();
				byte[] byteData = recordStore.getRecord(recordId);

				StoredItem t = new StoredItem(recordId, byteData);

				records.addElement(t);
			}
		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		} finally {

			if (recordEnum != null) {
				recordEnum.destroy();
			}

			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException rse) {
				rse.printStackTrace();
			}
		}
		return exists;
	}

	/**
	 * Write the provided StoredItem into RS. If the item exists already, update
	 * it.
	 * 
	 * @param s
	 *            - StoredItem to write
	 */
	private void writeRecord(StoredItem s) {
		RecordStore recordStore = null;
		try {
			recordStore = RecordStore.openRecordStore(storeName, true);

			byte[] writeBytes = s.toBytes();

			int recordId = s.getRecordId();

			// Id 0 marks an item that was never stored, since record store ids start at 1. The id
			// returned by addRecord is saved back so later writes replace this record.
			if (recordId == 0) {
				recordId = recordStore.addRecord(writeBytes, 0,
						writeBytes.length);
				s.setRecordId(recordId);
			} else {
				recordStore.setRecord(recordId, writeBytes, 0,
						writeBytes.length);
			}
			writeBytes = null;

		} catch (RecordStoreException rse) {
			rse.printStackTrace();
		} finally {
			try {
				if (recordStore != null) {
					recordStore.closeRecordStore();
				}
			} catch (RecordStoreException rse) {
				rse.printStackTrace();
			}
		}
	}
}
