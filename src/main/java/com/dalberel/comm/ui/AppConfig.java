package com.dalberel.comm.ui;

import javax.microedition.lcdui.Font;

import com.quabetra.ResourceStrings;

public class AppConfig {
    // 数据文件分隔符
    static char fieldDelimiter = '\u0002';

    static AppConfig instance;
    static String bgColorKey = "背景色";
    static String fontColorKey = "字体颜色";
    // 字体大小设置
    static String fontSizeKey = "字体大小";
    static char rowDelimiter = '\u0003';
    String appVersion;
    String checkUrl;
    String backgroundColor = "WHITE";
    int defaultWidth = 200;
    int fontIndex = -1;
    int fontSize;
    String fontColor = "BLACK";

    int lastIndex = -1;

    int lastWidth = -1;

    int menuStyle = 1;

    public AppConfig() {
        final ResourceStrings conf = ResourceStrings.getInstance("/res/config.properties");
        this.appVersion = conf.getString("version");
        this.checkUrl = conf.getString("chkUrl");
        MainApp.instance.settingStore.loadAll();
        if (MainApp.instance.settingStore.findByName(AppConfig.fontSizeKey) == null) {
            MainApp.instance.settingStore.add(AppConfig.fontSizeKey, Integer.toString(Font.SIZE_MEDIUM));
        }
        this.fontSize = Integer.parseInt(MainApp.instance.settingStore.findByName(
                AppConfig.fontSizeKey).getValue()
        );
        if (MainApp.instance.settingStore.findByName(AppConfig.fontColorKey) == null) {
            MainApp.instance.settingStore.add(AppConfig.fontColorKey, "BLACK");
        }
        this.fontColor = MainApp.instance.settingStore.findByName(AppConfig.fontColorKey).getValue();
        if (MainApp.instance.settingStore.findByName(AppConfig.bgColorKey) == null) {
            MainApp.instance.settingStore.add(AppConfig.bgColorKey, "WHITE");
        }
        this.backgroundColor = MainApp.instance.settingStore.findByName(AppConfig.bgColorKey).getValue();
    }

    public String aboutText() {
        return "    " + MainApp.appTitle + this.appVersion
                + "\r\n\r\n"
                + "制作者:"
                + "张三\r\n"
                + "QQ:10000000\r\n"
                + "主页:http://www.author.example" + "\r\n\r\n使用中有什么问题，请联系我，谢谢";
    }

    public String buildCheckUrl() {
        return this.checkUrl + "?s=Comm&v=" + this.appVersion;
    }
}
