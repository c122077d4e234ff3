package javax.comm;

/**
 * Small stand-in for the Java Communications API exception of the same name, written for this
 * program: no port of that name is configured.
 */
public class NoSuchPortException extends Exception {
	public NoSuchPortException(String message) {
		super(message);
	}
}
