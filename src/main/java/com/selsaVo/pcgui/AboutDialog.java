/*
 * Builds and shows a dialog with a localized version caption, a label holding the formatted
 * version and build, and a close button. showAboutDialog is the only way in, since the constructor
 * is private. The constructor lays out the components in jbInit, then fills in the version text,
 * sizes the window with pack, positions it relative to the top frame and makes it visible.
 * Pressing the close button disposes the dialog.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogPlainLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Shows the about dialog. This is like the modal dialog, but also shows the
 * version.
 */
public class AboutDialog
	extends ModalDialog
	{
	private static String version;
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	DialogButton dialogButton1 = new DialogButton();
	DialogBoldLabel dialogBoldLabel1 = new DialogBoldLabel();
	DialogPlainLabel dialogPlainLabel1 = new DialogPlainLabel();
	JPanel jPanel2 = new JPanel();

	private AboutDialog()
		{
		super(GlobalResources.getComTopFrame(),
			  GlobalResources.getLocalString("AboutDialog.Title"));

		try
			{
			// A failure here is only printed; construction goes on and the dialog is still shown
			// with whatever components were added before the exception.
			jbInit();
			}
		catch (Exception e)
			{
			e.printStackTrace();
			}
		// Replaces the single-space placeholder set in jbInit; the localized pattern receives the
		// version as argument 0 and the build as argument 1.
		dialogPlainLabel1.setText(
			MessageFormat.format(
				GlobalResources.getLocalString("AboutDialog.ReleaseFormat"),
				VersionSupport.getMetaASSISTVersion(),
				VersionSupport.getMetaASSISTBuild())
		);
		// pack runs after the text is set, so the window is sized to fit the final label rather
		// than the placeholder.
		pack();
		setLocationRelativeTo(GlobalResources.getTopFrame());
		setVisible(true);
		}

	private void jbInit()
		throws Exception
		{
		jPanel1.setLayout(gridBagLayout1);
		jPanel1.setBackground(
			UIResources.getColorResource("Dialog.Window.BG"));
		dialogButton1.setText(
			GlobalResources.getLocalString("AboutDialog.CloseButton"));
		dialogButton1.addActionListener(
			new ActionListener()
			{
			public void actionPerformed(ActionEvent e)
				{
				AboutDialog.this.dispose();
				}
			}
		);
		dialogBoldLabel1.setText(
			GlobalResources.getLocalString("AboutDialog.Version"));
		dialogPlainLabel1.setText(" ");
		jPanel2.setMinimumSize(new Dimension(150, 10));
		jPanel2.setOpaque(false);
		jPanel2.setPreferredSize(new Dimension(250, 10));
		getContentPane().add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(dialogButton1, new GridBagConstraints(0, 1, 2, 1, 0.0, 
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(20, 0, 5, 5), 0, 0));
		// jPanel2 is transparent and shares grid cell (0,1) with the close button, so its
		// 250-pixel preferred width widens the row without drawing anything.
		jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 
				0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
				new Insets(5, 0, 5, 5), 0, 0));
		jPanel1.add(dialogBoldLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 5), 0, 0));
		// Weight 1.0 gives this column all extra horizontal space, keeping the bold caption in
		// column 0 at its natural width.
		jPanel1.add(dialogPlainLabel1, new GridBagConstraints(1, 0, 1, 1, 1.0, 
				0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, 
				new Insets(5, 5, 0, 0), 0, 0));
		}

	/**
	 * Shows the about dialog.
	 */
	public static void showAboutDialog()
		{
		new AboutDialog();
		}
	}
