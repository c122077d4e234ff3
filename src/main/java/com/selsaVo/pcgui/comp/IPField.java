/*
 * An IPv4 entry widget made of four three-character text fields separated by dot labels. Each
 * field's FieldDocument accepts only digits, at most three per field. Typing a dot moves focus to
 * the next field and selects its contents. getText and getAddress join the four fields with dots;
 * setAddress splits the address's string form back into them. The panel acts as its own focus
 * cycle root.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;
import com.selsaVo.util.IPAddress;
import com.selsaVo.util.InternalSoftwareException;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IPField extends JPanel  {
	JTextField f1 = new JTextField(new FieldDocument(),"",3);
	JLabel jLabel1 = new JLabel();
	JTextField f2 = new JTextField(new FieldDocument(),"",3);
	JLabel jLabel2 = new JLabel();
	JTextField f3 = new JTextField(new FieldDocument(),"",3);
	JLabel jLabel3 = new JLabel();
	JTextField f4 = new JTextField(new FieldDocument(),"",3);
	FlowLayout flowLayout1 = new FlowLayout();
	public IPField() {
		try {
			jbInit();

		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	public String getText() {
		// Not validated: empty fields give strings such as "1..3.4".
		return f1.getText() + "." + f2.getText() + "." + f3.getText() + "." + f4.getText();
	}
	
	public IPAddress getAddress() {
		String ret_str = f1.getText() + "." + f2.getText() + "." + f3.getText() + "." + f4.getText();
		// Any parsing or checking of the joined string is left to the IPAddress constructor.
		IPAddress ret = new IPAddress(ret_str);
		return ret;
	}
	
	public void setAddress(IPAddress address) {
		String addr = address.toString();
		// StringTokenizer skips empty tokens and the loop ignores any tokens past four. Fewer than
		// four tokens makes nextToken throw NoSuchElementException, after the earlier fields are
		// already set.
		StringTokenizer strtok = new StringTokenizer(addr,".");
		f1.setText(strtok.nextToken());
		f2.setText(strtok.nextToken());
		f3.setText(strtok.nextToken());
		f4.setText(strtok.nextToken());
	}
	/**
	*@return if this panel in focus cycle root
	*/
	public boolean isFocusCycleRoot() {
		// Returning true keeps focus traversal cycling among the four fields instead of leaving
		// the panel.
		return true;
	}
	/**
	*@return if this panel in focusable
	*/
	public boolean isFocusTraversable() {
		// The panel itself never takes focus; only its text fields do.
		return false;
	}
	
	public static void main(String [] args) {
		JFrame f = new JFrame();
		IPField fd = new IPField();
		f.getContentPane().setLayout(new FlowLayout());
		f.getContentPane().add(fd);
		f.setBounds(100,100,100,100);
		f.setVisible(true);
		// Called after the frame is shown, so the fields update while visible.
		fd.setAddress(new IPAddress("1.2.3.4"));
	}

	private void jbInit() throws Exception {
		f1.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		f1.setBackground(Color.white);
		f1.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				checkKey(e);
			}
		});

		jLabel1.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		jLabel1.setText(".");

		f2.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		f2.setBackground(Color.white);
		f2.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				checkKey(e);
			}
		});

		jLabel2.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		jLabel2.setText(".");

		f3.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		f3.setBackground(Color.white);
		f3.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				checkKey(e);
			}
		});

		jLabel3.setFont(new java.awt.Font("Dialog", 1, 12)); // NOT LOCALIZABLE
		jLabel3.setText(".");

		f4.setFont(UIResources.getFontResource("Dialog.UserInput.FONT")); // NOT LOCALIZABLE
		f4.setBackground(Color.white);
		f4.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				checkKey(e);
			}
		});


		this.setLayout(flowLayout1);
		// Zero gaps make the fields and dot labels sit flush against each other.
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		this.add(f1, null);
		this.add(jLabel1, null);
		this.add(f2, null);
		this.add(jLabel2, null);
		this.add(f3, null);
		this.add(jLabel3, null);
		this.add(f4, null);
	}
	/**
	 * Only the dot key is handled here; digits and other characters are filtered by FieldDocument.
	 */
	void checkKey(KeyEvent e) { 
		JTextField nextField = null;
		if (e.getKeyChar() == '.' ) {
			final JTextField f = (JTextField) e.getSource();
			// remove the typed dot from the field once the key is processed
			SwingUtilities.invokeLater( new Runnable() { 
				public void run() {
					// Deferred until after the key event is processed; strips the first dot if one
					// reached the text, and does nothing when indexOf returns -1.
					String text = f.getText();
					int idx = text.indexOf('.');
					if ( idx != -1 ) {
						f.setText(text.substring(0,idx) + text.substring(idx+1,text.length()));
					}
				}
			});

			// Focus advances f1 to f2 to f3 to f4; a dot typed in f4 moves nothing.
			if (e.getSource() == f1) nextField = f2;
			else if (e.getSource() == f2) nextField = f3;
			else if (e.getSource() == f3) nextField = f4;
			if (nextField != null) {
				nextField.requestFocus();
				// Selecting the old contents lets the next digit replace them instead of hitting
				// the three-character limit, since a replace removes the selection before
				// inserting.
				nextField.select(0,nextField.getText().length()); 
			}
		}
	}

	public void setEnabled(boolean b) {
		// Walks the children from last to first and does not call super, so the panel's own
		// enabled flag stays unchanged.
		for(int i = getComponentCount(); i-- > 0 ; ) {
			getComponent(i).setEnabled(b);
		}
	}

	private final static class FieldDocument extends PlainDocument {
		public FieldDocument() {
			super();
		}
		/**
		 * The checks run in order. A lone dot or tab is dropped silently. Anything that would push
		 * the length past 3 beeps; for example, pasting "34" into "12" gives 4. Any non-digit
		 * character beeps, so a multi-character string containing a dot is rejected here. An empty
		 * string passes every check and inserts nothing.
		 */
		public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
			
			if (text.length() == 1 && (text.charAt(0) == '.' || text.charAt(0) == '\t')) {
				return;
			}
			if (getLength() + text.length() > 3) {
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			for ( int i = text.length() ; i-- > 0 ; ) {
				if ( text.charAt(i) > '9' || text.charAt(i) < '0' ) {
					Toolkit.getDefaultToolkit().beep();
					return;
				}
			}
			try {
				super.insertString(offset,text,attributes);
			}
			catch(BadLocationException e) {
				// The checked exception is rethrown unchecked, so insertString callers only ever
				// see InternalSoftwareException.
				throw new InternalSoftwareException("BadLocationException");
			}
		} //insertString()
	} //FieldDocument
}
