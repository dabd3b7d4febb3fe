/*
 * Splits a string into fixed-size pages of wrapped lines for display. Callers set charsPerLine and
 * linesPerPage, call paginate, then read pages by number through getPage and getPageCount.
 * paginate walks the text as two-byte pairs from ByteStringCodec, counting a character with a
 * nonzero high byte as two columns.
 */
package com.dalberel;

import java.util.Vector;

public class TextPaginator {

	private int charsPerLine;

	private int linesPerPage;

	private int pageCount;

	private Vector pages = new Vector();

	public int getCharsPerLine() {
		return charsPerLine;
	}

	public int getPageCount() {
		return pageCount;
	}

	public String getPage(int pageNum) {
		// Out-of-range numbers are clamped to the first or last page. This relies on paginate
		// having run, since pageCount is 0 before it.
		if (pageNum <= 0)
			pageNum = 1;
		if (pageNum > pageCount) {
			pageNum = pageCount;
		}
		return pages.elementAt(pageNum - 1).toString();
	}

	public int getLinesPerPage() {
		return linesPerPage;
	}

	public void paginate(String input) {
		pages.removeAllElements();
		byte[] line = new byte[charsPerLine * 2 + linesPerPage * 2];// 保存当前行内容
		int off = 0; // 行缓冲区的当前指针位置
		int linesInPage = 0; // 当前页面中已经写入的行数
		int charsInLine = 0; // 当前行中已经写入的字符数

		StringBuffer buf = new StringBuffer();// 保存当前页面

		int lineBytes = 0; // 当前行中写入的字节数
		byte[] bytes = ByteStringCodec.stringToBytes(input);
		int i = 0;
		// stringToBytes yields two bytes per char, so the length is even and both reads below stay
		// in range.
		while (i + 1 <= bytes.length) {
			boolean cr = false; // 是否为 '\n'回车
			byte lo = bytes[i++];
			byte hi = bytes[i++];
			if (lo == 13 && hi == 0) {
				continue;
			}
			if (off == 0 && lo == 10 && hi == 0) {
				// '\n'不允许写在每行的行首
				continue;
			}
			line[off++] = lo;
			line[off++] = hi;
			charsInLine++;
			if (hi != 0) {
				charsInLine++;
			}
			lineBytes += 2;

			if (lo == 10 && hi == 0) { // newLine
				cr = true;
				// 读进一个 '\n'，表明需要换行，后面补一个空格
				line[off++] = 32;
				line[off++] = 0;
				lineBytes += 2;
			}

			// Because the check further down resets linesInPage the moment it reaches
			// linesPerPage, this branch is taken only when linesPerPage is 0.
			if (linesInPage == linesPerPage) {
				buf.append(ByteStringCodec.bytesToString(line, lineBytes)); // 上一页已经满了，加入列表
				pages.addElement(buf.toString());
				charsInLine = 0;
				off = 0;
				lineBytes = 0;
				line = null;
				line = new byte[charsPerLine * 2]; // 重置新页
				buf = null;
				buf = new StringBuffer();
				linesInPage = 0;
				continue;
			}

			boolean lineIsWrite = false; // 这一行已经写到Stringbuffer了吗？

			// With charsPerLine 10 and plain ASCII text, the ninth character gives 9 + 1 >= 10, so
			// each wrapped line holds nine characters.
			if (charsInLine + 1 >= charsPerLine || cr) {
				// 如果此行的字符数已经到达一行的最大字符数目，或者有回车符，应该
				// 将字符写入到Stringbuffer中
				lineIsWrite = true;
				buf.append(ByteStringCodec.bytesToString(line, lineBytes));
				if (!cr) {

					// 如果没有回车，则添加换行符
					buf.append("\n");
				}

				linesInPage++;
				charsInLine = 0;
				off = 0;
				lineBytes = 0;
				line = null;
				line = new byte[charsPerLine * 2 + linesPerPage * 2]; // 重置新行
			}

			if (linesInPage == linesPerPage) {
				// 如果行已满，加入到列表中
				if (!lineIsWrite) {
					buf.append(ByteStringCodec.bytesToString(line, lineBytes));
				}
				pages.addElement(buf.toString());
				charsInLine = 0;
				off = 0;
				lineBytes = 0;
				line = null;
				line = new byte[charsPerLine * 2 + linesPerPage * 2]; // 重置新页
				buf = null;
				buf = new StringBuffer();
				linesInPage = 0;
			}
		}

		// Text left in an unfinished line joins the last page.
		if (charsInLine > 0) {
			buf.append(ByteStringCodec.bytesToString(line, lineBytes));
		}

		// Empty text still gives one (empty) page, so page 1 always exists.
		if (buf.length() > 0 || pages.isEmpty()) {
			pages.addElement(buf.toString());
		}
		line = null;

		// set pageCount
		pageCount = pages.size();
	}

	public void setCharsPerLine(int charsPerLine) {
		this.charsPerLine = charsPerLine;
	}

	public void setLinesPerPage(int linesPerPage) {
		this.linesPerPage = linesPerPage;
	}
}
