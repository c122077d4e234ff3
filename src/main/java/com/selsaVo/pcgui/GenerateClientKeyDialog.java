/*
 * Lets the user pick a key file name, passphrase and bit size, and generates a key pair by handing
 * a Properties map to GenerateKeyPair. The constructor builds the form through jbInit, and the OK
 * handler then validates the input, collects the settings, closes the dialog and runs the
 * generation as a task under ProcessWindow. The name the user chose, without ".pub", is read from
 * and written back to Persistency under "login.privatekey". It is also used to prefill both the
 * form and the file browser. A static currentInstance lets showDialog and hideDialog open and
 * close the most recently created dialog.
 */
package com.selsaVo.pcgui;

import com.selsaVo.mlenum.KeyType;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogPasswordField;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.PairModel;
import com.selsaVo.util.GenerateKeyPair;
import com.selsaVo.util.Persistency;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * Shows a dialog for generating a private and public keys for client login
 */
public class GenerateClientKeyDialog extends ModalDialog {

	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	MultiValueCheckBox ch_saveParms = new MultiValueCheckBox();

	JPanel p_buttons = new JPanel();
	DialogButton b_ok = new DialogButton();
	DialogButton b_cancel = new DialogButton();
	GridLayout gridLayout1 = new GridLayout();
	JPanel p_peer = new JPanel();
	DialogBoldLabel l_fileName = new DialogBoldLabel();
	DialogBoldLabel l_passphrase = new DialogBoldLabel();
	DialogTextField pf_fileName = new DialogTextField();
	DialogBoldLabel l_confirmPassphrase = new DialogBoldLabel();
	DialogPasswordField pf_passphrase = new DialogPasswordField();
	DialogPasswordField pf_confirmPassphrase = new DialogPasswordField();
	DialogBoldLabel l_bitNum = new DialogBoldLabel();
	DialogComboBox pf_bitNum = new DialogComboBox();
	DialogBoldLabel l_keyType = new DialogBoldLabel();
	/**
	 * The KeyType class is loaded once through loadClass and cached in the static keyTypeClass, so
	 * later dialogs reuse it; jbInit then disables this combo and fixes it to DSA.
	 */
	DialogComboBox pf_keyType = new DialogComboBox(keyTypeClass != null ? keyTypeClass : (keyTypeClass = loadClass("com.selsaVo.mlenum.KeyType")));
	DialogBoldLabel l_bits = new DialogBoldLabel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	DialogButton b_browse = new DialogButton();
	
	Properties defaults;
	/**
	 * Written by the background task with the outcome of GenerateKeyPair.generate and read by
	 * b_ok_actionPerformed once ProcessWindow.start returns.
	 */
	boolean result;
	PairModel model;
	/**
	 * Holds only the most recently created dialog; hideDialog acts on this one alone.
	 */
	static private GenerateClientKeyDialog currentInstance;

	/**
	 * The constructor builds the dialog, prefills the last saved key file name and fills the bit sizes.
	 */
	public GenerateClientKeyDialog() {
		super(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("GenerateClientKeyDialog.Title"));
		try {
			// An exception from layout setup is printed and not rethrown, so the dialog is still
			// packed and can be shown.
			jbInit();
		}
		catch ( Exception e ) {
			e.printStackTrace();
		}
		getRootPane().setDefaultButton(b_ok);
		pack();
		setLocationRelativeTo(GlobalResources.getTopFrame());
		b_browse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_browse_actionPerformed(e);
			}
		});
		// The combo holds these Strings, which lets b_ok_actionPerformed cast the selected item
		// straight to String for the "bits" property.
		pf_bitNum.addItem(new String("512"));
		pf_bitNum.addItem(new String("768"));
		pf_bitNum.addItem(new String("1024"));
		pf_bitNum.setSelectedItem("1024");
	}

	private void jbInit() throws Exception {
		jPanel1.setLayout(gridBagLayout1);
		pf_keyType.setEnabled(false);
		pf_keyType.setSelectedItem(KeyType.DSA);
		ch_saveParms.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.SaveForNextLogin"));

		l_fileName.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.FileName"));
		String fileName;
		// The stored value has had ".pub" removed when it was saved, so the field is prefilled
		// without the suffix.
		if ( (fileName=Persistency.getProperty("login.privatekey")) != null ) //Loading the last name
		{
			pf_fileName.setText(fileName);
		}

		l_passphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Passphrase"));
		l_confirmPassphrase.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.ConfirmPassphrase"));
		l_bitNum.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.NumOfBits"));
		l_bits.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.Bits"));

		l_keyType.setText(GlobalResources.getLocalString("GenerateClientKeyDialog.KeyType"));
		b_browse.setText(GlobalResources.getLocalString("LoginDialog.Browse"));

		p_buttons.setLayout(gridLayout1);
		b_ok.setText(GlobalResources.getLocalString("EditPasswordDialog.OKButton"));
		b_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_ok_actionPerformed(e);
			}
		});
		b_cancel.setText(GlobalResources.getLocalString("EditPasswordDialog.CancelButton"));
		b_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				b_cancel_actionPerformed(e);
			}
		});
		p_buttons.setOpaque(false);
		gridLayout1.setHgap(5);
		p_peer.setLayout(gridBagLayout3);
		p_peer.setOpaque(false);
		getContentPane().add(jPanel1, BorderLayout.CENTER);
		jPanel1.setBackground(UIResources.getColorResource("Dialog.Window.BG"));
		jPanel1.add(p_peer, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_peer.add(l_fileName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_fileName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_passphrase, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_passphrase, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_confirmPassphrase, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_confirmPassphrase, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_keyType, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		p_peer.add(pf_keyType, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(l_bitNum, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 22, 0, 0), 0, 0));
		// The label sits in column 2, whose width comes from the browse button; the left inset of
		// -280 pulls it left into the space beside the bit-size combo on row 4.
		p_peer.add(l_bits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, -280, 0, 0), 0, 0));
		p_peer.add(pf_bitNum, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		p_peer.add(b_browse, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(p_buttons, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));
		p_buttons.add(b_ok);
		p_buttons.add(b_cancel);
		jPanel1.add(ch_saveParms, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 15), 0, 0));
	}

	private void b_cancel_actionPerformed(ActionEvent evt) {
		dispose();
	}
	
	/**
	 * Runs the GenerateKeyPair algorithm in a separate thread and shows a waiting window in the meantime.
	 * If the key generation succeeded and the 'save for next login' checkbox is checked, the file name
	 * without the .pub suffix is saved for the next login. 
	 */
	private void b_ok_actionPerformed(ActionEvent evt) {
		// On failed validation, or when the user declines the missing-passphrase warning, the
		// dialog stays open with its input intact.
		if ( !checkInputValidity() )
			return;

		String localhost;
		try {
			// The local host address becomes the key comment; if it cannot be resolved, the
			// literal "Unknown" is used.
			localhost = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException ex) {
			localhost = "Unknown";
		}
		String fileName = pf_fileName.getText();
		// A trailing ".pub" is removed, case-sensitively, to form the "keyfile" base name:
		// "C:\keys\id.pub" gives "C:\keys\id". Because index must be above 0, a name that is only
		// ".pub" is kept whole.
		int index = fileName.lastIndexOf( '.' );
		if ((index > 0) && fileName.substring(index, fileName.length() ).equals(".pub"))
			fileName = fileName.substring(0,index);
		defaults = new Properties();
		defaults.put("format","openssh");
		defaults.put("algorithm",pf_keyType.getSelectedItem().toString());
		defaults.put("bits", (String)pf_bitNum.getSelectedItem());
		defaults.put("keyfile", fileName);
		defaults.put("password", pf_passphrase.getText());
		defaults.put("subject", "ssh");
		defaults.put("comment", localhost );
		
		// The dialog is disposed before generation starts, so the form is gone while ProcessWindow
		// shows its waiting message.
		dispose();
		Runnable task = new Runnable() {
			public void run() {
				try {
					// Generation starts after a 200 ms pause; if the sleep is interrupted,
					// generation simply starts sooner.
					Thread.sleep(200);
				}
				catch (InterruptedException ex) {
				}
			
				GenerateKeyPair g = new GenerateKeyPair();
				result=g.generate(defaults);
			}
		};
		
		ProcessWindow.start(task, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"));
		
		// The name is saved only when generation reported success and the save checkbox is ticked.
		// Here ".pub" is stripped case-insensitively after trimming, so "key.PUB" is stored as
		// "key".
		if(result && ch_saveParms.getSelected()){
			String saveFileName = pf_fileName.getText().trim();
            if(saveFileName.toLowerCase().endsWith(".pub")){
                int indexPub = saveFileName.lastIndexOf(".pub");
                saveFileName = saveFileName.substring(0, indexPub);
            }
			Persistency.setProperty("login.privatekey", saveFileName);
			Persistency.save();
		}	
		
	}

	/**
	 * Checks that the output file name is valid. Also, in case a password was not used the method warns
	 * the user that a password is highly recommended and prompts him to decide if to use a password or not.
	 * If a password was inserted, the confirmation must match the password.
	 */
	private boolean checkInputValidity() {
		// A blank or whitespace-only name is rejected before any file checks run.
		if (pf_fileName.getText().trim().length() == 0) {
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing"));
			return (false);
		}

		File file = new File(pf_fileName.getText().trim());
		// A name with no parent part, such as "id_dsa", has a null parent and passes this check. A
		// path whose folder is missing, or one that names an existing directory, is rejected.
		if ((file.getParentFile() != null && !file.getParentFile().exists()) || file.isDirectory() )
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameFormat"));
			return(false);
		}

		// With no passphrase, the answer to the warning decides the result, and the confirmation
		// field is not checked at all.
		if (pf_passphrase.getText().length() == 0)
			return(MessageDialog.showWarningDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingPassphrase")));

		if( pf_passphrase.getText().length() != 0 && pf_confirmPassphrase.getText().length() == 0){
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.MissingConfirmationPassphrase"));
			return (false);
		}

		if (!pf_passphrase.getText().equals(pf_confirmPassphrase.getText()))
		{
			MessageDialog.showErrorDialog(GlobalResources.getLocalString("GenerateClientKeyDialog.ErrorMsg.PasswordConfirmationDoesNotMatch"));
			return (false);
		}

		return(true);
	}

	/**
	 * Creates a new instance of the GenerateKeyDialog and shows it.
	 */
	public static void showDialog() {
		// The instance is built on the calling thread, but setVisible is queued to the Swing event
		// thread.
		currentInstance = new GenerateClientKeyDialog();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				currentInstance.setVisible(true);
			}
		});

	}


	/**
	 * Disposes the current instance of the GenerateKeyDialog.
	 */
	public static void hideDialog() {
		if (currentInstance != null)
			currentInstance.dispose();
	}

	/**
	 * Shows a dialog to browse for a file name to save the public key in.
	 * The suggested file is the last saved one (if such a file was saved).
	 * Files are filtered by the pub suffix.
	 * If a file is chosen with pub suffix the system shows it. If the file chosen does not have
	 * a pub suffix as required, the suffix is added. 
	 */
	void b_browse_actionPerformed(ActionEvent e) {
		// The browser opens at the last saved key name, or at the working directory when none was
		// saved.
		String lastFileName=Persistency.getProperty("login.privatekey");
		File lastFile;
		if(lastFileName == null)
			lastFile = new File(".");
		else
			lastFile=new File(lastFileName);
		
		BrowseDialog browse = new BrowseDialog(lastFile);
		int returnVal = browse.showSaveDialog(this);
		if (returnVal == BrowseDialog.APPROVE_OPTION) {
			File selected = browse.getSelectedFile();
			boolean wrongSufix;
			boolean hasSufix;
			
			String fname = browse.getSelectedFile().getName();
			int sufixIndex = fname.lastIndexOf(".");
			// Example: "id_dsa" has no dot, so hasSufix is false; "key.txt" has a wrong suffix;
			// "key.PUB" counts as correct because the comparison ignores case.
			wrongSufix = ((sufixIndex >= 0) && !fname.substring(sufixIndex).equalsIgnoreCase(".pub"))?true:false;
			hasSufix = (sufixIndex < 0)?false:true;
			// add the pub suffix when the pub filter is selected and the name lacks it
			if(browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter"))
					&& (wrongSufix || !hasSufix))
				pf_fileName.setText(selected.getAbsolutePath()+".pub");
			else
				pf_fileName.setText(selected.getAbsolutePath());
		}		
	}
	
	static Class jDialogClass;
	static Class keyTypeClass;

	/**
	 * A file chooser for a single file, pre-selected to the last key name, with a ".pub" filter
	 * added.
	 */
	static class BrowseDialog extends JFileChooser {

		BrowseDialog(File lastFile) {
			super(lastFile);
			
			// showSaveDialog, as used by b_browse_actionPerformed, resets this to a save dialog
			// when it opens.
			setDialogType(OPEN_DIALOG);
			setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
			setMultiSelectionEnabled(false);
			setFileSelectionMode(JFileChooser.FILES_ONLY);
			setSelectedFile(lastFile);
			// Adding the filter also makes it the active one. Directories are accepted so the user
			// can still move between folders while the filter is on.
			addChoosableFileFilter(new FileFilter() {
				private final String pubsuffix=".pub";
				
					public boolean accept(File f) {
						String fname = f.getName();
						int sufixIndex = f.getName().lastIndexOf(".");
						return ((sufixIndex >= 0) && fname.substring(sufixIndex).equalsIgnoreCase(pubsuffix)) || f.isDirectory() ;
					}

					public String getDescription() {
						return GlobalResources.getLocalString("GenerateClientKeyDialog.OpenDialog.pubFileFilter");
					}});


		}

		/**
		 * The enclosing JDialog exists only once the chooser is added to it, so its look is
		 * adjusted here rather than in the constructor. The input method is also switched to US.
		 */
		public void addNotify() {
			super.addNotify();
			JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(jDialogClass != null ? jDialogClass : (jDialogClass = loadClass("javax.swing.JDialog")), this);
			d.setResizable(false);
			d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));						
			getInputContext().selectInputMethod(Locale.US);
		}

		/**
		 * UIManager resolves the chooser's UI delegate by this key, so the installed look and feel
		 * must map it to a UI class.
		 */
		private final static String uiClassID = "PCGUIFileChooserUI";
		public String getUIClassID() {
			return (uiClassID);
		}
	}
	
	/**
	 * Turns a checked ClassNotFoundException into a NoClassDefFoundError, which lets it be called
	 * from field initializers and expressions that cannot declare checked exceptions.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
