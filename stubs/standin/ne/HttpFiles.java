/*
 * Part of the NE stand-in (see StandInNE): the HTTP port for the file transfers that the program
 * makes to the NE. A plain socket server, because the program's requests are not all HTTP/1.x
 * (a bare "GET /copy-log/x.log\n", lines ending in LF only, multipart bodies without a length):
 *   GET /copy-log/[peer/]<log>[-stby].log, POST /getfile (operation local<log>|peer<log>):
 *       the unit's log, here the commands it ran;
 *   GET /copy-setup/[peer/]setup.dat, POST /getfile (operation localsetup|peersetup):
 *       the setup last copied to the unit, else its records in data file form;
 *   POST /copyfile (operation host2local|host2peer|sw_download): keeps the file in memory; a
 *       setup's SETUP RUNNING record becomes the unit's SETUP PENDING.
 * Each request is written to the attached unit's log, with the commands it ran.
 * "local" is the attached unit (the first of the data file), "peer" its peer.
 */
package standin.ne;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class HttpFiles {

	final StandInNE ne;
	byte[] software;

	HttpFiles(StandInNE ne) {
		this.ne = ne;
	}

	void start(int port) throws IOException {
		final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(ne.bind));
		new Thread("http-" + port) {
			public void run() {
				while (true) {
					try {
						final Socket s = ss.accept();
						new Thread("http") {
							public void run() {
								try {
									serve(s);
								} catch (IOException e) {
								} finally {
									try { s.close(); } catch (IOException e) {}
								}
							}
						}.start();
					} catch (IOException e) {
						e.printStackTrace();
						return;
					}
				}
			}
		}.start();
		System.out.println("HTTP on " + ne.bind + ":" + port);
	}

	void serve(Socket s) throws IOException {
		s.setSoTimeout(5000);
		InputStream in = s.getInputStream();
		OutputStream out = s.getOutputStream();
		// request line and headers, up to an empty line (a request line without a version has none)
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		String h = "";
		for (int c; (c = in.read()) != -1;) {
			head.write(c);
			h = head.toString("ISO-8859-1");
			if (h.endsWith("\n") && (h.endsWith("\n\n") || h.endsWith("\n\r\n") || h.indexOf(" HTTP/") < 0)) break;
		}
		String[] req = h.split("\r?\n")[0].trim().split(" ");
		if (req.length < 2) return;
		boolean http09 = req.length < 3;
		int len = -1;
		for (String l : h.split("\r?\n"))
			if (l.toLowerCase().startsWith("content-length:")) len = Integer.parseInt(l.substring(15).trim());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (req[0].equals("POST")) {
			try {
				for (int c; (len < 0 || body.size() < len) && (c = in.read()) != -1;) {
					body.write(c);
					if (len < 0 && c == '\n' && body.toString("ISO-8859-1").endsWith("--\n")) break;
				}
			} catch (SocketTimeoutException e) {}
		}
		String path = req[1];
		String b = body.toString("ISO-8859-1");
		String op = field(b, "operation");
		StandInNE.Unit local = ne.units.get(0), peer = ne.unit(local.peer);
		synchronized (ne) {
			local.log.add(new java.text.SimpleDateFormat("yy-MM-dd HH:mm:ss ").format(new java.util.Date()) + "HTTP "
					+ req[0] + " " + path + (op.length() > 0 ? " " + op : "") + (body.size() > 0 ? ", " + body.size() + " bytes" : ""));
		}
		if (path.startsWith("/copy-setup/")) {
			setup(out, path.startsWith("/copy-setup/peer/") ? peer : local);
		} else if (path.startsWith("/copy-log/")) {
			log(out, path.startsWith("/copy-log/peer/") ? peer : local, http09);
		} else if (path.equals("/getfile") && op.endsWith("setup")) {
			setup(out, op.startsWith("peer") ? peer : local);
		} else if (path.equals("/getfile")) {
			log(out, op.startsWith("peer") ? peer : local, false);
		} else if (path.equals("/copyfile")) {
			// the file is what follows the part headers of "dnfile", up to the end of the body
			int at = b.indexOf("name=\"dnfile\"");
			int start = at < 0 ? -1 : b.indexOf("\n\n", at);
			byte[] file = new byte[0];
			if (start >= 0) {
				byte[] all = body.toByteArray();
				file = java.util.Arrays.copyOfRange(all, start + 2, all.length);
			}
			synchronized (ne) {
				if (op.equals("host2local") && local != null) pending(local, file);
				else if (op.equals("host2peer") && peer != null) pending(peer, file);
				else software = file;
			}
			System.out.println("HTTP: " + op + ", " + file.length + " bytes kept");
			out.write("HTTP/1.0 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
		} else {
			out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes("ISO-8859-1"));
		}
		out.flush();
	}

	/** A setup copied to a unit: kept, and its SETUP RUNNING record is the unit's SETUP PENDING. */
	void pending(StandInNE.Unit u, byte[] file) throws IOException {
		u.setup = file;
		u.recs.removeAll(ne.find(u, "SETUP", "PENDING"));
		for (String l : new String(file, "ISO-8859-1").split("\r?\n"))
			if (l.startsWith("SETUP RUNNING:"))
				u.recs.add(new StandInNE.Rec("SETUP", "PENDING" + l.substring(13)));
	}

	/** A form field of a multipart body whose lines end in LF. */
	static String field(String body, String name) {
		int at = body.indexOf("name=\"" + name + "\"\n\n");
		if (at < 0) return "";
		int start = at + name.length() + 9, end = body.indexOf('\n', start);
		return body.substring(start, end < 0 ? body.length() : end).trim();
	}

	void setup(OutputStream out, StandInNE.Unit u) throws IOException {
		byte[] data;
		synchronized (ne) {
			if (u == null) data = new byte[0];
			else if (u.setup != null) data = u.setup;
			else {
				StringBuilder sb = new StringBuilder();
				for (StandInNE.Rec r : u.recs)
					sb.append(r.kind).append(' ').append(r).append("\r\n");
				data = sb.toString().getBytes("ISO-8859-1");
			}
		}
		out.write("HTTP/1.0 200 OK\r\nContent-Type: application/octet-stream\r\n\r\n".getBytes("ISO-8859-1"));
		out.write(data);
	}

	/** The log: the 1500 client skips a header up to "\n\n", the others up to CRLF CRLF or none at all. */
	void log(OutputStream out, StandInNE.Unit u, boolean http09) throws IOException {
		StringBuilder sb = new StringBuilder();
		boolean m1500;
		synchronized (ne) {
			if (u != null)
				for (String l : u.log)
					sb.append(l).append("\r\n");
			m1500 = false;
			for (StandInNE.Rec r : ne.find(ne.units.get(0), "NETYPE", ""))
				m1500 |= r.blocks.get(0).size() > 1 && r.blocks.get(0).get(1).trim().equalsIgnoreCase("MetaLIGHT-1500");
		}
		if (m1500) out.write("HTTP/1.0 200 OK\nContent-Type: text/plain\n\n".getBytes("ISO-8859-1"));
		else if (!http09) out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n".getBytes("ISO-8859-1"));
		out.write(sb.toString().getBytes("ISO-8859-1"));
	}
}
