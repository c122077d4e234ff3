/*
 * Prints messages and stack traces that pass a level check, to the console or to the log window,
 * depending on static state shared by the whole process. A message of level n prints when n is at
 * most the current level, so a higher current level shows more. valueOfLevel turns a name or a
 * number into a level.
 */
package com.actelis.util;

import com.actelis.pcgui.LogWindow;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Debug printing with a level: a message is printed when its level is at or below the current
 * level (NONE by default), to the console or to the log window.
 */
public class DebugUtil {

    /**
     * The index of each name is its level number.
     */
    private static final String[] LEVEL_NAMES = {"NONE", "LOW", "MEDIUM", "HIGH"};
    /**
     * printTarget value that sends output to the log window; any other value prints to the
     * console.
     */
    private static final int FILE = 1;

    /**
     * Starts at 0 (NONE), so by default only messages logged at level 0 are printed.
     */
    private static int level = 0;
    /**
     * Starts at 2, so output goes to the console until setPrintTarget(1).
     */
    private static int printTarget = 2;

    private DebugUtil() {
    }

    public static void println(Object obj, int logLevel) {
        // Example: with level 1, messages at levels 0 and 1 print and a message at level 2 is
        // skipped.
        if (logLevel > level)
            return;
        if (printTarget == FILE)
            LogWindow.getInstance().addToLog(String.valueOf(obj), -1, null);
        else
            System.out.println(obj);
    }

    /**
     * Prints the caller's stack at level MEDIUM, the level of the messages it follows.
     */
    public static void printTrace() {
        // A new Throwable captures the current stack; the printed trace starts with printTrace's
        // own frame.
        printStackTrace(new Throwable("Trace"), 2);
    }

    public static void printStackTrace(Throwable t, int logLevel) {
        if (logLevel > level)
            return;
        if (printTarget == FILE) {
            StringWriter text = new StringWriter();
            // The trace is written into a StringWriter so the log window gets it as one text.
            t.printStackTrace(new PrintWriter(text));
            LogWindow.getInstance().addToLog(text.toString(), -1, null);
        }
        else
            t.printStackTrace();
    }

    public static void setLogLevel(int logLevel) {
        level = logLevel;
    }

    public static int getLevel() {
        return level;
    }

    /**
     * @param target 1 for the log window, 2 for the console
     */
    public static void setPrintTarget(int target) {
        printTarget = target;
    }

    /**
     * Reads a level given as NONE, LOW, MEDIUM or HIGH (any case) or as a number; a number is
     * kept within 0..3 and any other text gives NONE.
     */
    public static int valueOfLevel(String logLevel) {
        // Names are tried first, and the index found is the level.
        for (int i = 0; i < LEVEL_NAMES.length; i++)
            if (LEVEL_NAMES[i].equalsIgnoreCase(logLevel))
                return i;
        try {
            // Example: "7" gives 3, "-2" gives 0 and " 2 " gives 2. A null argument matches no
            // name and fails at trim with NullPointerException.
            return Math.max(0, Math.min(3, Integer.parseInt(logLevel.trim())));
        }
        catch (NumberFormatException exc) {
            return 0;
        }
    }
}
