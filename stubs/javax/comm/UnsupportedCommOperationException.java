package javax.comm;

/**
 * Small stand-in for the Java Communications API exception of the same name, written for this
 * program. The TCP backed ports accept every setting, so it is never thrown.
 */
public class UnsupportedCommOperationException extends Exception {
}
