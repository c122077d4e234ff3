/*
 * Opens a TL1 session over SSH2 on a socket from the TCP base class and hands the remote shell's
 * streams to that base class. The constructor connects at once: initConnection builds a transport
 * using public-key authentication when a key file path is given, or otherwise a plain client built
 * from the user name, then starts a shell. During key exchange the transport calls
 * serverHostKeyMatch, which checks the key against a file named after the host under Keys in the
 * working directory. If that check fails, it asks the user through a Swing dialog and saves any
 * accepted key. The confirmed and fpMD5Hex fields pass data between that method and its dialog
 * runnables.
 */
package com.selsaVo.tl1;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.util.DebugUtil;
import com.mindbright.jca.security.SecureRandom;
import com.mindbright.ssh2.SSH2ConsoleRemote;
import com.mindbright.ssh2.SSH2Exception;
import com.mindbright.ssh2.SSH2HostKeyVerifier;
import com.mindbright.ssh2.SSH2KeyFingerprint;
import com.mindbright.ssh2.SSH2Preferences;
import com.mindbright.ssh2.SSH2PublicKeyFile;
import com.mindbright.ssh2.SSH2Signature;
import com.mindbright.ssh2.SSH2SignatureException;
import com.mindbright.ssh2.SSH2SimpleClient;
import com.mindbright.ssh2.SSH2Transport;
import com.mindbright.ssh2.SSH2TransportEventAdapter;
import com.mindbright.util.RandomSeed;
import com.mindbright.util.SecureRandomAndPad;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Properties;

import javax.swing.SwingUtilities;

public class TL1SSHInterface extends TL1TCPInterface {
	private SSH2ConsoleRemote console;

	private SSH2SimpleClient client;

	private SSH2Transport transport;

	private int port;

	private String passphrase;

	private String publicKeyFile;

	private String user;

	private String hostIp;

	/**
	 * Written by the dialog runnables on the Swing thread and read after invokeAndWait returns, so
	 * it carries the user's answer back to the transport thread.
	 */
	boolean confirmed = false;

	/**
	 * Kept as a field so the anonymous dialog runnables can format it into their messages.
	 */
	private String fpMD5Hex;

	public TL1SSHInterface(String host, int port, String passphrase, String publicKeyFile, String user) {
		super(host, port, true);
		this.passphrase = passphrase;
		this.publicKeyFile = publicKeyFile;
		this.user = user;
		this.hostIp = host;
		// Connecting inside the constructor means construction blocks on the network and throws
		// CommunicationException, FileNotFoundRunTimeException or SSHException on failure.
		initConnection();

	}

	protected void initConnection() {
		Socket socket = null;
		try {
			socket = new TimeOutSocketCreator(this).getSocket();
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommunicationException(e);
		}

		try {
			// An empty path selects the branch without a key file; the field must not be null
			// here.
			if (publicKeyFile.equals("")) {
				transport = new SSH2Transport(socket, createSecureRandom());
				transport.setEventHandler(new SSH2TransportEventAdapter() {
					@Override
					public boolean kexAuthenticateHost(SSH2Transport tp, SSH2Signature serverHostKey) {
						return serverHostKeyMatch(serverHostKey);
					}
				});
				client = new SSH2SimpleClient(transport, user, user);
			} else {
				transport = createPublickeySSHTransport(socket);
				client = new SSH2SimpleClient(transport, user, publicKeyFile, passphrase);
			}
			console = new SSH2ConsoleRemote(client.getConnection());
			// The flag is set before the shell starts; if a later step throws, the catch blocks
			// call disconnect, which clears it again.
			setIsConnected(true);
			console.shell(true);
			setOutputStream(console.getStdIn());
			setInputStream(createInputStream(console));

		} catch (FileNotFoundException e) {
			disconnect(transport);
			try {
				socket.close();
			} catch (IOException ex) {
			}
			throw new FileNotFoundRunTimeException(e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			disconnect(transport);
			try {
				socket.close();
			} catch (IOException ex) {
			}
			throw new SSHException(e.toString());
		}
	}

	private SSH2Transport createPublickeySSHTransport(Socket socket) throws Exception {
		Properties props = new Properties();
		// Restricts this transport's preferences to the publickey authentication method.
		props.put("auth-method", "publickey");
		SSH2Transport transport = new SSH2Transport(socket, new SSH2Preferences(props), createSecureRandom());

		transport.setEventHandler(new SSH2TransportEventAdapter() {
			@Override
			public boolean kexAuthenticateHost(SSH2Transport tp, SSH2Signature serverHostKey) {
				return serverHostKeyMatch(serverHostKey);
			}

			public void gotConnectInfoText(SSH2Transport tp, String text) {
				System.out.println(text);
			}

			@Override
			public void normalDisconnect(SSH2Transport tp, String description, String languageTag) {
				// The numbered prefixes tell the three disconnect paths apart in console output.
				System.out.println("1. Disconnecting: " + description);
				disconnect(tp);

			}

			@Override
			public void fatalDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
				System.out.println("2. Disconnecting: " + description);
				// Unlike the other two handlers, this one does not call disconnect(). It passes
				// the reason straight to the transport's fatalDisconnect.
				setIsConnected(false);
				tp.fatalDisconnect(reason, description);
			}

			@Override
			public void peerDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
				System.out.println("3. Server disconnected: " + description);
				disconnect(tp);

			}

		});
		return transport;
	}

	/**
	 * Sends a normal disconnect on the given transport and clears the connected flag; the event
	 * handlers and the failure paths of initConnection share it.
	 */
	final void disconnect(SSH2Transport tp) {
		System.out.println("disconnect transport");
		tp.normalDisconnect("disconnect");
		setIsConnected(false);
	}

	public void close() {
		client.getTransport().normalDisconnect("Disconnect by user");
		setIsConnected(false);
	}

	private static SecureRandomAndPad createSecureRandom() {
		// Seeds the generator from a hash of system state on every call, so each transport gets
		// its own generator.
		byte[] seed = RandomSeed.getSystemStateHash();
		return new SecureRandomAndPad(new SecureRandom(seed));
	}

	/**
	 * Verifies the server host key against the key saved in the Keys
	 * directory for this host. If it is missing or differs, the user is asked
	 * to accept the key, which is then saved.
	 * 
	 * @return Return false to abort authentication.
	 */

	final boolean serverHostKeyMatch(SSH2Signature serverHostKey) {

		// Stays true when the file exists but fails to load, so an unreadable file leads to the
		// key-change warning, not the new-key prompt.
		boolean fileFound = false;
		SSH2PublicKeyFile knownServerKey = new SSH2PublicKeyFile();
		try {
			knownServerKey.load(System.getProperty("user.dir") + File.separator + "Keys" + File.separator + "Key_"
					+ hostIp + ".pub");
			fileFound = true;
		} catch (FileNotFoundException e) {

			System.out.println("FileNotFoundException - knownServerKey=null");
			knownServerKey = null;
		} catch (Throwable e) {

			knownServerKey = null;
			fileFound = true;
			System.out.println("File found error in loading");
		}

		final SSH2PublicKeyFile savedServerKey = knownServerKey;
		// Reset on every call so an answer from an earlier key exchange or rekey cannot carry
		// over.
		confirmed = false;

		// Get the MD5 fingerprint of the signature
		byte[] blob = null;
		try {
			blob = serverHostKey.getPublicKeyBlob();
		} catch (SSH2SignatureException e) {
			e.printStackTrace();
			return false;
		}
		// The MD5 hex fingerprint of the server's key blob is what the user sees in either dialog.
		fpMD5Hex = SSH2KeyFingerprint.md5Hex(blob);
		if (savedServerKey != null) {
			try {

				// compare the two keys
				System.out.println("compare keys");
				// A matching saved key is accepted without asking; comparison errors are ignored
				// and fall through to the prompt.
				if (SSH2HostKeyVerifier.comparePublicKeys(savedServerKey.getPublicKey(), serverHostKey.getPublicKey()))
					return true;
			} catch (Exception ignore) {
			}
		}
		/*
		 * if key file found => prompt of changing key
		 */
		if (fileFound == true){
					try {
						// invokeAndWait blocks this thread until the dialog closes; if it throws,
						// confirmed stays false and the host key is rejected.
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {

								if (MessageDialog.showWarningDialog(MessageFormat.format(GlobalResources.getLocalString("TL1SSHInterface.WarningKeyChange"),fpMD5Hex)))
					
								{
									confirmed = true;
								}
							}
						});
					} catch (Exception e) {
					}
				}
		/*
		 * if key file not found => prompt of new key
		 */
		else {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {

						if (MessageDialog.showWarningDialog(MessageFormat.format(GlobalResources.getLocalString("TL1SSHInterface.WarningNewKey"), fpMD5Hex, hostIp))) {
							confirmed = true;
						}

					}
				});
			} catch (Exception e) {
			}
		}

		if (confirmed) {
			System.out.println("Saving the new key");
			try {
				// The two "a" arguments fill the key file's descriptive fields; only the public
				// key matters for later comparison.
				SSH2PublicKeyFile saveKey = new SSH2PublicKeyFile(serverHostKey.getPublicKey(), "a", "a");

				// The directory must exist before store writes the file; a failed save is only
				// printed, and the key is still accepted for this session.
				createKeysDirectory();

				saveKey.store(System.getProperty("user.dir") + File.separator + "Keys" + File.separator + "Key_"
						+ hostIp + ".pub");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Returning false makes the transport abort key exchange, so authentication does not
		// proceed.
		return confirmed;
	}

	public void startReKey() {
		try {
			DebugUtil.println("start Key Exchange", 2);
			// Rekeying triggers kexAuthenticateHost again, so the host key check and any dialog
			// may run again.
			transport.startKeyExchange();
		} catch (SSH2Exception ex) {
			ex.printStackTrace();
		}
	}

	protected InputStream createInputStream(SSH2ConsoleRemote console) throws IOException {
		// Buffers the shell's stdout, which the base class reads as its input stream.
		InputStream in = new BufferedInputStream(console.getStdOut());

		return in;
	}

	private void createKeysDirectory() {
		File f = new File(System.getProperty("user.dir") + File.separator + "Keys");
		// mkdir creates only the last path element and its result is not checked; a failure shows
		// up later as an exception from store.
		if (!f.exists()) {
			f.mkdir();
		}
	}
}
