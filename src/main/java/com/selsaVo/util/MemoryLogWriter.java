package com.selsaVo.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *   This class is intended to provide debugging capabilities in the form of
 *   tracking the memory usage in arbitrary points. It may be useful for memory
 *   leaks and performance degradation tracking.
 *   It generates a log file. <br>
 *   To activate/deactivate the functionality, call <code>setMemoryLogEnabled(true/false);</code> <br>
 *   You may see if the facility is enabled by using <code>isMemoryLogEnabled()</code> method.<br>
 */
public class MemoryLogWriter 
{
    /**
     * Divisor that turns byte counts into megabytes, e.g. 3145728 / 1048576 = 3.00.
     */
    private static final double BYTESINMEGA = 1024*1024;
    /**
     * Pads to three integer digits and two decimals, e.g. 5.5 MB prints as "005.50", so the
     * columns line up under the header.
     */
    private static final NumberFormat numFormat = new DecimalFormat("000.00");
    private static boolean logMarked = false;
    private static boolean memoryLogEnabled = false;
    private static PrintStream out;
    private static File logFile;

    private static int count=0;

    /** Writes a header marking the start of a new invocation, once per run.
     */
    public static final void markNewInvocation ()
    {
    	if (memoryLogEnabled)
    	{
	        if (!logMarked)
	        {
	            ensureFileExistence();
	            out.println("----------------------------------------------------------");
	            out.println("------------------ " + 
	            		   SimpleDateFormat.getDateTimeInstance().format(new Date()) + " ----------------");
	            out.println("-------------- New invocation log starts here ------------");
	            out.println("----------------------------------------------------------");
	            out.flush();
	
	            // Never reset, so the header is written at most once per class load, even if
	            // logging is turned off and on again.
	            logMarked = true;
	        }
    	}
    }

    private static final void printExplanation ()
    {
        out.println("                            Total:   Used:    Free:");
    }

    /** Writes the current total, used and free memory in megabytes.
     */
    public static final void dumpMemoryStatus ()
    {
    	if (memoryLogEnabled)
    	{
	        ensureFileExistence();
	        // Used memory is derived as total minus free below; both are read here so the three
	        // columns describe one moment.
	        long total = Runtime.getRuntime().totalMemory(), free = Runtime.getRuntime().freeMemory();
	        // Post-increment, so the column header comes before the 1st, 11th, 21st... dump.
	        if ((count++%10) == 0)
	            printExplanation();
	
	        out.print(SimpleDateFormat.getDateTimeInstance().format(new Date())  + "\t->  ");
	        out.print(numFormat.format(total / BYTESINMEGA) + "   ");
	        out.print(numFormat.format((total - free) / BYTESINMEGA) + "   ");
	        out.println(numFormat.format(free / BYTESINMEGA) + "   ");
	        out.flush();
    	}
    }    

    /**
     *  If file does not exist, re-create.
     */
    private static void ensureFileExistence ()
    {
    	// Also re-opens the stream if the log file was deleted while the program runs.
    	if ((logFile == null) || (!logFile.exists()))
        {
            logFile = new File("memorylog.txt");
            if (out != null)
            {
                try{out.close();}catch(Exception exc){}
            }
            
            // Opens in append mode, so output from earlier runs stays in the file; the name is
            // resolved against the working directory.
            try{ out = new PrintStream(new BufferedOutputStream(new FileOutputStream(logFile.getName(),true)));}
            catch (FileNotFoundException exc){ out = new PrintStream(new OutputStream(){ public void write(int b){} }); }
        }
    }    
    
    public static final void setMemoryLogEnabled (boolean memoryLogEnabled)
    {
    	MemoryLogWriter.memoryLogEnabled = memoryLogEnabled;
    	// markNewInvocation writes nothing while disabled, so a first call with false leaves the
    	// header for a later enable.
    	if (!logMarked)
    		markNewInvocation();
    }
    
    public static final boolean isMemoryLogEnabled ()
    {
    	return memoryLogEnabled;
    }
    
    public static void main(String[] args)
    {
        setMemoryLogEnabled(true);
        markNewInvocation ();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
        dumpMemoryStatus();
    }    
}
