/*
 * Loads 100 lines into the app's result canvas at full screen. It checks that RIGHT and LEFT turn
 * pages and stop at the last and first page, and that FIRE and DOWN leave full screen while UP
 * enters it, with the text laid out again each time. Finally it checks that 返回 goes to the screen
 * set by setReturnScreen.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TextReaderCanvasTest {

    @Test
    public void keysTurnPagesAndToggleFullScreenAndBackReturns() throws Exception {
        MainApp app = Emulator.start();
        final TextReaderCanvas reader = app.resultCanvas;
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 100; i++) {
            text.append("第").append(i).append("行\r\n");
        }
        // The result canvas is shared with other tests in this JVM, so the page, mode and layout
        // are set before the text is given.
        reader.pageIndex = 1;
        reader.setFullScreenMode(true);
        reader.computeLayout();
        reader.setReturnScreen(app.aboutForm);
        reader.setText(text.toString());
        app.showScreen(reader);
        Emulator.awaitScreen(reader);

        int pages = reader.book.getPageCount();
        assertTrue(pages > 2);
        // Goes one press past the last page to show that RIGHT stays there.
        for (int i = 2; i <= pages + 1; i++) {
            reader.keyPressed(reader.getKeyCode(Canvas.RIGHT));
            assertEquals(Math.min(i, pages), reader.pageIndex);
        }
        // Likewise goes one press below page 1 to show that LEFT stops there.
        for (int i = pages - 1; i >= 0; i--) {
            reader.keyPressed(reader.getKeyCode(Canvas.LEFT));
            assertEquals(Math.max(i, 1), reader.pageIndex);
        }

        // Leaving full screen leaves fewer lines a page: the text is laid out again.
        reader.keyPressed(reader.getKeyCode(Canvas.FIRE));
        assertFalse(reader.fullScreen);
        assertTrue(reader.book.getPageCount() > pages);
        reader.keyPressed(reader.getKeyCode(Canvas.UP));
        assertTrue(reader.fullScreen);
        // Back at full screen, the page count returns to its first value.
        assertEquals(pages, reader.book.getPageCount());
        reader.keyPressed(reader.getKeyCode(Canvas.DOWN));
        assertFalse(reader.fullScreen);

        Emulator.press(reader, "返回");
        Emulator.awaitScreen(app.aboutForm);
    }
}
