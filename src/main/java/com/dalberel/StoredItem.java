package com.dalberel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class StoredItem {

	private int recordId;

	/**
	 * Name.
	 */
	private String name;

	/**
	 * Value.
	 */
	private String value;

	/**
	 * Constructor for new items. Note: ID will be default so addRecord is called
	 * on write
	 * 
	 * @param name
	 *            the Name
	 * @param value
	 *            the Value
	 */
	public StoredItem(String name, String value) {
		this(0);
		this.name = name;
		this.value = value;
	}

	/**
	 * Constructor for an item in the recordStore
	 * 
	 * @param recordId
	 *            the id
	 * @param inputBytes
	 *            the raw bytes
	 */
	public StoredItem(int recordId, byte[] inputBytes) {
		this(recordId);
		fromBytes(inputBytes);
	}

	/**
	 * Constructor for an item in the recordStore
	 * 
	 * @param recordId
	 *            the id
	 */
	public StoredItem(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * default constructor
	 */
	public StoredItem() {
	}

	/**
	 * Creates a byte[] for storage
	 * 
	 * @return byte[] of the item
	 */
	public byte[] toBytes() {
		try {
			ByteArrayOutputStream bais = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bais);
			dos.writeUTF(name);
			dos.writeUTF(value);
			dos.close();
			return bais.toByteArray();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		// Reached only on IOException, when null is returned.
		return null;
	}

	public int getRecordId() {
		return recordId;
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the value
	 * 
	 * @return value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * Initializes object from byte[]
	 * 
	 * @param bytes
	 *            from persistent storage
	 */
	public void fromBytes(byte[] bytes) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			DataInputStream dis = new DataInputStream(bais);

			name = dis.readUTF();
			value = dis.readUTF();
			dis.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	public void setRecordId(int recordId) {
		this.recordId = recordId;
	}

	/**
	 * Setter for name
	 * 
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Setter for value
	 * 
	 * @param value
	 *            the new value
	 */
	public void setValue(String value) {
		this.value = value;
	}

}
