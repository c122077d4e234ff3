package javax.comm;

/**
 * Small stand-in for the Java Communications API exception of the same name, written for this
 * program: the port is already open.
 */
public class PortInUseException extends Exception {
	public PortInUseException(String message) {
		super(message);
	}
}
