package com.mindbright.jca.security;

/**
 * Small stand-in for the MindTerm public key type, written for this program: holds the SSH
 * public key blob.
 */
public class PublicKey {
	private final byte[] blob;

	public PublicKey(byte[] blob) {
		this.blob = blob;
	}

	public byte[] getEncoded() {
		return blob;
	}
}
