package com.netclue.xml.gui.event;

import java.util.EventListener;

/**
 * Small stand-in for the NetClue listener of the same name, written for this program: told about
 * the documents of an XContainer.
 */
public interface DocListener extends EventListener {
	void handleDocumentEvent(DocEvent docEvent);
}
