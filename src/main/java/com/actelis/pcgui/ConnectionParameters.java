/*
 * A plain mutable record that LoginDialog.doOK fills and the login code reads; the element's key
 * is com_port when isSerial is set and ip_address otherwise.
 */
package com.actelis.pcgui;

/**
 * How to reach and log in to an element, as entered in the login dialog.
 */
public class ConnectionParameters {

    /** craft (serial port) access */
    public boolean isSerial;
    /** plain TCP (port 3082) rather than SSH */
    public boolean isTelnet;
    public String ip_address;
    /** SSH key passphrase */
    public String passphrase;
    /** SSH private key file; "" selects password authentication */
    public String privatekeyfile;
    public String att_user;
    public String att_pass;
    /** peer login; null when no peer login is wanted */
    public String peer_user;
    public String peer_pass;
    /**
     * The serial port name from the dialog's list; it is null when no port was found.
     */
    public String com_port;
    /** the CraftRate text, e.g. "9600" */
    public String com_rate;
}
