/*
 * Shows the status text of a version check, which UpdateThread writes into statusItem. The form is
 * built with no commands. resetBackCommand, called when a check finishes, attaches the back
 * command, and choosing it returns to the about form, where the check was started.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class VersionForm extends Form implements CommandListener {
    Command backCommand = new Command("返回", Command.SCREEN, 1);
    StringItem statusItem;

    public VersionForm() {
        super("版本检测……");
        try {
            this.buildLayout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commandAction(final Command c, final Displayable d) {
        if (c == this.backCommand) {
            MainApp.instance.showScreen(MainApp.instance.aboutForm);
        }
    }

    /**
     * Removes the command and adds it again, so it is attached at the end of every check.
     */
    public void resetBackCommand() {
        this.removeCommand(this.backCommand);
        this.addCommand(this.backCommand);
    }

    private void buildLayout() throws Exception {
        this.statusItem = new StringItem("", "");
        this.statusItem.setText("");
        this.setCommandListener(this);
        this.append(this.statusItem);
    }
}
