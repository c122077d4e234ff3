package javax.comm;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small stand-in for the Java Communications API class of the same name, written for this
 * program; there is no serial device here. The ports and where each leads come from the system
 * property javax.comm.ports, a comma separated list of name=host:port entries, e.g.
 * -Djavax.comm.ports=COM1=127.0.0.1:3083. Without it no port is listed. Opening a port connects
 * a TCP socket to its address.
 */
public class CommPortIdentifier {
	public static final int PORT_SERIAL = 1;

	private static Map<String, CommPortIdentifier> ports;

	private final String name;

	private final String host;

	private final int port;

	private SerialPort openPort;

	private CommPortIdentifier(String name, String host, int port) {
		this.name = name;
		this.host = host;
		this.port = port;
	}

	private static synchronized Map<String, CommPortIdentifier> ports() {
		if (ports == null) {
			ports = new LinkedHashMap<String, CommPortIdentifier>();
			for (String entry : System.getProperty("javax.comm.ports", "").split(",")) {
				int eq = entry.indexOf('=');
				int colon = entry.lastIndexOf(':');
				if (eq > 0 && colon > eq) {
					String name = entry.substring(0, eq).trim();
					ports.put(name, new CommPortIdentifier(name, entry.substring(eq + 1, colon).trim(), Integer.parseInt(entry.substring(colon + 1).trim())));
				}
			}
		}
		return ports;
	}

	public static Enumeration getPortIdentifiers() {
		return Collections.enumeration(ports().values());
	}

	public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
		CommPortIdentifier id = ports().get(name);
		if (id == null)
			throw new NoSuchPortException(name);
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPortType() {
		// Always serial here; javax.comm also lists parallel ports as PORT_PARALLEL.
		return PORT_SERIAL;
	}

	/**
	 * @throws PortInUseException when the port is open already.
	 * @throws UncheckedIOException when nothing answers at the port's address.
	 */
	public synchronized CommPort open(String appName, int timeout) throws PortInUseException {
		// appName and timeout are ignored, so a port in use fails at once, where javax.comm blocks
		// up to timeout ms for it to be released.
		if (openPort != null)
			throw new PortInUseException(name);
		try {
			openPort = new SerialPort(this, new Socket(host, port));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return openPort;
	}

	synchronized void release(SerialPort serialPort) {
		if (openPort == serialPort)
			openPort = null;
	}
}
