package com.dalberel.comm.ui;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import org.microemu.app.Headless;

import com.dalberel.TextPaginator;

/**
 * Starts MainApp in MicroEmulator inside the test JVM, once per JVM, and drives it as a user
 * would: commands run on the emulator's event thread, and screens are awaited.
 */
final class Emulator {
    private static final long TIMEOUT_MS = 10000;

    private Emulator() {
    }

    static MainApp start() throws Exception {
        // The emulator starts once per JVM. Later calls reuse the running MIDlet and only bring
        // back the main menu, so a test may find state left by earlier tests.
        if (MainApp.instance == null) {
            // The system class loader option lets the emulator load MainApp from the test
            // classpath.
            Thread t = new Thread(() -> Headless.main(new String[] {
                    "--usesystemclassloader", MainApp.class.getName() }));
            // Daemon, so the emulator thread does not keep the JVM alive after the tests end.
            t.setDaemon(true);
            t.start();
        } else {
            MainApp.instance.showScreen(MainApp.instance.mainMenu);
        }
        // MainApp is created on the emulator thread, so wait until it has set its instance and
        // shows the menu.
        await(() -> MainApp.instance != null && MainApp.instance.mainMenu != null
                && current() == MainApp.instance.mainMenu);
        return MainApp.instance;
    }

    static Displayable current() {
        return MainApp.instance == null ? null : Display.getDisplay(MainApp.instance).getCurrent();
    }

    /**
     * Polls every 20 ms. On timeout the error names the current screen, to show where the app got
     * stuck.
     */
    static void await(Check check) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!check.ok()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; current screen: " + current());
            }
            Thread.sleep(20);
        }
    }

    static void awaitScreen(final Displayable screen) throws Exception {
        await(() -> current() == screen);
    }

    /** Opens a screen from the main menu, as its command builds or reuses it. */
    static Displayable open(String label, final Screen screen) throws Exception {
        MainApp app = start();
        press(app.mainMenu, label);
        // screen.get() is read on each poll because the command may create the screen only when it
        // runs.
        await(() -> screen.get() != null && current() == screen.get());
        return screen.get();
    }

    /**
     * Types the input into the form's field (none: no field) and chooses 确定: returns the text of
     * the alert that it shows, or else the text of the result pages with their line breaks taken out.
     */
    static String submit(Displayable form, TextField field, String input) throws Exception {
        // The form is made current first, so the command acts on the screen a user would see.
        MainApp.instance.showScreen(form);
        awaitScreen(form);
        if (field != null) {
            field.setString(input);
        }
        press(form, "确定");
        // Either an alert or the result canvas ends the wait, whichever the input leads to.
        await(() -> current() instanceof Alert || current() == MainApp.instance.resultCanvas);
        if (current() instanceof Alert) {
            return ((Alert) current()).getString();
        }
        TextPaginator book = MainApp.instance.resultCanvas.book;
        StringBuffer text = new StringBuffer();
        for (int i = 1; i <= book.getPageCount(); i++) {
            text.append(book.getPage(i));
        }
        // Lines are joined so that contains() also matches text the paginator wrapped across
        // lines.
        return text.toString().replace("\n", "");
    }

    /** The labels of the commands that a screen shows. */
    static Vector<String> labels(Displayable d) throws Exception {
        Vector<String> labels = new Vector<>();
        for (Object c : commands(d)) {
            labels.add(((Command) c).getLabel());
        }
        return labels;
    }

    /** Chooses the screen's command with this label, as a key press on it would. */
    static void press(final Displayable d, String label) throws Exception {
        for (Object c : commands(d)) {
            final Command command = (Command) c;
            if (command.getLabel().equals(label)) {
                // callSerially runs the command on the event thread, and press returns before it
                // has run, so callers must await its effect.
                Display.getDisplay(MainApp.instance).callSerially(
                        () -> ((CommandListener) d).commandAction(command, d));
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    private static Vector<?> commands(Displayable d) throws Exception {
        // Displayable has no public list of its commands, so this reads MicroEmulator's
        // getCommands by reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        return (Vector<?>) m.invoke(d);
    }

    interface Screen {
        Displayable get();
    }

    interface Check {
        boolean ok() throws Exception;
    }
}
