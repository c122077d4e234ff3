/*
 * A single-file JFileChooser that reports its own UI class ID. When it is added to its dialog, it
 * makes that dialog non-resizable, sets the dialog background from UIResources and selects the US
 * input locale. addFileFilter adds filters by name suffix that also accept directories, so users
 * can still move between folders.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

import java.io.File;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * The BrowseDialog class defines the file chooser used in PC-Agents application.
 */
public class BrowseDialog extends JFileChooser{
	
	private static final String uiClassID = "PCGUIFileChooserUI";
	
	public BrowseDialog (String title) {
		super();
		setDialogTitle(title);
		setMultiSelectionEnabled (false);
		setFileSelectionMode (JFileChooser.FILES_ONLY);				
	}
	
	public void addNotify () {
		super.addNotify ();
		// The chooser must already sit inside a JDialog here, since the ancestor is cast and used
		// without a check.
		JDialog d = (JDialog) SwingUtilities.getAncestorOfClass ( (jDialogClass == null) ? (jDialogClass = loadClass("javax.swing.JDialog")) : jDialogClass, this);
		d.setResizable ( false );
		d.getContentPane().setBackground (UIResources.getColorResource("Dialog.Window.BG"));
		getInputContext().selectInputMethod ( Locale.US );
	}	
	
	/**
	 * suffix must include the dot: the name's text from its last dot is compared ignoring case, so
	 * ".TXT" matches "notes.txt", but "txt" never matches.
	 */
	public void addFileFilter(final String suffix, final String description) {
		super.addChoosableFileFilter( new FileFilter() {
			public boolean accept(File  f) {
				String fname = f.getName();
				int sufixIndex = f.getName().lastIndexOf(".");
				return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(suffix)) ||
						f.isDirectory();
			}
			public String getDescription() {
				return description;
			}
		});        
	}
        

    /**
     * This ID makes the look and feel find the PCGUIFileChooserUI delegate instead of the standard
     * file chooser UI.
     */
    public String getUIClassID() {
        return uiClassID;
    }
	
	static Class jDialogClass;
	static Class loadClass(String className){
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
