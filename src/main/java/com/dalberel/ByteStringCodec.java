package com.dalberel;

public class ByteStringCodec {

	/**
	 * Takes a byte[] and converts it to a String
	 * 
	 * @param b
	 *            The byte[] to be converted
	 * @return The new String.
	 */
	public static String bytesToString(byte[] b) {
		return bytesToString(b, b.length);
	}

	/**
	 * Takes a byte[] and converts it to a String, two bytes (low, high) per
	 * character
	 * 
	 * @param b
	 *            The byte[] to be converted to a String
	 * @param length
	 *            Only this many bytes will be converted.
	 * @return The new String.
	 */
	public static String bytesToString(byte[] b, int length) {
		StringBuffer ret = new StringBuffer("");
		int x = 0;
		while (x < length) {
			int lo, hi;

			lo = b[x++];
			if (lo < 0) {
				lo = 256 + lo;
			}

			hi = b[x++];
			if (hi < 0) {
				hi = 256 + hi;
			}

			int bval = (hi << 8) + lo;
			ret.append((char) (bval));
		}
		return ret.toString();
	}

	/**
	 * Takes a String and turns it into a byte[]
	 * 
	 * @param s
	 *            the String
	 * @return byte[] for storing
	 */
	public static byte[] stringToBytes(String s) {
		byte[] bret = new byte[s.length() << 1];
		int index = 0;
		for (int x = 0; x < s.length(); x++) {
			char ch = s.charAt(x);
			bret[index++] = (byte) (ch & 0xFF);
			bret[index++] = (byte) (ch >> 8);
		}
		return bret;
	}
}
