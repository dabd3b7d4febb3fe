/*
 * Shows an info screen whose only item is left empty here; MainApp.startApp later fills it with
 * the about text and MainApp.refreshTheme sets its font. Back returns to the main menu. The other
 * command starts an UpdateThread, which switches to the version-check screen and reports the
 * result there.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class AboutForm extends Form implements CommandListener {
    StringItem infoItem;
    Command newVersionCommand = new Command("新版本", Command.SCREEN, 1);

    public AboutForm() {
        super("关于本软件……");
        try {
            // A failure while building is only printed, so the form can still be shown with
            // whatever items were added.
            this.buildLayout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commandAction(final Command c, final Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            MainApp.instance.showScreen(MainApp.instance.mainMenu);
        } else if (c == this.newVersionCommand) {
            // A new thread is started on every press so that UpdateThread's polling loop does not
            // run inside this command callback.
            new UpdateThread().start();
        }
    }

    public StringItem getInfoItem() {
        return this.infoItem;
    }

    private void buildLayout() throws Exception {
        this.infoItem = new StringItem("", "");
        this.infoItem.setText("");
        this.setCommandListener(this);
        this.addCommand(new Command("返回", Command.BACK, 1));
        this.addCommand(this.newVersionCommand);
        this.append(this.infoItem);
    }
}
