/*
 * Labels series combo entries by comparing each Long's int value with the three SERIES_ codes,
 * giving the localized Tx only, Rx only or Both text. The text starts empty, so any other code
 * shows a blank cell that keeps the default renderer's selection colors. Values must be Long or
 * the cast fails.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class SeriesRenderer extends DefaultListCellRenderer  {
	private final BWMonitorDialogContent content;

	SeriesRenderer(BWMonitorDialogContent content) {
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

		if (((Long)value).intValue() == BWMonitorDialogContent.SERIES_TX_ONLY.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.TxOnly");
		else if (((Long)value).intValue() == BWMonitorDialogContent.SERIES_RX_ONLY.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.RxOnly");
		else if (((Long)value).intValue() == BWMonitorDialogContent.SERIES_BOTH.intValue())
			text = GlobalResources.getLocalString("BWMonitorDialogContent.Series.Both");

		label.setText(text);
		return label;
	}
}
