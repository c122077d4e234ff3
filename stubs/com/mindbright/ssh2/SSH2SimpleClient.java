package com.mindbright.ssh2;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: logs in over
 * the transport with a password or a private key file, through JSch.
 */
public class SSH2SimpleClient {
	private final SSH2Transport transport;

	private final SSH2Connection connection;

	public SSH2SimpleClient(SSH2Transport transport, String user, String password) throws SSH2Exception {
		this.transport = transport;
		connection = new SSH2Connection(transport.connect(new JSch(), user, password));
	}

	/**
	 * @throws FileNotFoundException when the private key file does not exist.
	 */
	public SSH2SimpleClient(SSH2Transport transport, String user, String keyFile, String passphrase) throws SSH2Exception, IOException {
		this.transport = transport;
		if (!new File(keyFile).isFile())
			throw new FileNotFoundException(keyFile);
		JSch jsch = new JSch();
		try {
			jsch.addIdentity(keyFile, passphrase);
		} catch (JSchException e) {
			throw new SSH2Exception(e.getMessage(), e);
		}
		connection = new SSH2Connection(transport.connect(jsch, user, null));
	}

	public SSH2Connection getConnection() {
		return connection;
	}

	public SSH2Transport getTransport() {
		return transport;
	}
}
