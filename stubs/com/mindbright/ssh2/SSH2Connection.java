package com.mindbright.ssh2;

import com.jcraft.jsch.Session;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: the logged
 * in JSch session that channels are opened on.
 */
public class SSH2Connection {
	final Session session;

	SSH2Connection(Session session) {
		this.session = session;
	}
}
