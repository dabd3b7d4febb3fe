/*
 * Runs a version check on its own thread. It shows the version form, then starts an HttpFetcher on
 * the URL from AppConfig.buildCheckUrl and polls it every two seconds until it is done. Finally it
 * writes either the failure reason or the version status into the form's statusItem.
 */
package com.dalberel.comm.ui;

import com.dalberel.HttpFetcher;

public class UpdateThread extends Thread {
    HttpFetcher checker;

    private void showFailure() {
        MainApp.instance.versionForm.statusItem.setText("版本检测失败，" + this.checker.getError());
    }

    private void showResult() {
        // The back command is attached here, after the check ends; VersionForm itself adds no
        // commands when it is built.
        MainApp.instance.versionForm.resetBackCommand();
        if (this.checker.isSuccess()) {
            showVersionStatus();
        } else {
            showFailure();
        }
    }

    private void showVersionStatus() {
        // A body starting with '1' is reported as up to date; otherwise the text from index 2 on
        // is shown as the version to update to.
        if (this.checker.getBody().charAt(0) == '1') {
            MainApp.instance.versionForm.statusItem.setText("版本检测完成，当前已经是最新版本！");
        } else {
            MainApp.instance.versionForm.statusItem.setText(
                    "当前不是最新版本，请更新到" + this.checker.getBody().substring(2));
        }
    }

    @Override
    public void run() {
        MainApp.instance.showScreen(MainApp.instance.versionForm);
        MainApp.instance.versionForm.statusItem.setText("正在连接服务器，请稍后……");
        this.checker = new HttpFetcher();
        this.checker.setUrl(AppConfig.instance.buildCheckUrl());
        this.checker.start();
        while (!this.checker.isDone()) {
            try {
                sleep(2000);
            } catch (final Exception ee) {
            }
        }
        this.showResult();
    }
}
