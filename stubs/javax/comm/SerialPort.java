package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Small stand-in for the Java Communications API class of the same name, written for this
 * program. The "serial line" is a TCP socket to the address that CommPortIdentifier has for the
 * port, so the device end can be a program on this machine.
 */
public class SerialPort extends CommPort {
	private final CommPortIdentifier id;

	private final Socket socket;

	SerialPort(CommPortIdentifier id, Socket socket) {
		this.id = id;
		this.socket = socket;
	}

	/**
	 * A socket has no line settings, so any rate and framing is taken as it is.
	 */
	public void setSerialPortParams(int baudRate, int dataBits, int stopBits, int parity) throws UnsupportedCommOperationException {
	}

	public InputStream getInputStream() throws IOException {
		return socket.getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return socket.getOutputStream();
	}

	/**
	 * Closes the socket, which also ends a read blocked on the input stream, and frees the port.
	 */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
		}
		id.release(this);
	}
}
