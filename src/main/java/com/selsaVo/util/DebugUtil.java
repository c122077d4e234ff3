package com.selsaVo.util;

import javax.swing.SwingUtilities;

/**
 * This class implements some useful functions that are used in order to
 * print messages to the console or to a file.
 * <p>
 * For debug mode, LogLevels and printing targets exist so that we can
 * control the information that is displayed.
 */
public class DebugUtil {

  /** Print Target: File */
  public static final int FILE = 1;
  /** Print Target: Console */
  public static final int CONSOLE = 2;

  /** Log Level: No printing.*/
  public static final int NONE = 0;
  /** Log Level: Prints low amount of information messages.*/
  public static final int LOW = 1;
  /** Log Level: Prints a medium amount of information messages.*/
  public static final int MEDIUM = 2;
  /** Log Level: Prints all possible information.*/
  public static final int HIGH = 3;

  /**
   * Static-only class with no instances.
   */
  private DebugUtil() {
  }

  /** Invokes com.actelis.util.DebugUtil.println() */
  public static void println(Object obj, int logLevel) {
    // All methods delegate to com.actelis.util.DebugUtil. These constants are passed through
    // unchanged.
    com.actelis.util.DebugUtil.println(obj, logLevel);
  }

  /** Invokes com.actelis.util.DebugUtil.printTrace() */
  public static void printTrace() {
    com.actelis.util.DebugUtil.printTrace();
  }

  /** Invokes com.actelis.util.DebugUtil.printStackTrace() */
  public static void printStackTrace(Throwable t, int logLevel) {
    com.actelis.util.DebugUtil.printStackTrace(t, logLevel);
  }

  /** Invokes com.actelis.util.DebugUtil.setLogLevel() */
  public static void setLogLevel(int logLevel) {
    com.actelis.util.DebugUtil.setLogLevel(logLevel);
  }

  /** Invokes com.actelis.util.DebugUtil.getLevel() */
  public static int getLevel() {
    return com.actelis.util.DebugUtil.getLevel();
  }

  /** Invokes com.actelis.util.DebugUtil.setPrintTarget() */
  public static void setPrintTarget(int printTarget) {
    com.actelis.util.DebugUtil.setPrintTarget(printTarget);
  }

  /** Invokes com.actelis.util.DebugUtil.valueOfLevel() */
  public static int valueOfLevel(String logLevel) {
    return com.actelis.util.DebugUtil.valueOfLevel(logLevel);
  }

  // test uncaught exceptions
  public static void main(String[] args) throws Exception {
    // This try covers only scheduling. The RuntimeException is thrown later on the event dispatch
    // thread, so this catch never sees it.
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          throw new RuntimeException("TESTER");
        }
      });
    }
    catch(Exception e) {
      printStackTrace(e, LOW);
    }
  }
}
