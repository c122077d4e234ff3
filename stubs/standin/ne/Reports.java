/*
 * Part of the NE stand-in (see StandInNE): the autonomous reports that a unit sends on its own,
 * between the responses, in the form the program's TL1 reader takes them (a header whose line
 * code is *C, **, * or A and an ATAG, "REPT <report>", one quoted line):
 *
 *   REPT PING       the replies of a PING, one a second, COUNT of them, to the link that sent it
 *                   ("<address>:STATUS=OK,SIZE=64,TIME=1"); CANC-PING ends them
 *   REPT ALM <TYPE> a condition raised or cleared on the unit (the COND record's line, with CL
 *                   when it clears), to every session logged in to the unit; the program's
 *                   alarms and events tables both follow it (no REPT EVT needed)
 *   REPT EVT <KIND> a threshold-crossing alert: a PM counter (a PM-<KIND> record) that reaches
 *                   its threshold (the TH-<KIND> record of the same AID, type, location,
 *                   direction and period), because SET-TH-<KIND> lowered the threshold or a
 *                   "pm" line raised the counter; to every session logged in to the unit
 *
 * Lines on the stand-in's standard input raise and clear conditions and set counters while it
 * runs (unit: its name in the data file or its SID):
 *
 *   alarm <unit> <AID>[,<TYPE>] <CR|MJ|MN|NA|NR> <CONDTYPE> [<description>]
 *   clear <unit> <AID> <CONDTYPE>
 *   pm <unit> <AID> <MONTYPE> <value>
 *
 * A raised condition is a record COND-<TYPE> "AID,TYPE:NTFCNCDE,CONDTYPE,SRVEFF,MM-DD,HH-MM-SS,
 * LOCN,DIRN:\"description\"" that RTRV-COND shows; TYPE is by default the kind of the unit's
 * record of that AID (ETH, MLP, HSL, EQPT ...), and SRVEFF, LOCN, DIRN come from the ATTR-<TYPE>
 * record of the AID and condition (else NSA, NEND, NA). One raised NR (not reported) is stored
 * the same way but sends no REPT ALM, nor when it is cleared.
 */
package standin.ne;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import standin.ne.StandInNE.Rec;
import standin.ne.StandInNE.Unit;

public class Reports {

	final StandInNE ne;
	int atag;
	/** The running ping of each link; CANC-PING (or another PING) ends it. */
	final Map<Tl1Link, Thread> pings = new HashMap<Tl1Link, Thread>();

	Reports(StandInNE ne) {
		this.ne = ne;
	}

	/** Called by StandInNE.execute (under its lock) for each command of a logged-in link. */
	void command(final Tl1Link link, final Unit u, String name, List<String> b) {
		if (name.equals("PING") || name.equals("CANC-PING")) {
			Thread old = pings.remove(link);
			if (old != null) old.interrupt();
		}
		if (name.equals("PING")) {
			final String addr = StandInNE.unquote(StandInNE.split(b.get(5), ',').get(0).trim());
			int n = 1;
			for (String f : StandInNE.split(b.get(6), ','))
				if (f.trim().toUpperCase().startsWith("COUNT=")) n = Integer.parseInt(f.trim().substring(6).trim());
			final int count = n;
			Thread t = new Thread("ping") {
				public void run() {
					try {
						for (int i = 0; i < count; i++) {
							Thread.sleep(1000);
							String msg;
							synchronized (ne) {
								if (pings.get(link) != this) return;
								msg = message(u, "A", "PING", addr + ":STATUS=OK,SIZE=64,TIME=1");
							}
							link.send(msg);
						}
					} catch (InterruptedException | IOException e) {
					}
					synchronized (ne) {
						pings.remove(link, this);
					}
				}
			};
			pings.put(link, t);
			t.start();
		} else if (name.startsWith("SET-TH-")) {
			// the levels now; once the command has run, a level lowered to a counter's value or
			// below it is a crossing
			final String kind = name.substring(7);
			final Map<Rec, String> before = new IdentityHashMap<Rec, String>();
			for (Rec r : ne.find(u, "TH-" + kind, ""))
				before.put(r, r.blocks.get(1).get(3).trim());
			new Thread("tca") {
				public void run() {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
					List<String> msgs = new ArrayList<String>();
					List<Tl1Link> to;
					synchronized (ne) {
						for (Rec th : before.keySet())
							for (Rec pm : counters(u, kind, th)) {
								long v = number(pm.blocks.get(1).get(1)), level = number(th.blocks.get(1).get(3));
								if (v >= level && v < number(before.get(th))) msgs.add(tca(u, kind, th, v));
							}
						to = sessions(u);
					}
					send(to, msgs);
				}
			}.start();
		}
	}

	/** Reads the lines of the standard input until it ends; see the top of this file. */
	void read(InputStream in) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		for (String line; (line = r.readLine()) != null;) {
			String[] w = line.trim().split("\\s+", 6);
			if (w[0].length() == 0) continue;
			List<String> msgs = new ArrayList<String>();
			List<Tl1Link> to = new ArrayList<Tl1Link>();
			String err = null;
			synchronized (ne) {
				Unit u = null;
				for (Unit x : ne.units)
					if (w.length > 1 && (x.name.equalsIgnoreCase(w[1]) || x.sid.equalsIgnoreCase(w[1]))) u = x;
				if (u == null || w.length < 4 || w[0].matches("alarm|pm") && w.length < 5 || !w[0].matches("alarm|clear|pm"))
					err = "usage: alarm <unit> <AID>[,<TYPE>] <CR|MJ|MN|NA|NR> <CONDTYPE> [<description>]"
							+ " | clear <unit> <AID> <CONDTYPE> | pm <unit> <AID> <MONTYPE> <value>";
				else if (w[0].equals("alarm")) {
					String m = raise(u, w[2], w[3].toUpperCase(), w[4].toUpperCase(), w.length > 5 ? w[5] : w[4].toUpperCase());
					if (!w[3].equalsIgnoreCase("NR")) msgs.add(m); // NR: not reported, only stored
				} else if (w[0].equals("clear"))
					msgs.addAll(clear(u, w[2], w[3].toUpperCase()));
				else
					msgs.addAll(count(u, w[2], w[3].toUpperCase(), number(w[4])));
				if (u != null) to = sessions(u);
			}
			send(to, msgs);
			System.out.println(err != null ? err : line.trim() + ": " + msgs.size() + " report(s) to " + to.size() + " session(s)");
		}
	}

	/** Stores a condition (in place of the same one on the AID) and returns its REPT ALM. */
	String raise(Unit u, String aid, String sev, String cond, String desc) {
		String type = aid.indexOf(',') > 0 ? aid.substring(aid.indexOf(',') + 1).toUpperCase() : null;
		aid = aid.split(",")[0];
		for (Rec r : u.recs)
			if (type == null && aid.equalsIgnoreCase(r.key()) && r.kind.indexOf('-') < 0) type = r.kind;
		if (type == null) type = aid.replaceAll("[-\\d].*", "").toUpperCase();
		String eff = "NSA", locn = "NEND", dirn = "NA";
		for (Rec r : ne.find(u, "ATTR-" + type, aid))
			if (r.blocks.get(1).size() > 5 && r.blocks.get(1).get(1).trim().equalsIgnoreCase(cond)) {
				locn = r.blocks.get(1).get(2).trim();
				dirn = r.blocks.get(1).get(3).trim();
				eff = r.blocks.get(1).get(5).trim();
			}
		u.recs.removeAll(conditions(u, aid, cond));
		Rec r = new Rec("COND-" + type, aid + "," + type + ":" + sev + "," + cond + "," + eff + ","
				+ new SimpleDateFormat("MM-dd,HH-mm-ss").format(new Date()) + "," + locn + "," + dirn + ":\\\"" + desc + "\\\"");
		u.recs.add(r);
		return message(u, sev.equals("CR") ? "*C" : sev.equals("MJ") ? "**" : sev.equals("MN") ? "*" : "A", "ALM " + type, r.toString());
	}

	/** Takes a condition away and returns its REPT ALM with CL. */
	List<String> clear(Unit u, String aid, String cond) {
		List<String> msgs = new ArrayList<String>();
		for (Rec r : conditions(u, aid, cond)) {
			u.recs.remove(r);
			Rec cl = new Rec(r, r.kind);
			cl.blocks.get(1).set(0, "CL");
			cl.blocks.get(1).set(3, new SimpleDateFormat("MM-dd").format(new Date()));
			cl.blocks.get(1).set(4, new SimpleDateFormat("HH-mm-ss").format(new Date()));
			String type = r.blocks.get(0).size() > 1 ? r.blocks.get(0).get(1).trim() : r.kind.replaceFirst("^COND-?", "");
			if (!r.blocks.get(1).get(0).trim().equals("NR")) msgs.add(message(u, "A", "ALM " + type, cl.toString()));
		}
		return msgs;
	}

	/** The COND records of the AID with this condition type. */
	List<Rec> conditions(Unit u, String aid, String cond) {
		List<Rec> ret = new ArrayList<Rec>();
		for (Rec r : u.recs)
			if (r.kind.matches("COND(-.*)?") && aid.equalsIgnoreCase(r.key()) && r.blocks.get(1).size() > 1
					&& r.blocks.get(1).get(1).trim().equalsIgnoreCase(cond)) ret.add(r);
		return ret;
	}

	/** Sets the counters of this type of the AID (all periods) and returns the alerts of the thresholds they reach. */
	List<String> count(Unit u, String aid, String montype, long value) {
		List<String> msgs = new ArrayList<String>();
		for (Rec pm : u.recs) {
			if (!pm.kind.startsWith("PM-") || !aid.equalsIgnoreCase(pm.key())) continue;
			List<String> b1 = pm.blocks.get(1);
			if (b1.size() < 2 || !b1.get(0).trim().equalsIgnoreCase(montype)) continue;
			long old = number(b1.get(1));
			b1.set(1, "" + value);
			String kind = pm.kind.substring(3);
			for (Rec th : ne.find(u, "TH-" + kind, aid))
				if (counters(u, kind, th).contains(pm) && old < number(th.blocks.get(1).get(3)) && value >= number(th.blocks.get(1).get(3)))
					msgs.add(tca(u, kind, th, value));
		}
		return msgs;
	}

	/**
	 * The PM-<KIND> records (AID:MONTYPE,MONVAL,VLDTY,LOCN,DIRN,TMPER,..) that a TH-<KIND> record
	 * (AID:MONTYPE,LOCN,DIRN,LEVEL,TMPER) watches.
	 */
	List<Rec> counters(Unit u, String kind, Rec th) {
		List<Rec> ret = new ArrayList<Rec>();
		List<String> t = th.blocks.get(1);
		for (Rec pm : ne.find(u, "PM-" + kind, th.key())) {
			List<String> p = pm.blocks.get(1);
			if (p.size() > 5 && p.get(0).trim().equalsIgnoreCase(t.get(0).trim()) && p.get(3).trim().equalsIgnoreCase(t.get(1).trim())
					&& p.get(4).trim().equalsIgnoreCase(t.get(2).trim()) && p.get(5).trim().equalsIgnoreCase(t.get(4).trim()))
				ret.add(pm);
		}
		return ret;
	}

	/** The REPT EVT <KIND> of a crossing: AID:MONTYPE,TC,date,time,LOCN,DIRN,MONVAL,LEVEL,TMPER:desc */
	String tca(Unit u, String kind, Rec th, long value) {
		List<String> t = th.blocks.get(1);
		return message(u, "A", "EVT " + kind, th.key() + ":" + t.get(0).trim() + ",TC,"
				+ new SimpleDateFormat("MM-dd,HH-mm-ss").format(new Date()) + "," + t.get(1).trim() + "," + t.get(2).trim() + ","
				+ value + "," + t.get(3).trim() + "," + t.get(4).trim() + ":\\\"Threshold crossed\\\"");
	}

	/** The links logged in to the unit. */
	List<Tl1Link> sessions(Unit u) {
		List<Tl1Link> ret = new ArrayList<Tl1Link>();
		for (Tl1Link l : ne.links)
			if (l.users.containsKey(u)) ret.add(l);
		return ret;
	}

	/** An autonomous message of the unit: header, "<code> <atag> REPT <report>", the line. */
	String message(Unit u, String code, String report, String line) {
		atag = atag % 999999 + 1;
		return "\r\n\n   " + (u.sid.indexOf(' ') >= 0 ? "\"" + u.sid + "\"" : u.sid)
				+ new SimpleDateFormat(" yy-MM-dd HH:mm:ss").format(new Date()) + "\r\n"
				+ (code + "  ").substring(0, 3) + atag + " REPT " + report + "\r\n   \"" + line + "\"\r\n;";
	}

	static void send(List<Tl1Link> to, List<String> msgs) {
		for (Tl1Link l : to)
			for (String m : msgs)
				try {
					l.send(m);
				} catch (IOException e) {
					// the link has gone; its session ends with it
				}
	}

	static long number(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
