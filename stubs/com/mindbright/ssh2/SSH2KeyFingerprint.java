package com.mindbright.ssh2;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program.
 */
public class SSH2KeyFingerprint {
	/**
	 * @return the MD5 of the key blob as colon separated hex, e.g. "3f:a0:...".
	 */
	public static String md5Hex(byte[] blob) {
		byte[] md5;
		try {
			md5 = MessageDigest.getInstance("MD5").digest(blob);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < md5.length; i++) {
			if (i > 0)
				hex.append(':');
			hex.append(String.format("%02x", md5[i] & 0xff));
		}
		return hex.toString();
	}
}
