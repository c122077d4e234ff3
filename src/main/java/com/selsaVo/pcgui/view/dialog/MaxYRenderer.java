/*
 * Labels max-Y combo entries by their Long value: 100, 1000, 10000, 100000 and 1000000 get the
 * localized 100K, 1M, 10M, 100M and 1G strings, matching the items jbInit adds. The default
 * renderer builds the label first, so selection colors stay standard. Any other value shows empty
 * text, and every value must be a Long.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class MaxYRenderer extends DefaultListCellRenderer  {
	private final BWMonitorDialogContent content;

	MaxYRenderer(BWMonitorDialogContent content) {
		this.content = content;
	}

	public Component getListCellRendererComponent(JList list,
							Object value, 
							int index, 
							boolean isSelected, 
							boolean cellHasFocus) {
		JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index,
										 isSelected, cellHasFocus);
		String text = "";
		
		if (((Long)value).longValue() == 100)
			text = GlobalResources.getLocalString("BWMonitorDialogContent.100K");
		else if (((Long)value).longValue() == 1000)
			text = GlobalResources.getLocalString("BWMonitorDialogContent.1M");
		else if (((Long)value).longValue() == 10000)
			text = GlobalResources.getLocalString("BWMonitorDialogContent.10M");
		else if (((Long)value).longValue() == 100000)
			text = GlobalResources.getLocalString("BWMonitorDialogContent.100M");
		else if (((Long)value).longValue() == 1000000)
			text = GlobalResources.getLocalString("BWMonitorDialogContent.1G");

		label.setText(text);
		return label;
	} 
}
