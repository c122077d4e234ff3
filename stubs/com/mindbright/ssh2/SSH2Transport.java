package com.mindbright.ssh2;

import com.jcraft.jsch.HostKey;
import com.jcraft.jsch.HostKeyRepository;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SocketFactory;
import com.jcraft.jsch.UserInfo;
import com.mindbright.util.SecureRandomAndPad;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Small stand-in for the MindTerm SSH2 transport, written for this program. It hands the work on
 * to a JSch session that runs over the socket the caller has already connected. The server host
 * key is passed to the event handler's kexAuthenticateHost, and the session is refused when that
 * returns false.
 */
public class SSH2Transport {
	private final Socket socket;

	private final SSH2Preferences prefs;

	private SSH2TransportEventAdapter eventHandler;

	private Session session;

	public SSH2Transport(Socket socket, SecureRandomAndPad random) {
		this(socket, null, random);
	}

	/**
	 * random is not kept: JSch draws on its own random source, while MindTerm's transport takes
	 * its randomness and padding from this object.
	 */
	public SSH2Transport(Socket socket, SSH2Preferences prefs, SecureRandomAndPad random) {
		this.socket = socket;
		this.prefs = prefs;
	}

	public void setEventHandler(SSH2TransportEventAdapter eventHandler) {
		this.eventHandler = eventHandler;
	}

	/**
	 * Runs key exchange and login over the socket. password is null for a key file login, whose
	 * key is already added to jsch.
	 */
	Session connect(JSch jsch, String user, String password) throws SSH2Exception {
		try {
			session = jsch.getSession(user, socket.getInetAddress().getHostAddress(), socket.getPort());
			session.setSocketFactory(new SocketFactory() {
				public Socket createSocket(String host, int port) {
					return socket;
				}

				public InputStream getInputStream(Socket s) throws IOException {
					return s.getInputStream();
				}

				public OutputStream getOutputStream(Socket s) throws IOException {
					return s.getOutputStream();
				}
			});
			session.setHostKeyRepository(new HostKeyCheck());
			session.setConfig("StrictHostKeyChecking", "yes");
			// the older DSA and RSA/SHA-1 keys stay usable, as the NE may still offer them
			session.setConfig("server_host_key", session.getConfig("server_host_key") + ",ssh-rsa,ssh-dss");
			session.setConfig("PubkeyAcceptedAlgorithms", session.getConfig("PubkeyAcceptedAlgorithms") + ",ssh-rsa,ssh-dss");
			session.setConfig("PreferredAuthentications", prefs != null ? prefs.getPreference("auth-method") : "password,keyboard-interactive");
			if (password != null)
				session.setPassword(password);
			session.connect(30000);
			return session;
		} catch (JSchException e) {
			throw new SSH2Exception(e.getMessage(), e);
		}
	}

	/**
	 * description, and the reason given to fatalDisconnect, are not passed on here, whereas
	 * MindTerm sends them to the server in its disconnect message.
	 */
	public void normalDisconnect(String description) {
		if (session != null)
			session.disconnect();
	}

	public void fatalDisconnect(int reason, String description) {
		normalDisconnect(description);
	}

	public void startKeyExchange() throws SSH2Exception {
		try {
			session.rekey();
		} catch (Exception e) {
			throw new SSH2Exception(e.getMessage(), e);
		}
	}

	/**
	 * Passes each server host key to the event handler instead of a known hosts file.
	 */
	private class HostKeyCheck implements HostKeyRepository {
		public int check(String host, byte[] key) {
			return eventHandler.kexAuthenticateHost(SSH2Transport.this, new SSH2Signature(key)) ? OK : NOT_INCLUDED;
		}

		public void add(HostKey hostkey, UserInfo ui) {
		}

		public void remove(String host, String type) {
		}

		public void remove(String host, String type, byte[] key) {
		}

		public String getKnownHostsRepositoryID() {
			return "Keys";
		}

		public HostKey[] getHostKey() {
			return new HostKey[0];
		}

		public HostKey[] getHostKey(String host, String type) {
			return new HostKey[0];
		}
	}
}
