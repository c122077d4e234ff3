/*
 * Provides a transparent GridBagLayout panel framed by a lowered etched border with a styled
 * title. The title starts as the placeholder "Title" until setTitle replaces it.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.pcgui.UIResources;

import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class DialogSubGroupPanel  extends JPanel{
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    public DialogSubGroupPanel() {
	super();
	try {
	    jbInit();
	}
	catch (Exception ex) {
	    // Setup errors are only printed, and the panel is still created.
	    ex.printStackTrace();
	}
    }
    void jbInit() throws Exception {
	setBorder(
	    new TitledBorder(
		BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
		"Title",
		TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
		UIResources.getFontResource("Dialog.SubGroupTitle.FONT"),
		UIResources.getColorResource("Dialog.SubGroupTitle.FG")
		));

	setOpaque(false);
	setLayout(gridBagLayout1);
    }
    public void setTitle(String title){
	( (TitledBorder) getBorder()).setTitle(" "+title+" ");
    }
}
