/*
 * Replays a recorded TL1 session from a file in place of a live connection. reconnect reads the
 * file as ';'-terminated statements, pairs each command (its ctag stripped) with the next
 * non-autonomous response, and collects autonomous messages. getResponse strips the ctag the same
 * way before its lookup. Sending does nothing, getTL1Statement returns null, and the default
 * timeouts are one 100 ms slot shared by all instances.
 */
package com.selsaVo.tl1;

import com.selsaVo.formatter.TL1Autonomous;
import com.selsaVo.formatter.TL1CommandParser;
import com.selsaVo.formatter.TL1Header;
import com.selsaVo.formatter.TL1HeaderParser;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.util.InternalSoftwareException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class TL1FileInterface implements TL1NetworkInterface {


   private static final String filename = "TL1.log";
   /**
    * Static, so setDefaultTimeouts changes the timeouts of every instance despite assigning
    * through this.
    */
   private static int[] timeouts = new int[]{100};

   private FileInputStream in;
   private StringBuffer statement = new StringBuffer(512);
   private byte[] buffer = new byte[512];
   private char[] cbuffer = new char[512];
   private int byteCyclicCounter = 0;

   private HashMap cmdToResp = new HashMap();
   private TL1Autonomous[] autoMsgs;
   private TL1CommandParser cmdParser = new TL1CommandParser();
   private TL1HeaderParser hdrParser = new TL1HeaderParser();

   private String dummy_host;
   private boolean isConnected;
   /**
    * Static and rebuilt by each constructor; executeCommand returns it when no recorded response
    * matches.
    */
   public static TL1Header dummy_hdr;

   public TL1FileInterface(String host) {
      dummy_host = host;
      String resp = "\n   MetaLIGHT_CO 2052-09-27 09:40:53\n"+
                    "M  0 COMPLD\n";
      dummy_hdr = hdrParser.createTL1Header(resp);
      reconnect();
   }


   public String getHostAddress() {
      return dummy_host;
   }


   /**
    * Example: the statements command A, then an autonomous message, then response R map A to R;
    * the autonomous message is consumed by the inner search and not collected. A later duplicate
    * command overwrites the earlier response, and a command with no response before end of file
    * stores nothing.
    */
   public void reconnect() {
     cmdToResp.clear();
     CTAGFactory.reset();
     ArrayList autoList = new ArrayList();
      try {
         in = new FileInputStream("TL1Log.txt");
         String s;
         while((s = readTL1Statement())!=null) {
            String cmd = null;
            TL1Response resp = null;
            TL1Autonomous auto = null;
            TL1Header hdr = null;
            // The ';' is added back because readTL1Statement removes the terminator.
            if ((cmd = cmdParser.getCommandWithoutCtag(s+";"))!= null) {
               boolean respFound = false;
               String r;
               while(!respFound && (r = readTL1Statement())!=null) {
                  if ((hdr = hdrParser.createTL1Header(r))!=null &&!hdr.isAutonomous()) {
                     cmdToResp.put(cmd,hdr);
                     respFound = true;
                  }
               }
            }else if ((hdr = hdrParser.createTL1Header(s))!=null && hdr.isAutonomous()){
               autoList.add(new TL1Autonomous(hdr));
            }
         }
         autoMsgs = new TL1Autonomous[autoList.size()];
         autoList.toArray(autoMsgs);
         isConnected = true;
      } catch(IOException exc) {
         throw new InternalSoftwareException("Failed to read "+filename+" file");
      }
   }


   public TL1Header getResponse(String cmdKey) {
      return (TL1Header)cmdToResp.get(cmdParser.getCommandWithoutCtag(cmdKey));
   }


   public void close() {
      try {
         if (in!=null) in.close();
         isConnected = false;
      }catch (java.io.IOException exc) {}
   }


   public InputStream getInputStream() {
      return in;
   }


   public OutputStream getOutputStream() {
      return null;
   }


   public void sendTL1Command(String command) {
      //do nothing for the mock interface
   }




   /**
    * Reads bytes until the buffer holds a ';', returns the text before it, and keeps the rest for
    * the next call; at end of file it returns null even if a partial statement remains.
    */
   private String readTL1Statement() {
      boolean finish = false;
      try {
         int endOfStatement;
         while ((endOfStatement = indexOf(statement, ';'))==-1) {
            int bytes_read = in.read(buffer);
            if (bytes_read==-1)
               return null;
            // Counts raw bytes, zero bytes included, for getNofBytesRecievedSoFar.
            byteCyclicCounter += bytes_read;
            // arrayCopy drops zero bytes and returns how many it dropped: 10 bytes with 2 zeros
            // append 8 chars.
            int chars_read = bytes_read - arrayCopy(buffer,cbuffer,bytes_read);
            statement.append(cbuffer,0,chars_read);
         }
         String ret = statement.substring(0,endOfStatement);
         statement.delete(0,endOfStatement+1);
         return ret;

      }catch(IOException ioExc) {
        // The stream is closed before the failure is rethrown as CommunicationException.
        close();
        throw new CommunicationException(ioExc);
      }
   }


   public String getTL1Statement() {
      return null;
   }


   public boolean isConnected() {
      return isConnected;
   }


   public int[] getDefaultTimeouts() {
      return timeouts;
   }
   public void setDefaultTimeouts(int[] timeouts) {
      this.timeouts = timeouts;
   }
   public int getNofBytesRecievedSoFar() {
	return byteCyclicCounter;
   }

   /**
    * Each byte is cast to char on its own, so only single-byte characters come through unchanged.
    */
   private static int arrayCopy(byte[] src, char[] dest, int len) {
      int destIndex = 0;
      int ret = 0;
      for(int i=0; i<len; i++)
         if (src[i]!=0)
            dest[destIndex++]=(char)src[i];
         else
            ret++;
      return ret;
   }


   private static int indexOf (StringBuffer b, char c) {
      int len = b.length();
      for(int i=0; i<len; i++)
         if (c==b.charAt(i))
            return i;
      return -1;
   }


   /**
    * Builds a replay interface, reconnects again (the constructor already has), and prints the
    * recorded response for one command.
    */
   public static void main(String[] args) {
      TL1FileInterface f = new TL1FileInterface("10.0.7.24");
      f.reconnect();
      System.out.println(f.getResponse("RTRV-REV:MetaLIGHT_CO::GB0001").getAsString());
   }


}
