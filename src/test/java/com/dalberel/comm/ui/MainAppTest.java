/*
 * Starts the MIDlet and checks the main menu's title, logo image and command labels, plus the
 * about text. It also checks that 关于 opens the about screen and that its 返回 command leads back to
 * the menu.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MainAppTest {

    @Test
    public void startShowsTheMainMenuWithLogoAndCommands() throws Exception {
        MainApp app = Emulator.start();
        assertEquals("常用查询 1.0", app.mainMenu.getTitle());
        assertNotNull(app.mainMenu.logoItem.getImage());
        // The labels are compared as a list, so their order matters as well as their text.
        assertEquals(Arrays.asList("身份证查询", "手机号查询", "邮编/区号查询", "设置", "关于", "退出"),
                Emulator.labels(app.mainMenu));
        assertTrue(app.aboutForm.infoItem.getText().indexOf("常用查询1.0") >= 0);
    }

    @Test
    public void aboutAndBackReturnToTheMenu() throws Exception {
        MainApp app = Emulator.start();
        Emulator.press(app.mainMenu, "关于");
        Emulator.awaitScreen(app.aboutForm);
        Emulator.press(app.aboutForm, "返回");
        Emulator.awaitScreen(app.mainMenu);
    }
}
