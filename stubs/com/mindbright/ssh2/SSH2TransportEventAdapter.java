package com.mindbright.ssh2;

/**
 * Small stand-in for the MindTerm class of the same name, written for this program. Only
 * kexAuthenticateHost is called (from the JSch host key check in SSH2Transport); a lost
 * connection shows as the end of the shell streams, so the disconnect events are not raised.
 */
public class SSH2TransportEventAdapter {
	public boolean kexAuthenticateHost(SSH2Transport tp, SSH2Signature serverHostKey) {
		return true;
	}

	public void gotConnectInfoText(SSH2Transport tp, String text) {
	}

	public void normalDisconnect(SSH2Transport tp, String description, String languageTag) {
	}

	public void fatalDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
	}

	public void peerDisconnect(SSH2Transport tp, int reason, String description, String languageTag) {
	}
}
