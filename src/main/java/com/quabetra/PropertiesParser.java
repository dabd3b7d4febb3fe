package com.quabetra;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class PropertiesParser {

	private static final String SEPARATORS = "=: ";
	private Hashtable entries = new Hashtable();
	private boolean trimmed;

	public boolean isTrimmed() {
		return trimmed;
	}

	private InputStream input;
	private static final String WHITESPACE = " \t\r\n\f";

	public PropertiesParser(InputStream is) {
		trimmed = false;
		input = is;
	}

	private String unescape(String str) {
		int len = str.length();
		StringBuffer outBuffer = new StringBuffer(len);

		for (int x = 0; x < len;) {
			char aChar = str.charAt(x++);
			if (aChar == '\\' && x < len) {
				aChar = str.charAt(x++);
				if (aChar == 'u') {
					// Read the xxxx
					int value = 0;
					for (int i = 0; i < 4; i++) {
						aChar = str.charAt(x++);
						switch (aChar) {
						case '0':
						case '1':
						case '2':
						case '3':
						case '4':
						case '5':
						case '6':
						case '7':
						case '8':
						case '9':
							value = (value << 4) + aChar - '0';
							break;
						case 'a':
						case 'b':
						case 'c':
						case 'd':
						case 'e':
						case 'f':
							value = (value << 4) + 10 + aChar - 'a';
							break;
						case 'A':
						case 'B':
						case 'C':
						case 'D':
						case 'E':
						case 'F':
							value = (value << 4) + 10 + aChar - 'A';
							break;
						default:
							throw new IllegalArgumentException(
									"Malformed \\uxxxx encoding.");
						}
					}
					outBuffer.append((char) value);
				} else {
					if (aChar == 't') {
						aChar = '\t';
					} else if (aChar == 'r') {
						aChar = '\r';
					} else if (aChar == 'n') {
						aChar = '\n';
					} else if (aChar == 'f') {
						aChar = '\f';
					}
					outBuffer.append(aChar);
				}
			} else {
				outBuffer.append(aChar);
			}
		}
		return outBuffer.toString();
	}

	/**
	 * Reads a property list (key and element pairs) from the input stream.
	 */
	public Hashtable load() throws IOException {
		InputStreamReader isr = new InputStreamReader(input, "ISO8859_1");
		String line;

		while ((line = readLine(isr)) != null) {
			int len = line.length();

			// Leading whitespaces must be deleted first.
			int i = 0;
			while (i < len && WHITESPACE.indexOf(line.charAt(i)) != -1) {
				i++;
			}

			// If empty line or begins with a comment character, skip this line.
			if (i == len || line.charAt(i) == '#' || line.charAt(i) == '!') {
				continue;
			}

			// The characters up to the next separator describe the key.
			// Escaped characters are skipped.
			int start = i;
			for (; i < len; i++) {
				char aChar = line.charAt(i);
				// Skips the escaped character so "a\=b" stays one key.
				if (aChar == '\\' && i + 1 < len) {
					i++;
				} else if (SEPARATORS.indexOf(aChar) != -1) {
					break;
				}
			}

			// Now we've found the end of the key.
			int keyEnd = i;

			// Skip whitespaces.
			while (i < len && WHITESPACE.indexOf(line.charAt(i)) != -1) {
				i++;
			}

			// ... and a maximum of one of the separators.
			if (i < len && SEPARATORS.indexOf(line.charAt(i)) != -1) {
				i++;
			}

			// Skip whitespaces once more, to find the beginning of the value.
			while (i < len && WHITESPACE.indexOf(line.charAt(i)) != -1) {
				i++;
			}

			String tempKey = line.substring(start, keyEnd);

			String tempValue;
			// A line with no separator gives its whole text as key and an empty value.
			if (keyEnd < len) {
				// The value runs to the end of the line.
				tempValue = line.substring(i, len);
			} else {
				tempValue = "";
			}
			String key = unescape(tempKey);
			String value = unescape(tempValue);
			// A repeated key overwrites the earlier value.
			entries.put(key, value);
		}
		input.close();
		return entries;
	}

	/**
	 * Reads the next line, up to '\n' or the end of the stream.
	 * 
	 * @return null if the stream is at its end, otherwise the line.
	 */
	private String readLine(InputStreamReader isr) throws IOException {
		StringBuffer sb = new StringBuffer();
		int ch;

		try {
			ch = isr.read();
		} catch (EOFException ex) {
			return null;
		}

		if (ch == -1) {
			return null;
		}

		// Only '\n' ends a line, so a trailing '\r' from CRLF input stays in the line and reaches
		// the value.
		while (((char) ch) != '\n' && ch != -1) {
			sb.append((char) ch);

			try {
				ch = isr.read();
			} catch (EOFException ex) {
				return sb.toString();
			}

		}
		return sb.toString();
	}

	public void setTrimmed(boolean trimmed) {
		this.trimmed = trimmed;
	}
}
