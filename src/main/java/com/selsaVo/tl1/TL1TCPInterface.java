package com.selsaVo.tl1;

import com.selsaVo.util.DebugUtil;
import com.selsaVo.util.IPAddress;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Provides TCP interface to a specified host and port.
 * Reads and writes to and from a TL1 agent via a socket connection.
 */
public class TL1TCPInterface implements TL1NetworkInterface {

    /**
     * Longest wait, in milliseconds, for the connecting thread, so 4000 is 4 seconds. The blocking
     * connect itself has no limit.
     */
    private static final int SOCKET_CREATE_TIMEOUT = 4000;
    private Socket socket;
    private String host;
    private String hostName;
    private IPAddress hostIP;
    private int port;
    private InputStream in;
    private OutputStream out;
    private boolean isConnected = false;

    /**
     * Shared by every instance, so setDefaultTimeouts changes it for all of them.
     */
    private static int[] DEF_TIMEOUTS = { 15000 };

    /**
     * constructor.
     * Sets host and port and connects to the TL1 agent.
     *
     * @param host the remote host name or host ip address
     * @param port the target port
     */
    public TL1TCPInterface(String host, int port) {
        // Host and port must be set before connecting, because the connecting thread reads them
        // from this object.
        setHostParams(host, port);
        initConnection();
    }

    /**
     * constructor.
     * Sets host and port only and does not connect.
     *
     * @param host the remote host name or host ip address
     * @param port the target port
     */
    public TL1TCPInterface(String host, int port, boolean callFromSSH) {
        // No connection is made here. The socket and streams stay null until initConnection or
        // reconnect runs.
        setHostParams(host, port);
    }

    /**
     * returns current host name 
     */
    public String getHostAddress() {
        return host;
    }

    public InputStream getInputStream() {
        return in;
    }

    public OutputStream getOutputStream() {
        return out;
    }

    /**
     * set host name and port
     *
     * @param host the remote host name or IP address.
     * @param port the remote port
     */
    public void setHostParams(String host, int port) {
        setHostParams(host);
        this.port = port;
    }

    /**
     * set host remote host name
     *
     * @param host the remote host name or host number
     */
    public void setHostParams(String host) {
        // The raw string always goes into host. hostName is set only when the string is not parsed
        // as an IP literal.
        this.host = host;
        try {
            // Any exception from this parse makes the string be treated as a host name and
            // resolved.
            hostIP = new IPAddress(host);
            hostName = null;
        } catch (Exception exc) {
            hostName = host;
            try {
                // If resolution fails, hostIP keeps its previous value, which is null on first
                // use.
                hostIP = new IPAddress(InetAddress.getByName(host).getHostAddress());
            } catch (UnknownHostException uhe) {}
        }
    }

    public String getHostName() {
        return hostName;
    }

    public IPAddress getHostIP() {
        return hostIP;
    }

    /**
     * default timeouts: 15 secs
     */
    public int[] getDefaultTimeouts() {
        return DEF_TIMEOUTS;
    }

    /**
     * set the default timeouts
     */
    public void setDefaultTimeouts(int[] timeouts) {
        // Stores the given array itself, so later changes to its elements are seen by every
        // instance.
        TL1TCPInterface.DEF_TIMEOUTS = timeouts;
    }

    void setTL1EchoOn() {
        try {
            getOutputStream().write(0x1b); // ESC
            getOutputStream().flush();
        } catch (IOException e) {
            // Error is not an Exception, so initConnection passes this through instead of wrapping
            // it in CommunicationException.
            throw new Error("Failed to turn TL1 agent echo on");
        }
    }

    public void close() {
        try {
            // The flag is cleared first so it reads false even when closing the socket fails.
            setIsConnected(false);
            socket.close();
        } catch (IOException e) {
            throw new CommunicationException(e);
        }
    }

    public void reconnect() {
        try {
            // Failures from closing a broken or already closed socket must not stop the new
            // connection.
            close();
        } catch (Exception e) {} // ignore exceptions
        initConnection();
    }

    /**
     * set input stream
     *
     * @param in the new input stream.
     */
    protected void setInputStream(InputStream in) {
        this.in = in;
    }

    /**
     * set output stream
     *
     * @param out the new output stream.
     */
    protected void setOutputStream(OutputStream out) {
        this.out = out;
    }

    /**
     * initialize connection.
     */
    protected void initConnection() {
        try {
            // A TimeoutException after SOCKET_CREATE_TIMEOUT is wrapped below like any other
            // failure.
            socket = new TimeOutSocketCreator(this).getSocket();
            // createInputStream is a hook that subclasses override to wrap or replace the socket
            // stream.
            setInputStream(createInputStream(socket));
            out = new BufferedOutputStream(socket.getOutputStream());
            setIsConnected(true);
            // out must already be set here, because sending the ESC byte goes through
            // getOutputStream.
            setTL1EchoOn();
        } catch (Exception e) {
            throw new CommunicationException(e);
        }
    }

    /**
     * create input stream.
     *
     * @param s - the socket.
     * @return - the wrapping input stream.
     */
    protected InputStream createInputStream(Socket s) throws IOException {
        return new BufferedInputStream(s.getInputStream());
    }

    /**
     * Used only to number the names of the connecting threads.
     */
    private static int IDX = 0;

    /**
     * This thread is for creating a socket and notifying the waiting thread,
     * so a timeout can be applied to the socket creation
     */
    protected static final class TimeOutSocketCreator extends Thread {
        private Socket sock;
        private Exception exc;
        private boolean shouldSocketClosed;
        private final TL1TCPInterface owner;

        /**
         * constructor
         * @param tltcpi - the calling TL1TCPInterface
         */
        TimeOutSocketCreator(TL1TCPInterface tltcpi) {
            // The thread starts in the constructor, so the connect is already running when
            // getSocket begins to wait.
            super("SocketCreator-"+(IDX++));
            this.owner = tltcpi;
            this.shouldSocketClosed = false;
            start();
        }

        public void run() {
            try {
                sock = new Socket(owner.host, owner.port);
            } catch (Exception e) {
                e.fillInStackTrace();
                exc = e;
            } finally {
                // Wakes getSocket early on both success and failure.
                synchronized (this) {
                    notify();
                }
                // the waiting side already gave up on this socket
                if (sock != null && shouldSocketClosed) {
                    try {
                        sock.close();
                        DebugUtil.println("Socket close", 2);
                    } catch (IOException ex) {}
                }
            }
        }

        Socket getSocket() throws Exception {
            synchronized (this) {
                // Returns after the notify from run or after 4000 ms, whichever comes first.
                wait(SOCKET_CREATE_TIMEOUT);
            }
            if (sock != null) return sock; // ok
            // Tells run to close a socket that connects after this side has given up.
            shouldSocketClosed = true;
            if (exc != null) { // exception is thrown by creating new Socket
                // Rethrows the connect failure from the worker thread in the caller's thread.
                throw exc;
            }// time out occured
            throw new TimeoutException("Time out occured while creating TCP Socket to "+
                                       owner.host+" at port "+owner.port);
        }
    }

    /**
     * send command to TL1 agent.
     */
    public void sendTL1Command(String command) {
        try {
            // Uses the platform default charset and appends nothing, so the command must already
            // hold its terminator.
            getOutputStream().write(command.getBytes());
            getOutputStream().flush();
        } catch (IOException e) {
            // A failed write marks the interface disconnected before reporting.
            setIsConnected(false);
            throw new CommunicationException(e);
        }
    }

    /**
     * the buffer of the replay statement.
     * will be save text until a ';' char will not read
     */
    protected StringBuffer statement = new StringBuffer(512);
    /**
     * a temp buffer
     */
    private StringBuffer tempBuffer = new StringBuffer(512);
    /**
     * a byte array for reading from socket InputStream
     */
    private byte[] buffer = new byte[512];
    /**
     * char array for transform the byte array to StringBuffer
     */
    private char[] cbuffer = new char[512];

    /**
     * In these state names "comma" means the ';' terminator.
     */
    private static final int READ = 1; // state before reading is done
    private static final int LOOKFOR_COMMA = 2; //state before comma is found
    private static final int LOOK_BEFORE_COMMA = 3; // state before check if comma is found whether before
    // it there is a new line or not
    private static final int READ_AFTER_COMMA = 4; // state after failing LOOK_BEFOR_COMMA 
    private static final int BUILD_TL1STATEMENT = 5; // state after succeeding LOOK_BEFOR_COMMA

    /**
     * get next TL1 statement. will read until a ; in a line is reached
     *
     * @return next tl1 statement
     */
    public String getTL1Statement() {
        // A statement ends at a ';' that is the first non-blank char of its line, or that has only
        // blanks up to the next newline. For "\r\n   M  1 COMPLD\r\n;" the text before the ';' is
        // returned. At end of stream this returns null and keeps any partial text in statement.
        int state = READ;
        while (true) {
            switch (state) {
                case READ :
                    // Text left over after the previous statement is scanned before any new read.
                    if (tempBuffer.length() == 0) {
                        if (read() == -1) { return null; }
                    }
                    state = LOOKFOR_COMMA;
                    break;
                case LOOKFOR_COMMA :
                    int indexOfComma = indexOf(tempBuffer, ';');
                    if (indexOfComma != -1) {
                        // The ';' moves along with the text so the later checks can find it in
                        // statement.
                        statement.append(tempBuffer.substring(0, indexOfComma + 1));
                        tempBuffer.delete(0, indexOfComma + 1);
                        state = LOOK_BEFORE_COMMA;
                    } else { // comma not found
                        statement.append(tempBuffer.toString());
                        tempBuffer.delete(0, tempBuffer.length());
                        state = READ;
                    }
                    break;
                case LOOK_BEFORE_COMMA :
                    if (isCommaFirstCharInLine(statement)) {
                        state = BUILD_TL1STATEMENT;
                    } else {
                        state = READ_AFTER_COMMA;
                    }
                    break;
                case READ_AFTER_COMMA :
                    if (tempBuffer.length() == 0) {
                        if (read() == -1) return null;
                    }
                    int newline = indexOf(tempBuffer, '\n');
                    // Only blanks so far and no newline yet: read more before deciding.
                    if (newline == -1 && tempBuffer.toString().trim().length() == 0) {
                        if (read() == -1) return null;
                        break;
                    }
                    // "COMPLD; \r\n" ends the statement, since " \r" trims to empty. If non-blank
                    // text comes before any newline, the ';' is not taken as a terminator and
                    // stays in the statement text.
                    if (newline != -1 && tempBuffer.substring(0, newline).trim().length() == 0) {
                        state = BUILD_TL1STATEMENT;
                    } else {
                        state = LOOKFOR_COMMA;
                    }
                    break;
                case BUILD_TL1STATEMENT :
                    // The ';' was the last char appended, so statement is empty after the delete.
                    // Text after it waits in tempBuffer.
                    int comma = lastIndexOf(statement, ';');
                    String ret = statement.substring(0, comma);
                    statement.delete(0, comma + 1);
                    return ret;
            }
        }
    }

    /**
     * reads data from the socket into the buffers.
     */
    private int read() {
        try {
            // Reads at most 512 bytes, the size of buffer and cbuffer.
            int bytes_read = in.read(buffer);
            if (bytes_read == -1) { // end of data
                // a common message from the NE
                if (statement.toString().indexOf("Too many users") != -1) {
                    System.out.println("Too many users...");
                    throw new TooManyUsersException();
                }
                return -1;
            }
            // add the read data to temp buffer
            byteCyclicCounter += bytes_read;
            // Zero bytes are dropped, so 10 bytes with 2 zeros give 8 chars. Every other byte
            // becomes one char by cast, with no charset decoding.
            int chars_read = bytes_read - arrayCopy(buffer, cbuffer, bytes_read);
            tempBuffer.append(cbuffer, 0, chars_read);
            return bytes_read;
        } catch (IOException e) {
            setIsConnected(false);
            throw new CommunicationException(e);
        }
    }

    /**
     * checks if the last read ';' is the first non blank char in its line.
     * @return true if only whitespace is between the last new line and the ';', else false. 
     */
    private boolean isCommaFirstCharInLine(StringBuffer buff) {
        int comma = lastIndexOf(buff, ';');
        int newline = lastIndexOf(buff, '\n', comma);
        // The substring starts at the '\n' itself, which trim removes. A missing ';', or no
        // newline before it, gives false.
        if (newline != -1 && buff.substring(newline, comma).trim().length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * copy the the byte array into the char array
     * and return the number of zeros existing in src array.
     * @param src the source of the byte array
     * @param dest where to copy the array
     * @param len number of bytes to copy
     * @return number of the null chars that are in src
     */
    private static int arrayCopy(byte[] src, char[] dest, int len) {
        int destIndex = 0;
        int ret = 0;
        for (int i=0; i<len; i++) {
                if (src[i] != 0) {
                    dest[destIndex++] = (char)src[i];
                } else {
                    ret ++;
                }
        }
        return ret;
    }

    /**
     * return the first index of char c in buff of StringBuffer,
     * -1 if nothing was found.
     */
    private static int indexOf(StringBuffer b, char c) {
        int len = b.length();
        for (int i=0; i<len; i++) {
            if (c == b.charAt(i)) return i;
        }
        return -1;
    }

    /**
     * return the index of last occurence of c in b
     * @return -1 if no c was found
     */
    private static int lastIndexOf(StringBuffer b, char c) {
        return lastIndexOf(b, c, b.length());
    }

    /**
     * return the index of last occurence of c in b
     * @param b the buffer to search
     * @param c the char to search for
     * @param from the index from witch to search
     * @return -1 if no c was found
     */
    private static int lastIndexOf(StringBuffer b, char c, int from) {
        int i = from;
        // Searches indices from-1 down to 0. The index from itself is excluded, and from <= 0
        // gives -1.
        while (i-- > 0) {
            if (c == b.charAt(i)) return i;
        }
        return -1;
    }

    public boolean isConnected() {
        return isConnected;
    }

    protected void setIsConnected(boolean b) {
        isConnected = b;
    }
    
    /**
     * Counts every byte received, zeros included. As an int it wraps to negative after
     * Integer.MAX_VALUE bytes.
     */
    private int byteCyclicCounter = 0;

    public int getNofBytesRecievedSoFar() {
        return byteCyclicCounter;
    }
}
