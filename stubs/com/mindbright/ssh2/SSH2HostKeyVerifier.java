package com.mindbright.ssh2;

import com.mindbright.jca.security.PublicKey;

import java.util.Arrays;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program.
 */
public class SSH2HostKeyVerifier {
	public static boolean comparePublicKeys(PublicKey k1, PublicKey k2) {
		return Arrays.equals(k1.getEncoded(), k2.getEncoded());
	}
}
