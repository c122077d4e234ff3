package com.mindbright.ssh2;

import com.jcraft.jsch.ChannelShell;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: a JSch shell
 * channel and its streams.
 */
public class SSH2ConsoleRemote {
	private final SSH2Connection connection;

	private OutputStream stdin;

	private InputStream stdout;

	public SSH2ConsoleRemote(SSH2Connection connection) {
		this.connection = connection;
	}

	/**
	 * Opens the shell channel.
	 * @return false if the server refused it.
	 */
	public boolean shell(boolean pty) {
		try {
			final ChannelShell shell = (ChannelShell) connection.session.openChannel("shell");
			shell.setPty(pty);
			// taken before connect, so no early output is lost
			stdin = shell.getOutputStream();
			// closing it ends a read that waits on it (the channel's pipe alone would wait on)
			stdout = new FilterInputStream(shell.getInputStream()) {
				public void close() throws IOException {
					shell.disconnect();
					super.close();
				}
			};
			shell.connect(30000);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public OutputStream getStdIn() {
		return stdin;
	}

	public InputStream getStdOut() {
		return stdout;
	}
}
