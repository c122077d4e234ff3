package com.mindbright.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program. The SSH work
 * is done by JSch, which has its own random source, so this seed only feeds the holder.
 */
public class RandomSeed {
	public static byte[] getSystemStateHash() {
		ByteBuffer state = ByteBuffer.allocate(24);
		state.putLong(System.currentTimeMillis()).putLong(System.nanoTime()).putLong(Runtime.getRuntime().freeMemory());
		try {
			return MessageDigest.getInstance("SHA-1").digest(state.array());
		} catch (NoSuchAlgorithmException e) {
			return state.array();
		}
	}
}
