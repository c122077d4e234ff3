package com.netclue.xml.gui.event;

import java.util.EventObject;

/**
 * Small stand-in for the NetClue event of the same name, written for this program. Type 1 means
 * the document has been loaded.
 */
public class DocEvent extends EventObject {
	private final int type;

	public DocEvent(Object source, int type) {
		super(source);
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
