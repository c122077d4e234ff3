package com.mindbright.ssh2;

import java.util.Properties;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program: holds the
 * settings; SSH2Transport maps "auth-method" to JSch's PreferredAuthentications.
 */
public class SSH2Preferences {
	private final Properties props;

	public SSH2Preferences(Properties props) {
		this.props = props;
	}

	String getPreference(String name) {
		return props.getProperty(name);
	}
}
