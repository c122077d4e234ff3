package com.mindbright.jca.security;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: a seeded
 * java.security.SecureRandom.
 */
public class SecureRandom extends java.security.SecureRandom {
	public SecureRandom(byte[] seed) {
		super(seed);
	}
}
