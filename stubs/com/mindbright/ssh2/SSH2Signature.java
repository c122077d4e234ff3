package com.mindbright.ssh2;

import com.mindbright.jca.security.PublicKey;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: the server
 * host key as JSch hands it to the host key check.
 */
public class SSH2Signature {
	private final byte[] blob;

	SSH2Signature(byte[] blob) {
		this.blob = blob;
	}

	public byte[] getPublicKeyBlob() throws SSH2SignatureException {
		return blob;
	}

	public PublicKey getPublicKey() {
		return new PublicKey(blob);
	}
}
