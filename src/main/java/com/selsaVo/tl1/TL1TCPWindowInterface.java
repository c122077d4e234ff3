package com.selsaVo.tl1;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.Socket;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This interface is identical to its super class but has the extra
 * feature that opens a window that lets you inject input into the
 * stream read from the NE.
 */
public class TL1TCPWindowInterface extends TL1TCPInterface {

    /**
     * These fields must keep no initializers. The parent constructor fills them through
     * createInputStream, and an initializer would run afterwards and reset them.
     */
    private InputWindow win;
    private Proxy proxy;
    private PipedOutputStream pipeOut;
    private InputStream sockIn;

    /**
     * constructor
     * @param host the NE host
     * @param port the NE port
     */
    public TL1TCPWindowInterface(String host, int port) {
        // The parent connects here, which calls createInputStream and opens the window before this
        // constructor returns.
        super(host, port);
    }

    /**
     * extra to its parent, this close dispose the debug window
     */
    public void close() {
        // Closing the socket also closes its input stream, which ends the proxy's blocked read.
        super.close();
        try {
            getInputStream().close();
            sockIn.close();
            pipeOut.close();
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        // Stopping the proxy closes its input. The pipe then reaches end of stream for the
        // parent's reader.
        win.dispose();
        proxy.setRunning(false);
        win = null;
        proxy = null;
    }

    /**
     * @param socket the socket
     * @return an input stream that will be proxy for the super's socket input stream
     */
    protected InputStream createInputStream(final Socket socket) throws IOException {
        // Socket bytes from the proxy and text from the window both go into this one pipe, so the
        // parent reads them interleaved.
        pipeOut = new PipedOutputStream();
        PipedInputStream pipeIn = new PipedInputStream(pipeOut);
        proxy = new Proxy(sockIn = new BufferedInputStream(socket.getInputStream()),
                          pipeOut);
        win = new InputWindow(this, pipeOut);
        return pipeIn;
    }

    /**
     * A frame that writes the typed text into the stream that super
     * reads from
     */
    static final class InputWindow extends JFrame {
        JTextArea text;
        OutputStream pout;
        private final TL1TCPWindowInterface owner;

        /**
         * construction create a window with text area and a send button
         * @param tltcpwi this object that this window is part of
         * @param out the output stream to send
         */
        InputWindow(TL1TCPWindowInterface tltcpwi, OutputStream out) {
            this.owner = tltcpwi;
            pout = out;
            getContentPane().setLayout(new GridBagLayout());
            text = new JTextArea();
            text.setLineWrap(false);
            getContentPane().add(new JScrollPane(text),
                                 new GridBagConstraints(0,0,1,1,1,1,GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH,
                                                        new Insets(5,5,5,5),0,0));
            getContentPane().add(new JButton(new AbstractAction("Send") {
                public void actionPerformed(ActionEvent evt) {
                    try {
                        // Sends the whole text area on each press, in the platform default
                        // charset. The area is not cleared afterwards.
                        pout.write(text.getText().getBytes());
                        pout.flush();
                    } catch (Exception exc) { exc.printStackTrace(); }
                }}),new GridBagConstraints(0,1,1,1,0,0,GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE, new Insets(0,0,5,0),0,0));
            setBounds(300,300, 700,300);
            setVisible(true);
        }
    }

    /***
     * A proxy thread that reads its in stream and sends it to its out stream
     * until the in stream ends or is closed.
     */
    private static final class Proxy extends Thread {
        private InputStream in;
        private OutputStream out;

        /**
         * constructor
         * @param in the input streams - from will be read in run()
         * @param out the output streams - were will writen to in run()
         */
        Proxy(InputStream in, OutputStream out) {
            this.in = in;
            this.out = out;
            start();
        }

        /**
         * hard stop running
         */
        public void setRunning(boolean b) {
            // Only false has an effect: closing in ends the blocked read in run.
            if (!b) try { in.close(); } catch (Exception exc) {}
        }

        public void run() {
            try {
                byte[] buffer = new byte[32];
                int read = 0;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    // Flushed per chunk so the reading side is not left waiting on buffered data.
                    out.flush();
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }
            try {
                in.close();
                // Closing out gives the pipe's reader end of stream once its data is drained.
                out.close();
            } catch (Exception exc) {
                exc.printStackTrace();
            }
        }
    }
}
