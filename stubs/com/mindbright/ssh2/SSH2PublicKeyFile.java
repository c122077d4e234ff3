package com.mindbright.ssh2;

import com.mindbright.jca.security.PublicKey;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Base64;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program. Stores a
 * public key in the SSH2 public key file format (RFC 4716) and loads that format or the one-line
 * OpenSSH form ("ssh-rsa AAAA... comment").
 */
public class SSH2PublicKeyFile {
	private static final String BEGIN = "---- BEGIN SSH2 PUBLIC KEY ----";

	private static final String END = "---- END SSH2 PUBLIC KEY ----";

	private PublicKey publicKey;

	private String subject;

	private String comment;

	public SSH2PublicKeyFile() {
	}

	public SSH2PublicKeyFile(PublicKey publicKey, String subject, String comment) {
		this.publicKey = publicKey;
		this.subject = subject;
		this.comment = comment;
	}

	/**
	 * @throws java.io.FileNotFoundException when the file does not exist.
	 */
	public void load(String fileName) throws IOException {
		StringBuilder base64 = new StringBuilder();
		try (BufferedReader in = new BufferedReader(new FileReader(fileName))) {
			String line = in.readLine();
			if (line != null && !line.trim().equals(BEGIN)) {
				// one-line form: type, key, comment
				base64.append(line.trim().split("\\s+")[1]);
			} else {
				boolean continued = false;
				// Header lines are only skipped, so subject and comment stay as they were, whereas
				// MindTerm's load keeps the Subject and Comment headers it reads.
				while ((line = in.readLine()) != null && !line.trim().equals(END)) {
					// header lines ("Subject: x") may go on in the next line after a '\'
					if (continued || line.indexOf(':') >= 0)
						continued = line.endsWith("\\");
					else
						base64.append(line.trim());
				}
			}
		}
		publicKey = new PublicKey(Base64.getDecoder().decode(base64.toString()));
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public void store(String fileName) throws IOException {
		String base64 = Base64.getEncoder().encodeToString(publicKey.getEncoded());
		try (Writer out = new FileWriter(fileName)) {
			out.write(BEGIN + "\n");
			out.write("Subject: " + subject + "\n");
			out.write("Comment: \"" + comment + "\"\n");
			for (int i = 0; i < base64.length(); i += 70)
				out.write(base64.substring(i, Math.min(base64.length(), i + 70)) + "\n");
			out.write(END + "\n");
		}
	}
}
