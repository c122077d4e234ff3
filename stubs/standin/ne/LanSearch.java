/*
 * Part of the NE stand-in (see StandInNE): the answer to the program's search of the LAN (its
 * login dialog's Search..., IPSearchDialog). The program broadcasts a query to UDP port 3087; each
 * unit that hears it answers the sender with "config;tid;peer_tid;revision;type": here the attached
 * unit's NODECONFIG (SYS record), its SID, its peer's SID (empty without a peer), the REV and the
 * MODEL of its NETYPE record. The dialog lists the sender's address of the answer. The query comes
 * from this machine's own address, while the TL1 port listens on --bind (127.0.0.1): so the query is
 * taken on every address, and the answer goes out from a socket bound to --bind, whose address is
 * then the one the dialog lists and logs in to.
 */
package standin.ne;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LanSearch {

	static void start(final StandInNE ne, int port) throws IOException {
		final DatagramSocket in = new DatagramSocket(port);
		new Thread("search-" + port) {
			public void run() {
				while (true) {
					try {
						DatagramPacket query = new DatagramPacket(new byte[128], 128);
						in.receive(query);
						byte[] answer = answer(ne).getBytes();
						try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(ne.bind, 0))) {
							out.send(new DatagramPacket(answer, answer.length, query.getSocketAddress()));
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
		System.out.println("LAN search on UDP *:" + port + ", answered from " + ne.bind);
	}

	static String answer(StandInNE ne) {
		synchronized (ne) {
			StandInNE.Unit u = ne.units.get(0), peer = ne.unit(u.peer == null ? "" : u.peer);
			List<String> netype = ne.find(u, "NETYPE", "").get(0).blocks.get(0);
			Matcher config = Pattern.compile("NODECONFIG=(\\w+)").matcher(ne.find(u, "SYS", "").get(0).toString());
			return (config.find() ? config.group(1) : "") + ";" + u.sid + ";" + (peer == null ? "" : peer.sid) + ";"
					+ netype.get(3) + ";" + netype.get(1);
		}
	}
}
