/*
 * Restricts a Swing text document to characters with codes up to 128 and, optionally, to a maximum
 * total length. A rejected insertion is dropped whole, with a beep, and main shows this in a small
 * test frame.
 */
package com.selsaVo.util;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class AsciiDocument extends PlainDocument {
	/**
	 * A negative value means there is no length limit; the one-argument constructor and
	 * setMaxLength both set it.
	 */
	int maxlength = -1;

	public AsciiDocument() {
	}
	public AsciiDocument(int maxlength) {
		this.maxlength = maxlength;
	}

	public void setMaxLength(int maxlength) {
		this.maxlength = maxlength;
	}

	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {

		if (text == null || text.length() == 0) {
			super.insertString(offset, text, attributes);
			return;
		}

		// The limit applies to the length after insertion. With maxlength 15, 13 characters held
		// and "abc" typed, 16 exceeds 15, so nothing is inserted.
		if ( (maxlength >= 0 && (getLength() + text.length() > maxlength)) || !asciiCharsOnly(text)) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		try {
			super.insertString(offset, text, attributes);
		}
		catch(BadLocationException e) {
			throw new InternalSoftwareException(e.toString());
		}
	}

	private boolean asciiCharsOnly(String text) {
		for(int i = 0; i < text.length(); i++) {
			// Rejects any char whose code is above 128.
			if( text.charAt(i) > 128 || text.charAt(i) < 0)
				return false;
		}

		return true;
	}


  	public static void main (String [] args) {
		JFrame f = new JFrame("Document Test");


		final JTextField tf = new JTextField();
		tf.setDocument(new AsciiDocument(15));
		f.getContentPane().add(tf);
		JButton b = new JButton("Set");
		b.addActionListener(new ActionListener() {
			boolean b = false;
			public void actionPerformed(ActionEvent evt) {
				// The flag starts false, so the first click switches to an unrestricted
				// PlainDocument and the next click restores the limited one.
				if(b)
					tf.setDocument(new AsciiDocument(15));
				else
					tf.setDocument(new PlainDocument());
				b = !b;
			}
		});
		f.getContentPane().add(b, "South");
		f.setVisible(true);
		f.pack();
		tf.addKeyListener(new KeyAdapter() {
			public void keyPressed (KeyEvent e) {

			}
			public void keyReleased (KeyEvent e) {

			}
			public void keyTyped (KeyEvent e) {
				// Prints the numeric code of each typed character.
				System.out.println((int)e.getKeyChar());
			}
		});

	}
}
