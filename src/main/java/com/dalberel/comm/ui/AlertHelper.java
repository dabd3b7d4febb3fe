/*
 * Shows an error alert that stays until the user dismisses it, then returns the display to the
 * given screen.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;

public class AlertHelper {
    public static void showError(final String message, final Displayable lastScreen) {
        final Alert a = new Alert("出错了！", message, null, null);
        a.setTimeout(Alert.FOREVER);
        MainApp.instance.showAlert(a, lastScreen);
    }
}
