/*
 * Reports a throwable through up to four channels: the debug output, an exceptions file, the log
 * window and an error dialog. Two static switches, shared by all instances and set from the
 * developer dialog, control the file and the log window; the debug output and the dialogs are not
 * switched. handle opens the file through initLogFile on each call and closes it after writing. A
 * header is written the first time the file is opened in the process.
 */
package com.selsaVo.pcgui;

import com.selsaVo.tl1.NoOutputFromTL1Exception;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.InternalSoftwareException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

public class ExcHandler {
  private static boolean printEnabled = true;
  private static boolean saveEnabled = true;

  private static final String LOG_FILE_NAME = "exceptions.log";
  /**
   * When the file is larger than 1,000,000 bytes, it is truncated the next time it is opened
   * instead of being appended to.
   */
  private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000;

  private PrintStream fileWriter;
  private static boolean logHeaderPrinted = false;

  public ExcHandler() {
  }

  public static void setPrintToLogEnabled(boolean enable) {
    printEnabled = enable;
  }

  public static void setSaveToLogEnabled(boolean enable) {
    saveEnabled = enable;
  }

  public static boolean isPrintToLogEnabled() {
    return printEnabled;
  }

  public static boolean isSaveToLogEnabled() {
    return saveEnabled;
  }

  public static boolean togglePrintToLog() {
    printEnabled = !printEnabled;
    return printEnabled;
  }

  public static boolean toggleSaveToLog() {
    saveEnabled = !saveEnabled;
    return saveEnabled;
  }


  public void handle(final Throwable thr) {
    DebugUtil.println("", 2);
    DebugUtil.println("Exception Handler: " + new java.util.Date() + " :", 2);
    // For a missing-output error, the failing command is printed before the stack trace.
    if(thr instanceof NoOutputFromTL1Exception) {
      DebugUtil.println(((NoOutputFromTL1Exception)thr).getCommand() , 2);
    }
    DebugUtil.printStackTrace(thr, 2);

    // If opening fails on the first call, fileWriter stays null and the write is skipped.
    if (saveEnabled) {
      initLogFile();
      if (fileWriter != null) {
        fileWriter.println();
        thr.printStackTrace(fileWriter);
        fileWriter.println();
        fileWriter.close();
      }
    }
    // Only internal software errors and TL1 errors reach the log window, and only while printing
    // is enabled. The trace is first rendered into a string.
    if((thr instanceof InternalSoftwareException || thr instanceof TL1ErrorException)
       &&  printEnabled) {
      StringWriter strWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(strWriter);
      printWriter.println();
      thr.printStackTrace(printWriter);
      printWriter.println();
      printWriter.flush();
      LogWindow.getInstance().addToLog(strWriter.getBuffer().toString(), -1, null);
    }
    // Dialogs are queued to the Swing event thread, so handle may be called from any thread. An
    // OperationFailedException made only of TL1 errors gets the TL1 message key; any other gets
    // the generic one.
    if(thr instanceof OperationFailedException) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          if( ((OperationFailedException) thr).tl1ErrorOnly()) {
            TL1ErrorException err = (TL1ErrorException) (( (OperationFailedException) thr).getOriginalExceptionList().getFirst());
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"), thr);
          }
          else {
            MessageDialog.showErrorDialog(GlobalResources.getLocalString("Exception.OperationFailed"), thr);
          }
        }
      });
    }
    else if(thr instanceof TL1ErrorException) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          MessageDialog.showErrorDialog(GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"), thr);
        }
      });
    }



  }

  private void initLogFile() {
    try {
        System.out.println("init log file");


      File logFile = new File( (String)(System.getProperties().get("user.dir")), LOG_FILE_NAME);

      // Creates the file if it is absent, so the length check below has a file to measure; an
      // existing file is left as it is.
      logFile.createNewFile();

      if (logFile.length() > LOG_FILE_MAX_BYTE_SIZE) {
        fileWriter = new PrintStream( new FileOutputStream( LOG_FILE_NAME, false ));
      }
      else {
        fileWriter = new PrintStream( new FileOutputStream( LOG_FILE_NAME, true ));
      }

      // The flag is static, so the header is written once per process, even across ExcHandler
      // instances.
      if(!logHeaderPrinted) {
        fileWriter.println();
        fileWriter.println();
        fileWriter.println("**********************MetaAssist**********************");
        fileWriter.print("                      Version ");
        fileWriter.println(com.selsaVo.pcgui.VersionSupport.getMetaASSISTRelease());
        SimpleDateFormat formater = new SimpleDateFormat() ;
        String dateStr = formater.format(new Date(System.currentTimeMillis())) ;
        fileWriter.print("******************* ");
        fileWriter.print(dateStr);
        fileWriter.println(" *******************");
        fileWriter.println("******************************************************");

        fileWriter.flush();
        logHeaderPrinted = true;
      }
    }
    catch (IOException e) {
      // An I/O failure is printed to standard output and not rethrown, so handle carries on.
      e.printStackTrace(System.out);
    }
  }
}
