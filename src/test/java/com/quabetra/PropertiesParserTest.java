package com.quabetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

import org.junit.Test;

public class PropertiesParserTest {

    @Test
    public void parsesSeparatorsEscapesAndComments() throws Exception {
        String text = "a=1\nb:2\nc 3\n  d = 4\n# e=5\n! f=6\nk\\=ey=7\nu=\\u4e2d\\t\\n\nbare\n";
        Hashtable entries = new PropertiesParser(
                new ByteArrayInputStream(text.getBytes("ISO8859_1"))).load();
        assertEquals("1", entries.get("a"));
        assertEquals("2", entries.get("b"));
        assertEquals("3", entries.get("c"));
        assertEquals("4", entries.get("d"));
        assertEquals("7", entries.get("k=ey"));
        assertEquals("中\t\n", entries.get("u"));
        assertEquals("", entries.get("bare"));
        assertFalse(entries.containsKey("#"));
        assertFalse(entries.containsKey("e"));
        assertFalse(entries.containsKey("!"));
        // The seven entries are a, b, c, d, k=ey, u and bare.
        assertEquals(7, entries.size());
    }

    @Test
    public void resourceStringsCutAtCarriageReturnAndMarkMissingKeys() {
        ResourceStrings strings = ResourceStrings.getInstance("/strings.properties");
        assertEquals("value", strings.getString("crlf"));
        assertEquals("a", strings.getString("escaped"));
        // A missing key yields keynull, and a missing resource file yields isnull, instead of an
        // exception.
        assertEquals("keynull", strings.getString("missing"));
        assertEquals("isnull", ResourceStrings.getInstance("/missing.properties").getString("crlf"));
    }
}
