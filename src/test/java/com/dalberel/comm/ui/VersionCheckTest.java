/*
 * Runs the version check from the about screen against a local HTTP server started as a child
 * process. It checks the status text when the version is current, when a newer one exists, when no
 * server is running, and when the check URL has no scheme. Each server is stopped before the next
 * starts and again after the test.
 */
package com.dalberel.comm.ui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;

public class VersionCheckTest {
    private Process server;

    /** Starts the check server's stand-in as the README does. */
    private void startServer(String latest) throws Exception {
        // Uses this JVM's own java launcher, which can run a single source file directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "stubs/CheckServer.java", latest).inheritIO().start();
        // Polls until port 18088 accepts a connection, so the check does not start before the
        // server listens.
        Emulator.await(() -> {
            try (Socket s = new Socket("localhost", 18088)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waits for the process to end so that the port is free for the next server.
            server.waitFor();
            server = null;
        }
    }

    private static String check() throws Exception {
        MainApp app = Emulator.start();
        Emulator.press(app.mainMenu, "关于");
        Emulator.awaitScreen(app.aboutForm);
        // The wait below treats empty text, or text starting with 正在连接, as unfinished. Clearing
        // the status stops an earlier check's result from ending that wait at once.
        app.versionForm.statusItem.setText("");
        Emulator.press(app.aboutForm, "新版本");
        Emulator.awaitScreen(app.versionForm);
        Emulator.await(() -> !app.versionForm.statusItem.getText().matches("|正在连接.*"));
        String status = app.versionForm.statusItem.getText();
        Emulator.press(app.versionForm, "返回");
        Emulator.awaitScreen(app.aboutForm);
        return status;
    }

    @Test
    public void reportsUpToDateNewerVersionAndFailure() throws Exception {
        startServer("1.0");
        assertEquals("版本检测完成，当前已经是最新版本！", check());
        stopServer();
        startServer("1.1");
        assertEquals("当前不是最新版本，请更新到1.1", check());
        stopServer();
        String status = check();
        // Only the seven-character prefix 版本检测失败， is compared.
        assertEquals(status, "版本检测失败，", status.substring(0, 7));
        AppConfig.instance.checkUrl = "localhost/comm/check";
        status = check();
        assertEquals(status, "版本检测失败，", status.substring(0, 7));
    }
}
