/*
 * Maps the application's own file chooser UI key onto the file chooser delegate of the look and
 * feel installed at the time of the call.
 */
package com.selsaVo.pcgui;

import javax.swing.UIManager;

/**
 * Installs the application's UIManager defaults on top of the current look and feel. Call it once
 * after UIManager.setLookAndFeel and before the first file chooser is built.
 */
public class PCGUILookAndFeel {

	/**
	 * The application's file choosers return "PCGUIFileChooserUI" from getUIClassID; it is mapped
	 * to the file chooser delegate of the installed look and feel.
	 */
	public static void setDefaults() {
		// The current value is copied, not linked. After a later setLookAndFeel the old delegate
		// stays mapped until setDefaults runs again.
		UIManager.put("PCGUIFileChooserUI", UIManager.get("FileChooserUI"));
	}
}
