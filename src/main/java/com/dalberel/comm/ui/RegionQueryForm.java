/*
 * Lets the user pick a province and then a city, and shows the chosen city's details on the shared
 * result canvas. Each province index maps to a bundled data file. Its first row lists city names
 * and its second row lists details at the same positions. loadCities refills cityNames, detailList
 * and the city choice group from that file whenever ItemStateRelay reports a change to the
 * province group. The order of provinceNames must therefore match the numbering of the data files.
 */
package com.dalberel.comm.ui;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;

import com.dalberel.TextUtils;

public class RegionQueryForm extends Form implements CommandListener {
    Vector cityNames;
    ChoiceGroup cityGroup;
    ChoiceGroup provinceGroup;

    /**
     * Parallel to cityNames: the selected city's index in cityGroup is used directly as the index
     * into this vector.
     */
    Vector detailList;

    /**
     * Array position is the data file number read by loadCities; for example 北京, at index 1, reads
     * 1.dat.
     */
    String[] provinceNames = new String[] { "安徽", "北京", "福建", "甘肃", "广东",
            "广西", "贵州", "海南", "河北", "河南", "黑龙江", "湖北", "湖南", "吉林", "江苏",
            "江西", "辽宁", "内蒙古", "宁夏", "青海", "山东", "山西", "陕西", "上海", "四川",
            "天津", "西藏", "新疆", "云南", "浙江", "重庆" };

    public RegionQueryForm() {
        super("邮编/区号查询");
        this.cityNames = new Vector();
        this.detailList = new Vector();
        try {
            this.buildLayout();
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void commandAction(final Command c, final Displayable d) {
        if (c.getCommandType() == Command.BACK) {
            MainApp.instance.showScreen(MainApp.instance.mainMenu);
        } else if (c.getCommandType() == Command.OK) {
            final StringBuffer buf = new StringBuffer();
            buf.append(" 省名：")
                    .append(this.provinceGroup.getString(this.provinceGroup.getSelectedIndex()))
                    .append("\r\n市县名：")
                    .append(this.cityGroup.getString(this.cityGroup.getSelectedIndex()))
                    .append("\r\n\r\n\r\n")
                    .append(this.detailList.elementAt(this.cityGroup.getSelectedIndex()).toString());
            MainApp.instance.resultCanvas.pageIndex = 1;
            MainApp.instance.resultCanvas.setFullScreenMode(true);
            MainApp.instance.resultCanvas.computeLayout();
            MainApp.instance.resultCanvas.setReturnScreen(this);
            MainApp.instance.resultCanvas.setText(buf.toString());
            MainApp.instance.showScreen(MainApp.instance.resultCanvas);
        }
    }

    public void loadCities() {
        // The old entries are cleared first so the new province's cities never appear alongside
        // the previous ones.
        this.cityGroup.deleteAll();
        final int provinceIndex = this.provinceGroup.getSelectedIndex();
        final String dataString = TextUtils.readEncodedResource(this, "/data/ybqh/dat/" + provinceIndex + ".dat");
        final Vector rows = TextUtils.split(dataString, AppConfig.rowDelimiter);

        // Both vectors are emptied here and then passed to split below to be filled again, keeping
        // the same objects across reloads.
        this.cityNames.removeAllElements();
        this.detailList.removeAllElements();
        TextUtils.split(rows.elementAt(0).toString(), AppConfig.fieldDelimiter,
                this.cityNames);
        TextUtils.split(rows.elementAt(1).toString(), AppConfig.fieldDelimiter,
                this.detailList);
        System.out.println(this.cityNames.size());
        for (int i = 0; i < this.cityNames.size(); ++i) {
            this.cityGroup.append(this.cityNames.elementAt(i).toString(), null);
        }
        // Newly appended city entries have no font yet; refreshFonts styles them and restyles the
        // province entries too.
        this.refreshFonts();
    }

    public void onItemChanged(final Item item) {
        if (item == this.provinceGroup) {
            this.loadCities();
        }
    }

    /**
     * Applies MainApp.instance.font to each element of both groups; MainApp.refreshTheme calls
     * this while the region form exists.
     */
    public void refreshFonts() {
        for (int i = 0; i < this.provinceGroup.size(); ++i) {
            this.provinceGroup.setFont(i, MainApp.instance.font);
        }
        for (int i = 0; i < this.cityGroup.size(); ++i) {
            this.cityGroup.setFont(i, MainApp.instance.font);
        }
    }

    private void buildLayout() throws Exception {
        this.provinceGroup = new ChoiceGroup("", ChoiceGroup.POPUP);
        this.cityGroup = new ChoiceGroup("", ChoiceGroup.POPUP);
        this.cityGroup.setLabel("选择市县");
        this.cityGroup.setFitPolicy(ChoiceGroup.TEXT_WRAP_ON);
        this.provinceGroup.setLabel("选择省");
        this.provinceGroup.setFitPolicy(ChoiceGroup.TEXT_WRAP_ON);
        // State changes go through ItemStateRelay to onItemChanged, which reloads cities only when
        // the changed item is the province group.
        this.setItemStateListener(new ItemStateRelay(this));
        this.setCommandListener(this);
        this.addCommand(new Command("返回", Command.BACK, 1));
        this.addCommand(new Command("确定", Command.OK, 1));
        this.append(this.provinceGroup);
        this.append(this.cityGroup);
        // Appends 500 placeholder entries, sets the font on each, then removes them all before the
        // real cities are loaded.
        for (int i = 0; i < 500; ++i) {
            this.cityGroup.append("1", null);
        }
        for (int i = 0; i < 500; ++i) {
            this.cityGroup.setFont(i, MainApp.instance.font);
        }
        this.cityGroup.deleteAll();
        for (int i = 0; i < this.provinceNames.length; ++i) {
            this.provinceGroup.append(this.provinceNames[i], null);
        }
        // The first province appended to an empty popup group is selected automatically, so this
        // initially loads 0.dat, 安徽.
        this.loadCities();
    }
}
