/*
 * Presses 退出 on the main menu and waits until MainApp.instance becomes null, which shows that the
 * MIDlet has ended.
 */
package com.dalberel.comm.ui;

import org.junit.Test;

public class ExitTest {

    @Test
    public void exitEndsTheMidlet() throws Exception {
        MainApp app = Emulator.start();
        Emulator.press(app.mainMenu, "退出");
        Emulator.await(() -> MainApp.instance == null);
    }
}
