/*
 * Part of the NE stand-in (see StandInNE): the SSH way in. Hands the SSH server on to Apache MINA
 * sshd; its shell is the same TL1 link as the TCP port. Password auth takes the users of the data
 * file (the program's SSH client sends the user name as the password, which is taken too; the TL1
 * ACT-USER inside then checks the real password). Publickey auth takes the keys (DSA too) of the
 * authorized_keys file of --ssh-keys (by default in the working directory). The host key is kept
 * in a file so that it stays the same between runs.
 */
package standin.ne;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.config.keys.AuthorizedKeysAuthenticator;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

public class SshAccess {

	static void start(final StandInNE ne, int port, String hostKey, String authorizedKeys) throws IOException {
		SshServer sshd = SshServer.setUpDefaultServer();
		sshd.setHost(ne.bind);
		sshd.setPort(port);
		SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(Paths.get(hostKey));
		keys.setAlgorithm("RSA");
		sshd.setKeyPairProvider(keys);
		sshd.setPasswordAuthenticator((user, password, session) -> ne.knowsUser(user, password));
		if (authorizedKeys != null)
			sshd.setPublickeyAuthenticator(new AuthorizedKeysAuthenticator(Paths.get(authorizedKeys)));
		// the program makes DSA client keys, which the server no longer takes by default
		List<NamedFactory<Signature>> signatures = new ArrayList<NamedFactory<Signature>>(sshd.getSignatureFactories());
		signatures.add(BuiltinSignatures.dsa);
		sshd.setSignatureFactories(signatures);
		sshd.setShellFactory(channel -> new Shell(ne));
		sshd.start();
		System.out.println("SSH on " + ne.bind + ":" + port);
	}

	/** The shell of an SSH session: a TL1 link on the channel's streams. */
	static class Shell implements Command, Runnable {
		final StandInNE ne;
		InputStream in;
		OutputStream out;
		ExitCallback exit;

		Shell(StandInNE ne) {
			this.ne = ne;
		}

		public void setInputStream(InputStream in) { this.in = in; }
		public void setOutputStream(OutputStream out) { this.out = out; }
		public void setErrorStream(OutputStream err) {}
		public void setExitCallback(ExitCallback exit) { this.exit = exit; }

		public void start(ChannelSession channel, Environment env) {
			new Thread(this, "ssh-link").start();
		}

		public void run() {
			try {
				new Tl1Link(ne, false).run(in, out);
			} catch (IOException e) {
			}
			exit.onExit(0);
		}

		public void destroy(ChannelSession channel) {
			try { in.close(); } catch (IOException e) {}
		}
	}
}
