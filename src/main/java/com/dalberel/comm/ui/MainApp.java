/*
 * Holds the single MIDlet instance together with the screens, settings store and current font,
 * which other classes reach through the static instance field. The constructor prepares settings
 * and AppConfig. startApp builds the long-lived screens once, applies the theme font, shows the
 * main menu and then measures the screen width for the separator line. Query forms are not built
 * here; MainMenu creates them on demand.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.midlet.MIDlet;

import com.dalberel.RecordStorage;

public class MainApp extends MIDlet {
    static boolean started = false;
    static String appTitle = "常用查询";
    static int screenWidth;
    static MainApp instance;
    AboutForm aboutForm;
    Font font;
    IdCardQueryForm idQueryForm;
    MainMenu mainMenu;
    PhoneQueryForm phoneQueryForm;
    RegionQueryForm regionQueryForm;
    TextReaderCanvas resultCanvas;
    RecordStorage settingStore;

    static String separatorLine;

    SettingsForm settingsForm;

    VersionForm versionForm;

    public MainApp() {
        this.settingStore = new RecordStorage("WAPLIFE.CN.COMMOM.CFG");
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
        // Must be set before AppConfig is built, because AppConfig's constructor reads
        // settingStore through MainApp.instance.
        instance = this;
        AppConfig.instance = new AppConfig();
    }

    @Override
    public void destroyApp(boolean unconditional) {
    }

    @Override
    public void pauseApp() {
    }

    public static void exitApp() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }

    public void showAlert(final Alert a, final Displayable d) {
        // The alert is shown first, and the display moves to d once the alert is dismissed.
        Display.getDisplay(this).setCurrent(a, d);
    }

    public void showScreen(final Displayable d) {
        Display.getDisplay(this).setCurrent(d);
    }

    /**
     * Needs aboutForm and resultCanvas to exist already. The region form is only refreshed while it
     * is alive.
     */
    public void refreshTheme() {
        // AppConfig.fontSize holds a Font size constant read from settings, which defaults to
        // SIZE_MEDIUM when none is stored.
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, AppConfig.instance.fontSize);
        this.aboutForm.infoItem.setFont(this.font);
        this.resultCanvas.setFullScreenMode(true);
        this.resultCanvas.computeLayout();
        if (this.regionQueryForm != null) {
            this.regionQueryForm.refreshFonts();
        }
    }

    public void updateSeparator() {
        // 计算分割线
        try {
            // getCurrent returns null before any screen is shown, and the resulting exception
            // falls back to AppConfig.defaultWidth, 200.
            MainApp.screenWidth = Display.getDisplay(this).getCurrent().getWidth();
        } catch (final Exception e) {
            MainApp.screenWidth = AppConfig.instance.defaultWidth;
        }
        final StringBuffer sep = new StringBuffer();
        // One dash per 5 pixels, then the last 5 are dropped: a width of 240 gives 48 dashes, cut
        // to 43.
        for (int i = 0; i < MainApp.screenWidth / 5; ++i) {
            sep.append("-");
        }
        MainApp.separatorLine = sep.toString();
        MainApp.separatorLine = MainApp.separatorLine.substring(0, MainApp.separatorLine.length() - 5);
        this.resultCanvas.setFullScreenMode(true);
        this.resultCanvas.computeLayout();
    }

    @Override
    public void startApp() {
        // The platform calls startApp again after a pause, and this flag keeps every screen from
        // being rebuilt.
        if (MainApp.started) {
            return;
        }
        MainApp.started = true;
        this.mainMenu = new MainMenu();
        this.resultCanvas = new TextReaderCanvas();
        this.aboutForm = new AboutForm();
        this.versionForm = new VersionForm();
        this.settingsForm = new SettingsForm();
        this.refreshTheme();
        Display.getDisplay(this).setCurrent(this.mainMenu);
        // Called after setCurrent so the width can be read from the current screen; if none is
        // current yet, the default width applies.
        this.updateSeparator();
        this.aboutForm.infoItem.setText(AppConfig.instance.aboutText());
        this.settingsForm.restoreSelections();
    }
}
