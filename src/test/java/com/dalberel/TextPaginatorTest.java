/*
 * Checks how TextPaginator lays text into lines and pages by display columns. A line holds one
 * column fewer than its width, and wide characters take two columns. Carriage returns are dropped
 * and newlines end lines. Pages fill up to the line count. The helper sets both sizes before
 * paginate for every test.
 */
package com.dalberel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TextPaginatorTest {

    private static TextPaginator paginate(String text, int charsPerLine, int linesPerPage) {
        TextPaginator book = new TextPaginator();
        book.setCharsPerLine(charsPerLine);
        book.setLinesPerPage(linesPerPage);
        book.paginate(text);
        return book;
    }

    @Test
    public void lineBreaksOneColumnEarly() {
        TextPaginator book = paginate("abcdefg", 5, 10);
        assertEquals(1, book.getPageCount());
        // With a width of 5, each line holds four columns, so "abcdefg" breaks after d.
        assertEquals("abcd\nefg", book.getPage(1));
    }

    @Test
    public void wideCharactersTakeTwoColumns() {
        // At four columns a line, two wide characters fill the first line, and the third fits
        // beside "a".
        assertEquals("中文\n字a", paginate("中文字a", 5, 10).getPage(1));
    }

    @Test
    public void carriageReturnsAreDroppedAndNewlinesEndLines() {
        assertEquals("ab\n c", paginate("ab\r\nc", 10, 10).getPage(1));
    }

    @Test
    public void fullPagesStartNewPagesAndPageNumbersAreClamped() {
        // Fourteen characters at four a line make four lines, which is two pages at two lines a
        // page. Page 1 ends with the newline that leads into page 2.
        TextPaginator book = paginate("aaaabbbbccccdd", 5, 2);
        assertEquals(2, book.getPageCount());
        assertEquals("aaaa\nbbbb\n", book.getPage(1));
        assertEquals("cccc\ndd", book.getPage(2));
        // Page numbers below 1 read page 1, and numbers past the count read the last page.
        assertEquals(book.getPage(1), book.getPage(0));
        assertEquals(book.getPage(2), book.getPage(3));
        // Empty text still yields an empty page 1.
        assertEquals("", paginate("", 5, 2).getPage(1));
    }
}
