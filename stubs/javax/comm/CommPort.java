package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Small stand-in for the Java Communications API class of the same name, written for this
 * program: an open port and its streams.
 */
public abstract class CommPort {
	public abstract InputStream getInputStream() throws IOException;

	public abstract OutputStream getOutputStream() throws IOException;

	public abstract void close();
}
