package com.mindbright.ssh2;

/**
 * Small stand-in for the MindTerm exception of the same name, written for this program.
 */
public class SSH2SignatureException extends SSH2Exception {
	public SSH2SignatureException(String message) {
		super(message, null);
	}
}
