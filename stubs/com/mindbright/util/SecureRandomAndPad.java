package com.mindbright.util;

import com.mindbright.jca.security.SecureRandom;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: only holds
 * the random source, as JSch pads its packets itself.
 */
public class SecureRandomAndPad {
	private final SecureRandom random;

	public SecureRandomAndPad(SecureRandom random) {
		this.random = random;
	}
}
