/*
 * Lets the user choose font size, font colour and background colour from three popup lists and
 * saves the choices. buildForm fills the lists once. restoreSelections copies the current
 * AppConfig.instance values back into the lists. On OK, commandAction writes each choice both to
 * MainApp.instance.settingStore and to AppConfig.instance, then returns to the main menu and calls
 * refreshTheme. Colours are stored and compared as the names from NamedColor, so the list strings
 * are the saved values.
 */
package com.dalberel.comm.ui;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;

import com.dalberel.NamedColor;
import com.dalberel.StoredItem;

/**
 * 程序设置界面
 */
public class SettingsForm extends Form implements CommandListener{

	/**
	 * Size positions 0, 1 and 2 stand for Font.SIZE_LARGE, SIZE_MEDIUM and SIZE_SMALL, and
	 * commandAction and restoreSelections must keep that same mapping.
	 */
	ChoiceGroup sizeChoice, fontColorChoice, backgroundColorChoice;
	
	public SettingsForm() {
		super("设置");
		try {
			buildForm();
		}catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void commandAction(Command c, Displayable s) {
		if (c.getCommandType() == Command.BACK) {
			MainApp.instance.showScreen(MainApp.instance.mainMenu);
			return;
		}
		if(c.getCommandType() == Command.OK) {
			StoredItem item = null;
			// findByName must return an existing item for each key, because setValue is called on it
			// without a check.
			item = MainApp.instance.settingStore.findByName(AppConfig.fontColorKey);
			item.setValue(this.fontColorChoice.getString(fontColorChoice.getSelectedIndex()));
			MainApp.instance.settingStore.update(item);
			// The runtime config is updated alongside the store, so the new colour takes effect
			// without reloading the settings.
			AppConfig.instance.fontColor = this.fontColorChoice.getString(fontColorChoice.getSelectedIndex());
			item = MainApp.instance.settingStore.findByName(AppConfig.bgColorKey);
			item.setValue(this.backgroundColorChoice.getString(backgroundColorChoice.getSelectedIndex()));
			
			MainApp.instance.settingStore.update(item);
			AppConfig.instance.backgroundColor = this.backgroundColorChoice.getString(backgroundColorChoice.getSelectedIndex());
			// The Font constant, not the list position, is what gets saved under fontSizeKey,
			// written as its decimal string.
			if(this.sizeChoice.getSelectedIndex() == 0)	{
				AppConfig.instance.fontSize = Font.SIZE_LARGE;
			}else if(this.sizeChoice.getSelectedIndex() == 1){
				AppConfig.instance.fontSize = Font.SIZE_MEDIUM;
			}else if(this.sizeChoice.getSelectedIndex() == 2)  {
				AppConfig.instance.fontSize = Font.SIZE_SMALL;
			}
			item = MainApp.instance.settingStore.findByName(AppConfig.fontSizeKey);
			item.setValue(Integer.toString(AppConfig.instance.fontSize));
			MainApp.instance.settingStore.update(item);
			MainApp.instance.showScreen(MainApp.instance.mainMenu);
			// refreshTheme runs only after all three values are in AppConfig.instance, so it sees
			// every new setting.
			MainApp.instance.refreshTheme();
			return;
		}	
	}
	
	/**
	 * Selects the entries that match the current AppConfig.instance values; a stored size or
	 * colour name that matches no entry leaves that list's selection as it was.
	 */
	public void restoreSelections() {
		//恢复选择
		if(AppConfig.instance.fontSize == Font.SIZE_LARGE) {
			this.sizeChoice.setSelectedIndex(0, true);
		}else if(AppConfig.instance.fontSize == Font.SIZE_MEDIUM) {
			this.sizeChoice.setSelectedIndex(1, true);
		}else if(AppConfig.instance.fontSize == Font.SIZE_SMALL) {
			this.sizeChoice.setSelectedIndex(2, true);
		}
		
		for(int i = 0; i < fontColorChoice.size(); i++) {
			if(AppConfig.instance.fontColor.equals(fontColorChoice.getString(i))) {
				this.fontColorChoice.setSelectedIndex(i, true);
				break;
			}
		}
		
		for(int i = 0; i < backgroundColorChoice.size(); i++) {
			if(AppConfig.instance.backgroundColor.equals(backgroundColorChoice.getString(i))) {
				this.backgroundColorChoice.setSelectedIndex(i, true);
				break;
			}
		}
	}
	
	private void buildForm() throws Exception {
		this.sizeChoice = new ChoiceGroup("", Choice.POPUP);
		this.fontColorChoice = new ChoiceGroup("", Choice.POPUP);
		this.backgroundColorChoice = new ChoiceGroup("", Choice.POPUP);
		this.sizeChoice.append("大", null);
		this.sizeChoice.append("中", null);
		this.sizeChoice.append("小", null);
		// The setting keys double as list labels, so each label reads the same as the key its
		// value is saved under.
		this.backgroundColorChoice.setLabel(AppConfig.bgColorKey);
		this.fontColorChoice.setLabel(AppConfig.fontColorKey);
		
		// Both colour lists hold the same 13 names in the same order. Any name added here must be
		// one NamedColor.fromName can resolve, because the reader canvas looks up its colours by
		// these strings when painting.
		this.fontColorChoice.append(NamedColor.BLACK.getName(), null);
		this.fontColorChoice.append(NamedColor.BLUE.getName(), null);
		this.fontColorChoice.append(NamedColor.CYAN.getName(), null);
		this.fontColorChoice.append(NamedColor.DARK_GRAY.getName(), null);
		this.fontColorChoice.append(NamedColor.GRAY.getName(), null);
		this.fontColorChoice.append(NamedColor.GREEN.getName(), null);
		this.fontColorChoice.append(NamedColor.LIGHT_GRAY.getName(), null);
		this.fontColorChoice.append(NamedColor.MAGENTA.getName(), null);
		this.fontColorChoice.append(NamedColor.ORANGE.getName(), null);
		this.fontColorChoice.append(NamedColor.PINK.getName(), null);
		this.fontColorChoice.append(NamedColor.RED.getName(), null);
		this.fontColorChoice.append(NamedColor.WHITE.getName(), null);
		this.fontColorChoice.append(NamedColor.YELLOW.getName(), null);
		
		this.backgroundColorChoice.append(NamedColor.BLACK.getName(), null);
		this.backgroundColorChoice.append(NamedColor.BLUE.getName(), null);
		this.backgroundColorChoice.append(NamedColor.CYAN.getName(), null);
		this.backgroundColorChoice.append(NamedColor.DARK_GRAY.getName(), null);
		this.backgroundColorChoice.append(NamedColor.GRAY.getName(), null);
		this.backgroundColorChoice.append(NamedColor.GREEN.getName(), null);
		this.backgroundColorChoice.append(NamedColor.LIGHT_GRAY.getName(), null);
		this.backgroundColorChoice.append(NamedColor.MAGENTA.getName(), null);
		this.backgroundColorChoice.append(NamedColor.ORANGE.getName(), null);
		this.backgroundColorChoice.append(NamedColor.PINK.getName(), null);
		this.backgroundColorChoice.append(NamedColor.RED.getName(), null);
		this.backgroundColorChoice.append(NamedColor.WHITE.getName(), null);
		this.backgroundColorChoice.append(NamedColor.YELLOW.getName(), null);
		this.sizeChoice.setLabel(AppConfig.fontSizeKey);
		setCommandListener(this);
		// In MIDP a lower priority number means higher priority, so Save (1) ranks above Back (2).
		addCommand(new Command("返回", Command.BACK, 2));
		addCommand(new Command("保存", Command.OK, 1));
		
		append(this.sizeChoice);
		append(this.fontColorChoice);
		append(this.backgroundColorChoice);
	}

}
