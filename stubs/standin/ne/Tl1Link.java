/*
 * Part of the NE stand-in (see StandInNE): one TL1 link to the agent, over TCP, SSH or the port
 * behind the serial craft stand-in. Cuts the incoming bytes into commands at ';' (outside "..."),
 * runs them and writes the responses. ESC turns the echo on (the serial craft port echoes from the
 * start); passwords are masked in the echo. Keeps which user is logged in to which unit. Writes
 * go through send, one message at a time, so an autonomous report (Reports) never cuts a response.
 */
package standin.ne;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class Tl1Link {

	final StandInNE ne;
	final Map<StandInNE.Unit, String> users = new HashMap<StandInNE.Unit, String>();
	final boolean serial;
	boolean echo;
	/** The session's channel id once it has logged in (StandInNE.links). */
	String cid;
	OutputStream out;

	Tl1Link(StandInNE ne, boolean serial) {
		this.ne = ne;
		this.serial = serial;
		this.echo = serial;
	}

	/** Serves the link until the other side closes it; its session ends then. */
	void run(InputStream in, OutputStream out) throws IOException {
		try {
			serve(in, out);
		} finally {
			synchronized (ne) {
				ne.links.remove(this);
			}
		}
	}

	void serve(InputStream in, OutputStream out) throws IOException {
		this.out = out;
		StringBuilder cmd = new StringBuilder();
		boolean quote = false;
		for (int c; (c = in.read()) != -1;) {
			if (c == 0x1B) {
				echo = true;
			} else if (c == 0x18) {
				cmd.setLength(0);
				quote = false;
			} else if (c == '\n' && serial && !ne.console.isEmpty() && cmd.indexOf(":") < 0) {
				// a line that is no TL1 command goes to the craft console
				cmd.setLength(0);
				send(String.join("\r\n", ne.console) + "\r\n");
			} else if (c == ';' && !quote) {
				String raw = cmd.toString().trim();
				cmd.setLength(0);
				String resp;
				try {
					resp = ne.execute(this, raw);
				} catch (RuntimeException e) {
					resp = StandInNE.response(ne.units.get(0), "0", "IICM", "Invalid command", null);
				}
				if (echo) resp = mask(raw) + ";\r\n" + resp;
				send(resp);
			} else if (c != 0) {
				if (c == '"') quote = !quote;
				cmd.append((char) c);
			}
		}
	}

	/** Writes a response or an autonomous message whole. */
	synchronized void send(String msg) throws IOException {
		out.write(msg.getBytes("ISO-8859-1"));
		out.flush();
	}

	/** The command with the passwords of ACT-USER, ED-PID and the USER-SECU edits left out. */
	static String mask(String raw) {
		String u = raw.toUpperCase();
		if (!u.startsWith("ACT-USER") && !u.startsWith("ED-PID") && !u.startsWith("ENT-USER-SECU")
				&& !u.startsWith("ED-USER-SECU"))
			return raw;
		java.util.List<String> b = StandInNE.split(raw, ':');
		if (b.size() > 5) b.set(5, b.get(5).length() > 0 ? "********" : "");
		return String.join(":", b);
	}
}
