package com.mindbright.ssh2;

/**
 * Small stand-in for the MindTerm exception of the same name, written for this program. It
 * carries the JSch error that made the SSH step fail.
 */
public class SSH2Exception extends Exception {
	public SSH2Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
