/*
 * Static helpers for parsing flags, reading bundled resources, splitting strings and printing
 * debug output. Nothing is shared between them except the debug flag read by debugPrint.
 */
package com.dalberel;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Vector;

public class TextUtils {
	private static boolean debug = true;

	/**
	 * Returns true for "1" or any letter case of "true", and false for everything else; a null
	 * argument throws NullPointerException.
	 */
	public static boolean parseBoolean(String s) {
		if (s.equals("1"))
			return true;
		else if (s.toUpperCase().equals("TRUE"))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * @param c
	 *            - 需要读取文件的类
	 * @param resourceName
	 *            - 文本文件的路径
	 * @return 文件内容，出错时为 null
	 */
	public static String readResourceText(Object c, String resourceName) {
		// Any exception from wrapping or reading the stream makes the method return null. Bytes
		// are decoded with the platform default encoding.
		InputStream in = c.getClass().getResourceAsStream(resourceName);
		InputStreamReader isr = null;
		try {
			isr = new InputStreamReader(in);
		} catch (Exception e) {
			return null;
		}
		StringBuffer fileBuffer = new StringBuffer();
		char[] buffer = new char[1024];
		int charsRead = -1;
		try {
			while ((charsRead = isr.read(buffer, 0, 1024)) != -1) {
				fileBuffer.append(buffer, 0, charsRead);
			}
			buffer = null;
			return fileBuffer.toString();
		} catch (Exception e) {
			return null;
		} finally {
			try {
				isr.close();
				in.close();
			} catch (Exception e) {
			}
			fileBuffer = null;
		}
	}

	// 读取至多 10 段 UTF 字符串并逐字符与 0x60 异或
	public static String readEncodedResource(Object c, String resourceName) {
		InputStream in = c.getClass().getResourceAsStream(resourceName);
		DataInputStream dis = new DataInputStream(in);
		StringBuffer fileBuffer = new StringBuffer();
		try {
			// Reading stops at the tenth string, at an empty or blank string, or at the first
			// exception such as end of stream; whatever was read before that point is kept.
			for (int i = 0; i < 10; i++) {
				String line = dis.readUTF();
				if (isEmpty(line))
					break;
				fileBuffer.append(line);
				line = null;
			}
		} catch (Exception e) {
		} finally {
			try {
				dis.close();
				in.close();
			} catch (Exception e) {
			}
		}
		String all = fileBuffer.toString();
		fileBuffer = null;
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < all.length(); i++) {
			result.append((char) (all.charAt(i) ^ 0x60));
		}
		String rs = result.toString();
		result = null;
		return rs;
	}

	public static boolean isExpired() {
		Calendar c = Calendar.getInstance();
		StringBuffer sb = new StringBuffer();
		// Builds the current date as a zero-padded year-month-day string, so the string comparison
		// below orders dates correctly.
		sb.append(c.get(Calendar.YEAR));
		if (c.get(Calendar.MONTH) + 1 < 10)
			sb.append("0");
		sb.append(c.get(Calendar.MONTH) + 1);
		if (c.get(Calendar.DAY_OF_MONTH) < 10)
			sb.append("0");
		sb.append(c.get(Calendar.DAY_OF_MONTH));

		if (sb.toString().compareTo("20050901") > 0)
			return true;
		else
			return false;
	}

	/**
	 * Null, or any object whose toString is only whitespace, counts as empty.
	 */
	public static boolean isEmpty(Object o) {
		if (o == null)
			return true;
		else if (o.toString().trim().equals(""))
			return true;
		else
			return false;
	}

	public static void debugPrint(String s) {
		if (debug) {
			System.out.println(s);
		}
	}

	public static int power(int num, int exponent) {
		// Multiplies num into itself exponent - 1 times: power(2, 3) goes 2, 4, 8. Any exponent of
		// 1 or less returns num unchanged, and overflow wraps silently.
		int result = num;
		for (int i = exponent; i > 1; i--) {
			result *= num;
		}
		return result;
	}

	/**
	 * Splits a string by a character into a vector
	 * 
	 * @param splitOn
	 *            a string to be split
	 * @param delimiter
	 *            the delimiter
	 * @param result
	 *            target Vector
	 * @return Vector of the split strings
	 */
	public static Vector split(String splitOn, char delimiter, Vector result) {
		if (splitOn == null) {
			return null;
		}
		int substringStart = 0;
		int substringEnd = 0;
		boolean substringStarted = false;
		int splitLength = splitOn.length();
		// Empty input returns a fresh Vector, leaving the caller's result untouched.
		if (splitLength == 0) {
			return new Vector();
		}
		char c;

		// Runs of delimiters produce no empty strings: "a,,b," split on ',' adds "a" and "b".
		// Elements are appended to result without clearing it.
		for (int i = 0; i < splitLength; i++) {
			c = splitOn.charAt(i);
			if (c == delimiter) {
				if (substringStarted) {
					substringEnd = i;
					result.addElement(splitOn.substring(substringStart,
							substringEnd));

					substringStarted = false;
				}
				substringStart = i + 1;
			} else {
				substringStarted = true;
			}
		}
		if (substringStarted) {
			result.addElement(splitOn.substring(substringStart,
					splitLength));
		}
		return result;
	}

	/**
	 * Splits a string by a character into a vector
	 * 
	 * @param splitOn
	 *            string to be split
	 * @param delimiter
	 *            the delimiter
	 * @return Vector of the split strings
	 */
	public static Vector split(String splitOn, char delimiter) {

		return split(splitOn, delimiter, new Vector());
	}
}
