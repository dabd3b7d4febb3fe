/*
 * Saves a font size and two colors on the settings form. It checks that they reach the app font,
 * AppConfig and the record store under three keys, and that a fresh AppConfig reads them back. It
 * then edits again, leaves with 返回, and checks that reopening 设置 shows the saved choices rather
 * than the unsaved ones.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Font;

import org.junit.Test;

import com.dalberel.RecordStorage;

public class SettingsFormTest {

    @Test
    public void savedSettingsApplyAtOnceAndAreReadBack() throws Exception {
        MainApp app = Emulator.start();
        SettingsForm form = app.settingsForm;
        Emulator.press(app.mainMenu, "设置");
        Emulator.awaitScreen(form);
        // Index 2 of the size choice must map to Font.SIZE_SMALL, as the wait and the assertions
        // below expect.
        form.sizeChoice.setSelectedIndex(2, true);
        select(form, "RED", "YELLOW");
        Emulator.press(form, "保存");
        Emulator.awaitScreen(app.mainMenu);
        // The app font is polled for rather than asserted at once after the menu appears.
        Emulator.await(() -> app.font.getSize() == Font.SIZE_SMALL);

        assertEquals(Font.SIZE_SMALL, AppConfig.instance.fontSize);
        assertEquals("RED", AppConfig.instance.fontColor);
        assertEquals("YELLOW", AppConfig.instance.backgroundColor);

        // Opening the store by the same name reads back what the save wrote.
        RecordStorage store = new RecordStorage("WAPLIFE.CN.COMMOM.CFG");
        store.loadAll();
        assertEquals(Integer.toString(Font.SIZE_SMALL), store.findByName(AppConfig.fontSizeKey).getValue());
        assertEquals("RED", store.findByName(AppConfig.fontColorKey).getValue());
        assertEquals("YELLOW", store.findByName(AppConfig.bgColorKey).getValue());
        // Exactly three records means one per key.
        assertEquals(3, store.getRecords().size());

        // A new AppConfig takes its values from the store, not from the shared instance.
        AppConfig next = new AppConfig();
        assertEquals(Font.SIZE_SMALL, next.fontSize);
        assertEquals("RED", next.fontColor);
        assertEquals("YELLOW", next.backgroundColor);

        // Unsaved edits are dropped: 设置 shows the saved choices again.
        form.sizeChoice.setSelectedIndex(0, true);
        select(form, "BLUE", "GREEN");
        Emulator.press(form, "返回");
        Emulator.awaitScreen(app.mainMenu);
        Emulator.press(app.mainMenu, "设置");
        Emulator.awaitScreen(form);
        assertEquals(2, form.sizeChoice.getSelectedIndex());
        assertEquals("RED", form.fontColorChoice.getString(form.fontColorChoice.getSelectedIndex()));
        assertEquals("YELLOW", form.backgroundColorChoice.getString(form.backgroundColorChoice.getSelectedIndex()));
    }

    private static void select(SettingsForm form, String fontColor, String background) {
        for (int i = 0; i < form.fontColorChoice.size(); i++) {
            // One index walks both lists, so the background list needs at least as many entries as
            // the font list. Each entry is selected only when its text matches.
            form.fontColorChoice.setSelectedIndex(i, form.fontColorChoice.getString(i).equals(fontColor));
            form.backgroundColorChoice.setSelectedIndex(i, form.backgroundColorChoice.getString(i).equals(background));
        }
    }
}
