/*
 * Serves as the home screen: a logo plus commands that lead to every other screen through
 * MainApp.instance. At most one query form is kept alive at a time. Before opening the ID card,
 * phone or region form, it clears the references to the other two and requests garbage collection.
 * It then creates the chosen form only if it does not exist yet, and shows it. The about and
 * settings screens are long-lived objects built by MainApp.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;

public class MainMenu extends Form implements CommandListener {
    Command aboutCommand;
    Command exitCommand;
    Command idCommand = new Command("身份证查询", Command.SCREEN, 2);
    ImageItem logoItem;
    Command phoneCommand = new Command("手机号查询", Command.SCREEN, 3);
    Command regionCommand = new Command("邮编/区号查询", Command.SCREEN, 4);
    Command settingsCommand = new Command("设置", Command.SCREEN, 5);

    public MainMenu() {
        super("");
        this.exitCommand = new Command("退出", Command.SCREEN, 7);
        this.aboutCommand = new Command("关于", Command.SCREEN, 6);
        try {
            // Image.createImage throws if the logo resource is missing; the error is printed and
            // the menu keeps the items and commands added before it.
            this.buildMenu();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commandAction(final Command c, final Displayable d) {
        if (c == this.exitCommand) {
            MainApp.exitApp();
        } else if (c == this.idCommand) {
            MainApp.instance.regionQueryForm = null;
            MainApp.instance.phoneQueryForm = null;
            // System.gc only requests a collection; clearing the two references first is what
            // makes those forms and their loaded data collectable.
            System.gc();
            // An ID form that still exists is reused as is, so text typed into it earlier remains.
            if (MainApp.instance.idQueryForm == null) {
                MainApp.instance.idQueryForm = new IdCardQueryForm();
            }
            MainApp.instance.showScreen(MainApp.instance.idQueryForm);
        } else if (c == this.phoneCommand) {
            MainApp.instance.regionQueryForm = null;
            MainApp.instance.idQueryForm = null;
            System.gc();
            if (MainApp.instance.phoneQueryForm == null) {
                MainApp.instance.phoneQueryForm = new PhoneQueryForm();
            }
            MainApp.instance.showScreen(MainApp.instance.phoneQueryForm);
        } else if (c == this.regionCommand) {
            MainApp.instance.phoneQueryForm = null;
            MainApp.instance.idQueryForm = null;
            System.gc();
            if (MainApp.instance.regionQueryForm == null) {
                MainApp.instance.regionQueryForm = new RegionQueryForm();
            }
            MainApp.instance.showScreen(MainApp.instance.regionQueryForm);
        } else if (c == this.aboutCommand) {
            MainApp.instance.showScreen(MainApp.instance.aboutForm);
        } else if (c == this.settingsCommand) {
            // restoreSelections runs before every showing of the settings form, in addition to the
            // once in MainApp.startApp.
            MainApp.instance.settingsForm.restoreSelections();
            MainApp.instance.showScreen(MainApp.instance.settingsForm);
        }
    }

    private void buildMenu() throws Exception {
        // AppConfig.instance already exists here because MainApp's constructor creates it before
        // startApp builds this menu.
        this.setTitle(MainApp.appTitle + " " + AppConfig.instance.appVersion);
        this.logoItem = new ImageItem("", null, Item.LAYOUT_CENTER, "");
        this.logoItem.setLabel("");
        this.logoItem.setAltText("");
        this.logoItem.setImage(Image.createImage("/res/logo.png"));
        this.setCommandListener(this);
        this.append(this.logoItem);
        // Commands are added in a fixed order, but the device places them by their type and
        // priority values.
        this.addCommand(this.aboutCommand);
        this.addCommand(this.settingsCommand);
        this.addCommand(this.idCommand);
        this.addCommand(this.regionCommand);
        this.addCommand(this.phoneCommand);
        this.addCommand(this.exitCommand);
    }
}
