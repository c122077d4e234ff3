package com.klg.jclass.util.swing;

import javax.swing.JFrame;

/**
 * Small stand-in for the JClass frame of the same name, written for this program: a frame that
 * ends the program when closed.
 */
public class JCExitFrame extends JFrame {
	public JCExitFrame(String title) {
		super(title);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
	}
}
