/*
 * Stand-in for the network element that the program manages (a CO unit and an RT unit), for runs
 * and tests on this machine. It is not a rebuild of the device: a plain TL1 agent that keeps each
 * unit's state as records read from one data file and answers the program's commands with a few
 * generic verbs (RTRV returns records, ED/SET merge KEY=VALUE pairs, ENT creates, DLT deletes,
 * CANC drops what is pending, the others set the fields the records hold: COPY-SETUP, INIT-HSL).
 *
 * Ways in: TL1 over TCP (3082), SSH (22, MINA sshd), a TCP port behind the serial craft stand-in
 * (3083), and HTTP (80) for the file transfers. All bind to 127.0.0.1 unless told otherwise.
 * The answer to the program's LAN search takes UDP 3087 (LanSearch).
 *
 * Usage: java -cp target/classes:target/lib/* standin.ne.StandInNE <datafile> [--port 3082]
 *        [--ssh-port 22] [--serial-port 3083] [--http-port 80] [--bind 127.0.0.1]
 *        [--ssh-keys authorized_keys] [--host-key file] [--search-port 3087]
 *        (a port of 0 turns that way in off)
 *
 * Data file, one item a line, '#' starts a comment line:
 *   ne <name>              starts a unit; the first unit is the one attached to the links
 *   sid <SID>              the unit's SID (its TID in the program)
 *   peer <name>            the unit that answers TID PEER
 *   login <uid> <pid>      a user and password for ACT-USER (never sent back)
 *   template <KIND> <body> what ENT-<KIND> copies when it creates a record
 *   console <text>         a line that the serial craft port prints for each line it gets that
 *                          is no TL1 command (the console of a CPE there); none: no console
 *   alias <KIND> <A>=<B>.. a command parameter A that the records of KIND hold as field B
 *   kind <CMDKIND> <KIND> [<n>]  commands of CMDKIND work on the records of KIND (SET-ATTR-SECUDFLT
 *                          on DFLT-SECU); with n, those that name no AID address the record
 *                          by their nth positional parameter (ED-MGMTVLAN:::c::1 on VLAN 1)
 *   fields <KIND> <n,=m,..> the positional parameters of SET/ED/ENT on KIND are these fields of
 *                          the records (after their AID); '=' marks a new value, the others
 *                          name the records it goes to (fields TH-MLP 0,=3,1,2,4 for SET-TH-MLP)
 *   filters <KIND> <n,..>  positional parameter n of RTRV-<KIND> keeps only the records that hold
 *                          it, none when none does (filters FRWDB 1: RTRV-FRWDB:::c::,DYNAMIC,20)
 *   codes <KIND> <F,..> <A>=<c>..  the records of KIND hold the '&'-items A of their fields F as
 *                          the codes c (codes VLAN-MA P,U,S ETH-3=3 CPE-4=10: PORTS=ETH-3&CPE-4 is P=3&10)
 *   moves <KIND> <KEY>     ED-<KIND>::<AID>:::a&b:<KEY>=<F> moves the items a, b out of the records'
 *                          '&'-lists into their field F (moves L2INPRIO TRFCLASS); INIT-<KIND>::<AID>
 *                          puts the addressed records back as loaded (all of KIND without an AID)
 *   renumbers <CMDKIND> <KIND> <F=V> <KIND2> <F2>  ED-/SET-<CMDKIND> give the record of KIND that
 *                          holds F=V the VID of their AID, else of their first positional parameter,
 *                          in place of the record that had it, and the pairs; F2 of KIND2 follows
 *                          (renumbers MGMTVLAN VLAN-MA T=M BRIDGE MGMTVID: SET-MGMTVLAN::300,
 *                          ED-MGMTVLAN:::c::10:INBANDPORTS=CPE-1 move the management VLAN); COLAN,
 *                          when P has a code for it, stays a member, in U when COLANTAG=N
 *   <KIND> <body>          a record: KIND is the command name without its verb, body one
 *                          response line without its outer quotes; a field @-20 reads as the
 *                          time 20 s before the command (samples that keep coming); @bind reads
 *                          as the address of --bind (the units' own address)
 *
 * Autonomous reports (Reports): the replies of PING (REPT PING), and, from lines typed on the
 * standard input while it runs, conditions raised and cleared (REPT ALM, none for one raised NR,
 * not reported) and PM counters set (REPT EVT <KIND> when one reaches its threshold, as also
 * after SET-TH):
 *   alarm <unit> <AID>[,<TYPE>] <CR|MJ|MN|NA|NR> <CONDTYPE> [<description>]
 *   clear <unit> <AID> <CONDTYPE>
 *   pm <unit> <AID> <MONTYPE> <value>
 */
package standin.ne;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInNE {

	/** One unit of the pair: its SID, users, records and what it logged. */
	static class Unit {
		String name, sid, peer;
		Map<String, String> logins = new LinkedHashMap<String, String>();
		List<Rec> recs = new ArrayList<Rec>();
		/** The records as the data file loaded them (INIT of a kind that "moves" puts them back). */
		List<Rec> loaded = new ArrayList<Rec>();
		Map<String, Rec> templates = new HashMap<String, Rec>();
		List<String> log = new ArrayList<String>();
		byte[] setup;
	}

	/** A record: its kind and its blocks of raw fields. */
	static class Rec {
		String kind;
		List<List<String>> blocks = new ArrayList<List<String>>();

		Rec(String kind, String body) {
			this.kind = kind;
			for (String b : split(body, ':'))
				blocks.add(split(b, ','));
		}

		Rec(Rec r, String kind) {
			this.kind = kind;
			for (List<String> b : r.blocks)
				blocks.add(new ArrayList<String>(b));
		}

		/** Block 0 position 0 when the record has two blocks or more and it is no KEY=VALUE field. */
		String key() {
			String f = blocks.get(0).get(0).trim();
			return blocks.size() > 1 && f.indexOf('=') < 0 ? f : null;
		}

		public String toString() {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < blocks.size(); i++) {
				if (i > 0) sb.append(':');
				sb.append(String.join(",", blocks.get(i)));
			}
			return sb.toString();
		}
	}

	final List<Unit> units = new ArrayList<Unit>();
	final Map<String, Map<String, String>> aliases = new HashMap<String, Map<String, String>>();
	final List<String> console = new ArrayList<String>();
	final Map<String, String> kinds = new HashMap<String, String>();
	final Map<String, Integer> kindAids = new HashMap<String, Integer>();
	final Map<String, String[]> fields = new HashMap<String, String[]>();
	final Map<String, Map<String, String>> codes = new HashMap<String, Map<String, String>>();
	final Map<String, String> moves = new HashMap<String, String>();
	final Map<String, String[]> renumbers = new HashMap<String, String[]>();
	final Map<String, String[]> filters = new HashMap<String, String[]>();
	/** The links that have logged in: the sessions of RTRV-STATUS, CANC-USER-SECU and CANC-CID-SECU. */
	final java.util.Set<Tl1Link> links = new java.util.LinkedHashSet<Tl1Link>();
	int sessions;
	String bind = "127.0.0.1";
	final Reports reports = new Reports(this);

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: StandInNE <datafile> [--port 3082] [--ssh-port 22] [--serial-port 3083]"
					+ " [--http-port 80] [--bind 127.0.0.1] [--ssh-keys file] [--host-key file] [--search-port 3087]");
			System.exit(2);
		}
		Map<String, String> opt = new HashMap<String, String>();
		opt.put("--port", "3082");
		opt.put("--ssh-port", "22");
		opt.put("--serial-port", "3083");
		opt.put("--http-port", "80");
		opt.put("--search-port", "3087");
		opt.put("--bind", "127.0.0.1");
		opt.put("--host-key", System.getProperty("java.io.tmpdir") + "/standin-ne-hostkey.ser");
		opt.put("--ssh-keys", "authorized_keys");
		for (int i = 1; i + 1 < args.length; i += 2)
			opt.put(args[i], args[i + 1]);
		StandInNE ne = new StandInNE();
		ne.bind = opt.get("--bind");
		ne.load(args[0]);
		ne.listen(Integer.parseInt(opt.get("--port")), false);
		ne.listen(Integer.parseInt(opt.get("--serial-port")), true);
		int ssh = Integer.parseInt(opt.get("--ssh-port"));
		if (ssh != 0)
			SshAccess.start(ne, ssh, opt.get("--host-key"), opt.get("--ssh-keys"));
		int http = Integer.parseInt(opt.get("--http-port"));
		if (http != 0)
			new HttpFiles(ne).start(http);
		if (Integer.parseInt(opt.get("--search-port")) != 0)
			LanSearch.start(ne, Integer.parseInt(opt.get("--search-port")));
		for (Unit u : ne.units)
			System.out.println("unit " + u.name + ": sid " + u.sid + ", " + u.recs.size() + " records, users "
					+ u.logins.keySet());
		ne.reports.read(System.in);
	}

	void load(String file) throws IOException {
		BufferedReader in = new BufferedReader(new FileReader(file));
		Unit u = null;
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim().replace("@bind", bind);
			if (line.length() == 0 || line.startsWith("#")) continue;
			String[] w = line.split("\\s+", 2);
			String rest = w.length > 1 ? w[1].trim() : "";
			if (w[0].equals("ne")) {
				units.add(u = new Unit());
				u.name = u.sid = rest;
			} else if (w[0].equals("sid")) {
				u.sid = rest;
			} else if (w[0].equals("peer")) {
				u.peer = rest;
			} else if (w[0].equals("login")) {
				String[] p = rest.split("\\s+", 2);
				u.logins.put(p[0], p.length > 1 ? p[1] : "");
			} else if (w[0].equals("kind")) {
				kinds.put(rest.split("\\s+")[0].toUpperCase(), rest.split("\\s+")[1].toUpperCase());
				if (rest.split("\\s+").length > 2)
					kindAids.put(rest.split("\\s+")[0].toUpperCase(), Integer.valueOf(rest.split("\\s+")[2]));
			} else if (w[0].equals("fields")) {
				fields.put(rest.split("\\s+")[0].toUpperCase(), rest.split("\\s+")[1].split(","));
			} else if (w[0].equals("codes")) {
				String[] p = rest.split("\\s+");
				for (String f : p[1].split(","))
					for (int i = 2; i < p.length; i++)
						codes.computeIfAbsent(p[0].toUpperCase() + " " + f, x -> new HashMap<String, String>()).put(p[i].split("=", 2)[0], p[i].split("=", 2)[1]);
			} else if (w[0].equals("filters")) {
				filters.put(rest.split("\\s+")[0].toUpperCase(), rest.split("\\s+")[1].split(","));
			} else if (w[0].equals("moves")) {
				moves.put(rest.split("\\s+")[0].toUpperCase(), rest.split("\\s+")[1].toUpperCase());
			} else if (w[0].equals("renumbers")) {
				renumbers.put(rest.split("\\s+")[0].toUpperCase(), rest.split("\\s+"));
			} else if (w[0].equals("console")) {
				console.add(rest);
			} else if (w[0].equals("alias")) {
				String[] p = rest.split("\\s+");
				for (int i = 1; i < p.length; i++) {
					if (!aliases.containsKey(p[0])) aliases.put(p[0], new HashMap<String, String>());
					aliases.get(p[0]).put(p[i].split("=")[0].toUpperCase(), p[i].split("=")[1]);
				}
			} else if (w[0].equals("template")) {
				String[] p = rest.split("\\s+", 2);
				u.templates.put(p[0].toUpperCase(), new Rec(p[0].toUpperCase(), p.length > 1 ? p[1] : ""));
			} else {
				Rec r = new Rec(w[0].toUpperCase(), rest);
				u.recs.add(r);
				u.loaded.add(new Rec(r, r.kind));
			}
		}
		in.close();
		if (units.isEmpty()) throw new IOException("no unit in " + file);
	}

	/** Takes the TL1 links on a port; one thread per link. */
	void listen(int port, final boolean serial) throws IOException {
		if (port == 0) return;
		final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName(bind));
		Thread t = new Thread("tl1-" + port) {
			public void run() {
				while (true) {
					try {
						final Socket s = ss.accept();
						new Thread("tl1-link") {
							public void run() {
								try {
									new Tl1Link(StandInNE.this, serial).run(s.getInputStream(), s.getOutputStream());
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
		};
		t.start();
		System.out.println((serial ? "serial craft" : "TL1") + " on " + bind + ":" + port);
	}

	Unit unit(String name) {
		for (Unit u : units)
			if (u.name.equalsIgnoreCase(name)) return u;
		return null;
	}

	/** Whether a unit has this user with this password (the SSH password check). */
	synchronized boolean knowsUser(String uid, String pid) {
		for (Unit u : units) {
			String p = u.logins.get(uid);
			// the program's SSH client sends the user name as the password
			if (p != null && (p.equals(pid) || uid.equals(pid))) return true;
		}
		return false;
	}

	// ---------------------------------------------------------------------------------------
	// Commands

	/** Runs one command (without its ';') for a link and returns the full response text. */
	synchronized String execute(Tl1Link link, String raw) {
		List<String> b = split(raw, ':');
		while (b.size() < 7) b.add("");
		String name = b.get(0).trim().toUpperCase();
		String ctag = b.get(3).trim().length() == 0 ? "0" : b.get(3).trim();
		Unit home = units.get(0);
		if (name.length() == 0) return response(home, ctag, null, null, null);
		String tid = unquote(b.get(1).trim());
		Unit u = tid.length() == 0 ? home : tid.equalsIgnoreCase("PEER") ? unit(home.peer) : null;
		for (Unit x : units)
			if (u == null && x.sid.equalsIgnoreCase(tid)) u = x;
		if (u == null) return response(home, ctag, "IITA", "Invalid target identifier", null);
		u.log.add(new SimpleDateFormat("yy-MM-dd HH:mm:ss ").format(new Date()) + Tl1Link.mask(raw));
		if (u.log.size() > 2000) u.log.remove(0);
		int dash = name.indexOf('-');
		String verb = dash < 0 ? name : name.substring(0, dash);
		String kind = dash < 0 ? "" : name.substring(dash + 1);
		if (kinds.containsKey(kind)) kind = kinds.get(kind);
		List<String> p5 = split(b.get(5), ',');
		if (name.equals("ACT-USER")) {
			String pid = u.logins.get(unquote(b.get(2).trim()));
			if (pid == null || !pid.equals(unquote(b.get(5).trim())))
				return response(u, ctag, "PICC", "Login not valid", null);
			link.users.put(u, unquote(b.get(2).trim()));
			if (links.add(link)) link.cid = link.serial ? "CRAFT" : "" + ++sessions;
			for (Rec r : find(u, "USER-SECU", b.get(2).trim()))
				merge(r, java.util.Collections.singletonList("?LOGGED=Y"));
			return response(u, ctag, null, null, null);
		}
		String uid = link.users.get(u);
		if (uid == null) return response(u, ctag, "PLNA", "Login not active", null);
		reports.command(link, u, name, b);
		if (name.equals("RTRV-STATUS") || name.equals("CANC-CID-SECU")) {
			// the sessions: time, CIDs and users of the links logged in to the unit
			List<String> cids = new ArrayList<String>(), uids = new ArrayList<String>();
			for (Tl1Link l : new ArrayList<Tl1Link>(links))
				if (l.users.containsKey(u) && name.equals("CANC-CID-SECU") && l.cid.equals(unquote(b.get(2).trim())))
					l.users.remove(u);
				else if (l.users.containsKey(u)) {
					cids.add(l.cid);
					uids.add(l.users.get(u));
				}
			String now = new SimpleDateFormat("HH-mm-ss").format(new Date());
			return response(u, ctag, null, null, name.equals("CANC-CID-SECU") ? null
					: java.util.Collections.singletonList(now + "," + String.join("&", cids) + "," + String.join("&", uids)));
		}
		if (name.equals("CANC-USER")) {
			link.users.remove(u);
			return response(u, ctag, null, null, null);
		}
		if (name.equals("RTRV-USER")) {
			List<String> lines = new ArrayList<String>();
			for (Rec r : find(u, "USER-SECU", uid))
				lines.add(r.toString());
			return response(u, ctag, null, null, lines);
		}
		if (name.equals("ED-PID")) {
			String who = b.get(2).trim().length() > 0 ? unquote(b.get(2).trim()) : uid;
			if (!unquote(p5.get(0).trim()).equals(u.logins.get(who)))
				return response(u, ctag, "IPNV", "Invalid Password", null);
			u.logins.put(who, p5.size() > 1 ? unquote(p5.get(1).trim()) : "");
			return response(u, ctag, null, null, null);
		}
		if (name.equals("SET-SID")) {
			u.sid = unquote(p5.get(0).trim());
			return response(u, ctag, null, null, null);
		}
		Integer n = kindAids.get(dash < 0 ? "" : name.substring(dash + 1));
		if (n != null && b.get(2).trim().length() == 0 && p5.size() >= n) b.set(2, p5.get(n - 1).trim());
		List<String> aids = aids(b.get(2));
		if (aids == null) return response(u, ctag, "IIAC", "Invalid AID", null);
		// the KEY=VALUE pairs of block 6, and those of block 5 marked with '?': these only
		// replace fields a record holds (SET-TMZONE::OFFSET=x) and are no options (COUNT=n)
		List<String> pairs = new ArrayList<String>();
		for (String f : split(b.get(5), ','))
			if (f.indexOf('=') > 0 && !f.trim().startsWith("\"")) pairs.add("?" + f.trim());
		for (String f : split(b.get(6), ','))
			if (f.indexOf('=') > 0 && !f.trim().startsWith("\"")) pairs.add(f.trim());
		// "moves": the priorities of ED-L2INPRIO::CPE-2:::3&4:TRFCLASS=HIGHEST leave their lists for HIGHEST
		String to = moves.get(kind);
		for (String f : new ArrayList<String>(pairs))
			if (to != null && verb.equals("ED") && f.toUpperCase().startsWith(to + "=") && pairs.remove(f))
				for (Rec r : find(u, kind, b.get(2)))
					for (List<String> bl : r.blocks)
						bl.replaceAll(x -> move(x, java.util.Arrays.asList(p5.get(0).trim().split("&")), f.substring(to.length() + 1)));
		// "renumbers": the management VLAN (VLAN-MA of T=M) takes the VID of SET-/ED-MGMTVLAN, BRIDGE MGMTVID with it
		String[] rn = renumbers.get(dash < 0 ? "" : name.substring(dash + 1));
		String vid = aids.isEmpty() ? p5.get(0).trim() : aids.get(0);
		for (Rec r : rn != null && verb.matches("ED|SET") ? find(u, rn[1], "") : new ArrayList<Rec>())
			if (holds(r.blocks.get(1), rn[2])) {
				u.recs.removeIf(x -> x != r && x.kind.equals(rn[1]) && vid.equals(x.key()));
				r.blocks.get(0).set(0, vid);
				merge(r, pairs);
				// COLAN, which INBANDPORTS leaves out, stays a member; COLANTAG=N puts it among the untagged (U)
				String colan = codes.getOrDefault(rn[1] + " P", new HashMap<String, String>()).get("COLAN");
				for (String t : colan != null ? pairs : new ArrayList<String>())
					if (t.matches("COLANTAG=[YN]"))
						for (List<String> bl : r.blocks)
							bl.replaceAll(f -> f.startsWith("P=") ? move(f, List.of(colan), "P") : f.startsWith("U=") ? move(f, List.of(colan), t.endsWith("N") ? "U" : "") : f);
				for (Rec x : find(u, rn[3], ""))
					merge(x, java.util.Collections.singletonList("?" + rn[4] + "=" + vid));
				return response(u, ctag, null, null, null);
			}
		String err = null;
		if (verb.equals("RTRV")) {
			List<String> lines = new ArrayList<String>();
			int count = -1;
			for (String f : pairs)
				if (f.toUpperCase().startsWith("?COUNT=")) count = Integer.parseInt(f.substring(7).trim());
			// COUNT=1 reads the one record of the AID, IENE when it isn't held (VLAN.refresh: the VLAN is gone)
			if (count == 1 && find(u, kind, b.get(2)).isEmpty())
				return response(u, ctag, "IENE", "Entity does not exist", null);
			if (count > 1 && aids.size() == 1 && aids.get(0).matches("\\d+")) {
				// a chunk: COUNT records from the numeric AID on
				for (Rec r : find(u, kind, ""))
					if (lines.size() < count && r.key() != null && r.key().matches("\\d+")
							&& Integer.parseInt(r.key()) >= Integer.parseInt(aids.get(0)))
						lines.add(r.toString());
			} else {
				// a positional parameter that some of the records hold after their AID (15-MIN,
				// NEND) keeps those records only
				List<Rec> hit = find(u, kind, b.get(2));
				for (String p : p5) {
					List<Rec> with = new ArrayList<Rec>();
					for (Rec r : hit)
						if (p.trim().length() > 0 && !p.trim().equals("ALL") && r.key() != null && holds(r.blocks.get(1), p)) with.add(r);
					if (!with.isEmpty()) hit = with;
				}
				for (String at : filters.getOrDefault(kind, new String[0]))
					if (p5.size() > Integer.parseInt(at) && p5.get(Integer.parseInt(at)).trim().length() > 0)
						hit.removeIf(r -> r.key() == null || !holds(r.blocks.get(1), p5.get(Integer.parseInt(at))));
				for (Rec r : hit)
					lines.add(r.toString());
			}
			return response(u, ctag, null, null, lines);
		} else if (verb.equals("ED") || verb.equals("SET")) {
			err = edit(u, kind, aids, pairs, verb.equals("SET"));
			if (err == null && verb.equals("SET")) place(u, kind, aids, p5);
		} else if (verb.equals("ENT")) {
			err = enter(u, kind, aids, pairs);
		} else if (verb.equals("DLT")) {
			err = delete(u, kind, aids, p5);
		} else if (verb.equals("CANC")) {
			// CANC drops what is pending of the kind (SETUP PENDING)
			u.recs.removeAll(find(u, kind, "PENDING"));
		} else {
			// other verbs (COPY, INIT, LOAD ...) set the fields that the records they address hold:
			// those of the operation's own kind when the data has it (COPY-SETUP), else of the kind
			for (Rec r : find(u, known(name) ? name : kind, b.get(2)))
				for (String f : pairs)
					merge(r, java.util.Collections.singletonList(f.startsWith("?") ? f : "?" + f));
			// INIT of counters (STATS-<t>, PMSTATS-<t>, ...-STAT) also zeroes their whole-number fields
			if (verb.equals("INIT") && (kind.matches("(PM)?STATS.*") || kind.endsWith("-STAT")))
				for (Rec r : find(u, kind, b.get(2)))
					for (List<String> bl : r.blocks)
						bl.replaceAll(f -> f.replaceAll("^([^=]+=)\\d+$", "$10"));
			// INIT of an alert (...-ALERT) turns its Y flags to N; INIT of ...-DATA removes the data
			if (verb.equals("INIT") && kind.endsWith("-ALERT"))
				for (Rec r : find(u, kind, b.get(2)))
					for (List<String> bl : r.blocks)
						bl.replaceAll(f -> f.replaceAll("^([^=]+=)Y$", "$1N"));
			if (verb.equals("INIT") && kind.endsWith("-DATA"))
				u.recs.removeAll(find(u, kind, b.get(2)));
			// INIT of a kind that "moves" (the priority maps) puts its addressed records back as loaded
			if (verb.equals("INIT") && moves.containsKey(kind))
				for (Rec r : find(u, kind, b.get(2)))
					for (Rec l : u.loaded)
						if (l.kind.equals(kind) && java.util.Objects.equals(l.key(), r.key())) r.blocks = new Rec(l, kind).blocks;
			// OPR-<X>-<KIND> / RLS-<X>-<KIND> (loopback, tone) operate X on the addressed records of
			// KIND, or release it (OPR-TONE::MLP-1-1: the kind of the AID): see operate
			int d = kind.indexOf('-');
			String on = d > 0 ? kind.substring(d + 1) : "";
			if (!known(on) && !aids.isEmpty()) on = aids.get(0).split("-")[0].trim().toUpperCase();
			if ((verb.equals("OPR") || verb.equals("RLS")) && !known(kind) && known(on))
				for (Rec r : find(u, on, b.get(2)))
					operate(r, d > 0 ? kind.substring(0, d) : kind, verb.equals("OPR"), p5.get(p5.size() - 1).trim());
			// INH-<X>-<KIND> / ALW-<X>-<KIND> (INH-SWTOPROTN-EQPT::MLU-1) lock X on the addressed
			// records of KIND: LOCK is one of their secondary states until ALW
			if ((verb.equals("INH") || verb.equals("ALW")) && !known(kind) && known(on))
				for (Rec r : find(u, on, b.get(2)))
					operate(r, "LOCK", verb.equals("INH"), "");
			// RMV-<KIND> / RST-<KIND> take the addressed records out of service for maintenance
			// (primary state OOS-MT, the first field of their last block) and back in service (IS)
			if ((verb.equals("RMV") || verb.equals("RST")) && known(kind))
				for (Rec r : find(u, kind, b.get(2))) {
					List<String> st = r.blocks.get(r.blocks.size() - 1);
					if (st.get(0).trim().matches("IS|OOS.*")) st.set(0, verb.equals("RMV") ? "OOS-MT" : "IS");
				}
			// OPR-<KIND> / RLS-<KIND> on the records of KIND itself (OPR-EXT-CONT::CC-1) set their
			// state field, OPER or RLS
			if ((verb.equals("OPR") || verb.equals("RLS")) && known(kind))
				for (Rec r : find(u, kind, b.get(2)))
					for (List<String> bl : r.blocks)
						bl.replaceAll(f -> f.trim().matches("OPER|RLS") ? (verb.equals("OPR") ? "OPER" : "RLS") : f);
		}
		if (err != null)
			return response(u, ctag, err, err.equals("IENE") ? "Entity does not exist" : "Entity already exists", null);
		if (kind.equals("USER-SECU")) users(u, verb, aids, p5);
		else if (verb.equals("ENT") || verb.equals("ED")) place(u, kind, aids, p5);
		return response(u, ctag, null, null, null);
	}

	/** ED/SET: merges the pairs into each addressed record. Without an AID: into every record of the kind. */
	String edit(Unit u, String kind, List<String> aids, List<String> pairs, boolean set) {
		List<Rec> hit = new ArrayList<Rec>();
		if (aids.isEmpty()) {
			hit = find(u, kind, "");
			if (hit.isEmpty() && !pairs.isEmpty()) u.recs.add(new Rec(kind, String.join(",", pairs).replaceAll("(^|,)\\?", "$1")));
		} else {
			for (String a : aids) {
				List<Rec> r = find(u, kind, a);
				if (r.isEmpty() && !set) return "IENE";
				hit.addAll(r);
			}
		}
		for (Rec r : hit)
			merge(r, pairs);
		return null;
	}

	/**
	 * SET, ENT, ED: the positional (not KEY=VALUE) fields of block 5 replace the fields at the same
	 * positions of the addressed records' first block after their AID (SET-DAT::::24-01-16,10-00-00,
	 * ENT-FRWDB::<mac>:c::ETH-2).
	 */
	void place(Unit u, String kind, List<String> aids, List<String> p5) {
		List<Rec> hit = aids.isEmpty() ? find(u, kind, "") : new ArrayList<Rec>();
		for (String a : aids)
			hit.addAll(find(u, kind, a));
		String[] at = fields.get(kind);
		for (Rec r : hit) {
			List<String> b = r.blocks.get(r.key() != null ? 1 : 0);
			// "fields <KIND> 0,=3,..": parameter n is field at[n] of the records; those without '='
			// name the records to change (SET-TH-MLP::MLP-1-1:c::ESL,20,NEND,RCV,15-MIN), those with it
			// are the new values
			boolean named = true;
			for (int i = 0; at != null && i < at.length && i < p5.size(); i++)
				named &= at[i].startsWith("=") || b.get(Integer.parseInt(at[i])).trim().equalsIgnoreCase(p5.get(i).trim());
			for (int i = 0; at != null && named && i < at.length && i < p5.size(); i++)
				if (at[i].startsWith("=")) b.set(Integer.parseInt(at[i].substring(1)), quoted(p5.get(i).trim()));
			if (at != null) continue;
			for (int i = 0; i < p5.size() && i < b.size(); i++)
				if (i + 1 < p5.size() && p5.get(i + 1).trim().matches("ON|OFF") && b.get(i).indexOf('=') < 0) {
					// <item>,ON|OFF switches an item of the '&'-list there (SET-PMMODE::NEND,P,OFF)
					List<String> l = new ArrayList<String>();
					for (String v : b.get(i).split("&"))
						if (!v.trim().matches("|NONE|" + p5.get(i).trim())) l.add(v.trim());
					if (p5.get(++i).trim().equals("ON")) l.add(p5.get(i - 1).trim());
					b.set(i - 1, l.isEmpty() ? "NONE" : String.join("&", l));
				} else if (p5.get(i).trim().length() > 0 && p5.get(i).indexOf('=') < 0 && b.get(i).indexOf('=') < 0)
					b.set(i, quoted(p5.get(i).trim()));
		}
	}

	static boolean holds(List<String> block, String v) {
		for (String f : block)
			if (f.trim().equalsIgnoreCase(v.trim())) return true;
		return false;
	}

	/** ENT: creates one record per AID from the template of the kind (or its first record). */
	String enter(Unit u, String kind, List<String> aids, List<String> pairs) {
		if (aids.isEmpty()) {
			if (!find(u, kind, "").isEmpty()) return "IEAE";
			u.recs.add(new Rec(kind, String.join(",", pairs).replaceAll("(^|,)\\?", "$1")));
			return null;
		}
		for (String a : aids)
			if (!find(u, kind, a).isEmpty()) return "IEAE";
		for (String a : aids) {
			// ENT-CONN::T1-3,DST creates a CONN-<type> record when CONN is no kind of its own: the
			// kind under it that holds an AID of the same form (T1-n), else CONN-<AID prefix>
			String k = known(kind) ? kind : kind + "-" + a.split("-")[0].trim().toUpperCase();
			String form = split(a, ',').get(0).trim().toUpperCase().replaceAll("(?<![A-Z])\\d+", "#");
			for (Rec r : u.recs)
				if (!known(kind) && r.kind.startsWith(kind + "-") && r.key() != null
						&& r.key().toUpperCase().replaceAll("(?<![A-Z])\\d+", "#").equals(form)) k = r.kind;
			Rec model = u.templates.get(k);
			for (Rec r : u.recs)
				if (model == null && r.kind.equals(k)) model = r;
			Rec r = model != null ? new Rec(model, k) : new Rec(k, a + ":");
			List<String> id = split(a, ',');
			List<String> b0 = r.blocks.get(0);
			for (int i = 0; i < id.size(); i++)
				if (i < b0.size()) b0.set(i, id.get(i)); else b0.add(id.get(i));
			merge(r, pairs);
			u.recs.add(r);
		}
		return null;
	}

	/**
	 * DLT: removes the addressed records; DLT-<KIND>-ALL or no AID removes them all, or, with
	 * positional parameters, those that hold them (DLT-FRWDB:::c::DYNAMIC).
	 */
	String delete(Unit u, String kind, List<String> aids, List<String> p5) {
		if (aids.isEmpty()) {
			for (Rec r : find(u, kind, ""))
				if (p5.stream().allMatch(p -> p.trim().isEmpty() || r.key() != null && holds(r.blocks.get(1), p)))
					u.recs.remove(r);
			return null;
		}
		for (String a : aids)
			if (find(u, kind, a).isEmpty()) return "IENE";
		for (String a : aids)
			u.recs.removeAll(find(u, kind, a));
		return null;
	}

	/**
	 * An operated X (LPBK, TONE) is one of the record's secondary states (the '&'-list in the
	 * second field of its last block), and a type given with it (the last positional parameter:
	 * FACILITY) is its field <X>TYPE. Releasing takes both away.
	 */
	void operate(Rec r, String x, boolean on, String type) {
		List<String> st = r.blocks.get(r.blocks.size() - 1);
		while (st.size() < 2) st.add("");
		List<String> sst = new ArrayList<String>();
		for (String v : st.get(1).split("&"))
			if (v.trim().length() > 0 && !v.trim().equalsIgnoreCase(x)) sst.add(v.trim());
		if (on) sst.add(x);
		st.set(1, String.join("&", sst));
		for (List<String> bl : r.blocks)
			bl.removeIf(f -> f.split("=", 2)[0].trim().equalsIgnoreCase(x + "TYPE"));
		if (on && type.length() > 0 && type.indexOf('=') < 0) merge(r, java.util.Collections.singletonList(x + "TYPE=" + type));
	}

	/** The USER-SECU commands also change the users that may log in. */
	void users(Unit u, String verb, List<String> aids, List<String> p5) {
		// INH/ALW (the user in block 5) set and clear the user's status; CANC ends its sessions
		String who = verb.equals("CANC") && aids.size() == 1 ? unquote(aids.get(0))
				: verb.equals("INH") || verb.equals("ALW") ? unquote(p5.get(0).trim()) : "";
		for (Rec r : who.length() > 0 ? find(u, "USER-SECU", who) : new ArrayList<Rec>()) {
			if (verb.equals("INH")) merge(r, java.util.Collections.singletonList("UASTATUS=INHIBITED"));
			if (verb.equals("ALW")) for (List<String> bl : r.blocks) bl.removeIf(f -> f.startsWith("UASTATUS="));
			if (verb.equals("CANC")) {
				merge(r, java.util.Collections.singletonList("LOGGED=N"));
				for (Tl1Link l : links)
					if (who.equals(l.users.get(u))) l.users.remove(u);
			}
		}
		while (p5.size() < 4) p5.add("");
		String pid = unquote(p5.get(0).trim());
		String priv = p5.get(3).trim().length() > 0 ? p5.get(3).trim() : p5.get(2).trim();
		for (String a : aids) {
			String uid = unquote(a);
			if (verb.equals("DLT")) u.logins.remove(uid);
			if (!verb.equals("ENT") && !verb.equals("ED")) continue;
			if (pid.length() > 0 || verb.equals("ENT")) u.logins.put(uid, pid);
			for (Rec r : find(u, "USER-SECU", a)) {
				if (priv.length() == 0) continue;
				while (r.blocks.size() < 2) r.blocks.add(new ArrayList<String>());
				List<String> b1 = r.blocks.get(1);
				while (b1.size() < 2) b1.add("");
				b1.set(1, priv);
			}
		}
	}

	/**
	 * Puts KEY=VALUE pairs into a record: into the block that holds the key, else (not for the
	 * '?' pairs of block 5) into the first named block. A KEY that the kind has an alias for is
	 * stored under the alias.
	 */
	void merge(Rec r, List<String> pairs) {
		for (String p : pairs) {
			boolean onlyExisting = p.startsWith("?");
			if (onlyExisting) p = p.substring(1);
			int eq = p.indexOf('=');
			if (eq <= 0) continue;
			String k = p.substring(0, eq).trim();
			Map<String, String> alias = aliases.get(r.kind);
			if (alias != null && alias.containsKey(k.toUpperCase())) k = alias.get(k.toUpperCase());
			String v = quoted(p.substring(eq + 1).trim());
			Map<String, String> code = codes.get(r.kind + " " + k);
			if (code != null)
				v = java.util.Arrays.stream(v.split("&")).map(c -> code.getOrDefault(c.trim(), c.trim())).collect(java.util.stream.Collectors.joining("&"));
			String f = k + "=" + v;
			boolean done = false;
			int target = -1;
			for (List<String> b : r.blocks)
				for (int i = 0; i < b.size(); i++) {
					String name = b.get(i).split("=", 2)[0].trim();
					if (b.get(i).indexOf('=') > 0 && target < 0) target = r.blocks.indexOf(b);
					if (!done && b.get(i).indexOf('=') > 0 && name.equalsIgnoreCase(k)) {
						b.set(i, f);
						done = true;
					}
				}
			if (done || onlyExisting) continue;
			if (target < 0) target = r.blocks.size() > 1 ? 1 : 0;
			List<String> b = r.blocks.get(target);
			if (b.size() == 1 && b.get(0).trim().length() == 0) b.set(0, f); else b.add(f);
		}
	}

	/**
	 * Records of a kind that the AID block addresses. A kind that the data file never names stands
	 * for the kinds under it (RTRV-CONN: CONN-*; RTRV-COND-ALL: COND and COND-*).
	 */
	List<Rec> find(Unit u, String kind, String aidBlock) {
		List<String> aids = aids(aidBlock);
		List<Rec> ret = new ArrayList<Rec>();
		boolean known = known(kind);
		String base = kind.endsWith("-ALL") ? kind.substring(0, kind.length() - 4) : kind;
		for (Rec r : u.recs) {
			boolean k = known ? r.kind.equals(kind) : r.kind.equals(base) || r.kind.startsWith(base + "-");
			if (k && (aids == null || aids.isEmpty() || matches(r.key(), aids)))
				ret.add(r);
		}
		return ret;
	}

	boolean known(String kind) {
		for (Unit x : units) {
			if (x.templates.containsKey(kind)) return true;
			for (Rec r : x.recs)
				if (r.kind.equals(kind)) return true;
		}
		return false;
	}

	/** The AIDs of an AID block: list items, and ranges kept as "A&&B"; empty for none or ALL. */
	static List<String> aids(String block) {
		List<String> ret = new ArrayList<String>();
		String s = block.trim();
		if (s.length() == 0 || s.equalsIgnoreCase("ALL")) return ret;
		List<String> items = split(s, '&');
		for (int i = 0; i < items.size(); i++) {
			String a = items.get(i).trim();
			if (a.length() == 0) {
				if (ret.isEmpty() || i + 1 >= items.size()) return null;
				ret.set(ret.size() - 1, ret.get(ret.size() - 1) + "&&" + items.get(++i).trim());
			} else {
				ret.add(a);
			}
		}
		return ret;
	}

	static boolean matches(String key, List<String> aids) {
		if (key == null) return false;
		for (String a : aids) {
			int rg = a.indexOf("&&");
			if (rg < 0) {
				if (unquote(split(a, ',').get(0).trim()).equalsIgnoreCase(key)) return true;
				continue;
			}
			String lo = split(a.substring(0, rg), ',').get(0), hi = split(a.substring(rg + 2), ',').get(0);
			String p = lo.replaceAll("\\d+$", "");
			if (!key.toUpperCase().startsWith(p.toUpperCase()) || !hi.toUpperCase().startsWith(p.toUpperCase())) continue;
			try {
				int n = Integer.parseInt(key.substring(p.length()));
				if (n >= Integer.parseInt(lo.substring(p.length())) && n <= Integer.parseInt(hi.substring(p.length())))
					return true;
			} catch (NumberFormatException e) {}
		}
		return false;
	}

	/** A response: COMPLD with its lines, or DENY with an error code and a one-line description. */
	static String response(Unit u, String ctag, String code, String desc, List<String> lines) {
		StringBuilder sb = new StringBuilder("\r\n\n   ");
		sb.append(u.sid.indexOf(' ') >= 0 ? "\"" + u.sid + "\"" : u.sid);
		sb.append(new SimpleDateFormat(" yy-MM-dd HH:mm:ss").format(new Date()));
		sb.append("\r\nM  ").append(ctag).append(code == null ? " COMPLD\r\n" : " DENY\r\n");
		if (code != null)
			sb.append("   ").append(code).append("\r\n   /* ").append(desc).append(" */\r\n");
		if (lines != null)
			for (String l : lines)
				sb.append("   \"").append(now(l)).append("\"\r\n");
		return sb.append(';').toString();
	}

	/** A field "@-20" of a record reads as the time 20 seconds before now, as yy-MM-dd-HH-mm-ss (samples). */
	static String now(String line) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?<=^|[:,])@([+-]\\d+)(?=$|[:,])").matcher(line);
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, new SimpleDateFormat("yy-MM-dd-HH-mm-ss")
					.format(new Date(System.currentTimeMillis() + 1000L * Integer.parseInt(m.group(1)))));
		return m.appendTail(sb).toString();
	}

	/** Splits at a delimiter outside "..." (also TL1 \"...\") and outside comments. */
	static List<String> split(String s, char delim) {
		List<String> ret = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		boolean quote = false, remark = false;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (!quote && !remark && c == '/' && i + 1 < s.length() && s.charAt(i + 1) == '*') remark = true;
			else if (remark && c == '*' && i + 1 < s.length() && s.charAt(i + 1) == '/') {
				remark = false;
				cur.append("*/");
				i++;
				continue;
			} else if (!remark && c == '"') quote = !quote;
			if (c == delim && !quote && !remark) {
				ret.add(cur.toString());
				cur.setLength(0);
			} else {
				cur.append(c);
			}
		}
		ret.add(cur.toString());
		return ret;
	}

	/** A value the program sends in "..." is kept as the records hold it, in TL1 quotes \"...\". */
	static String quoted(String v) {
		return v.length() > 1 && v.startsWith("\"") && v.endsWith("\"") ? "\\\"" + v.substring(1, v.length() - 1) + "\\\"" : v;
	}

	/** A field F=a&b.. without the items, and with them when F is the field they move to ("moves"). */
	static String move(String field, List<String> items, String to) {
		String[] kv = field.split("=", 2);
		if (kv.length < 2) return field;
		List<String> l = new ArrayList<String>();
		for (String v : kv[1].split("&"))
			if (v.trim().length() > 0 && !items.contains(v.trim())) l.add(v.trim());
		if (kv[0].trim().equalsIgnoreCase(to)) l.addAll(items);
		return kv[0] + "=" + String.join("&", l);
	}

	static String unquote(String s) {
		if (s.startsWith("\\\"") && s.endsWith("\\\"") && s.length() >= 4) return s.substring(2, s.length() - 2);
		if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) return s.substring(1, s.length() - 1);
		return s;
	}
}
