/*
 * Shows bandwidth statistics for at most four monitored Ethernet ports in an EntityTable that is
 * fed by the BWMonitorModel's table data. Add and delete go through configuration dialog commands,
 * and add switches to an error command once four entries exist. The graph button opens, for each
 * selected port, the dialog the model keeps in its monitored-port map. Reset clears each selected
 * port's statistics. The view also registers as a connection-status listener on its model and
 * moves that registration whenever the model changes.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.BWStatisticsPort;
import com.selsaVo.mlenum.EthAid;
import com.selsaVo.mlenum.PortType;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.config.BWMonitorModel;
import com.selsaVo.pcgui.view.ConfigView;
import com.selsaVo.pcgui.view.dialog.BWMonitorDialogContent;
import com.selsaVo.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;

public class BWMonitorView extends ConfigView {

	/**
	 * Each column key is prefixed with the table name, for example "BWMonitorTable.AID".
	 */
	private static final String TABLE_NAME    = "BWMonitorTable";
	private static final String AID_COLUMN    = TABLE_NAME + ".AID";
	private static final String TYPE_COLUMN   = TABLE_NAME + ".PortType";
	private static final String TXBW_CURRENT_COLUMN = TABLE_NAME + ".TxBwCur";
	private static final String TXBW_AVG_COLUMN     = TABLE_NAME + ".TxBwAvg";
	private static final String TXBW_PEAK_COLUMN    = TABLE_NAME + ".TxBwPeak";
	private static final String RXBW_CURRENT_COLUMN = TABLE_NAME + ".RxBwCur";
	private static final String RXBW_AVG_COLUMN     = TABLE_NAME + ".RxBwAvg";
	private static final String RXBW_PEAK_COLUMN    = TABLE_NAME + ".RxBwPeak";
	private static final String GRPAH_COLUMN        = TABLE_NAME + ".Graph";

	/**
	 * Column keys and their width values in display order: AID, port type, then current, average
	 * and peak for transmit and then receive.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
	{
		new EntityTable.ColumnDescriptor(AID_COLUMN,              30),
		new EntityTable.ColumnDescriptor(TYPE_COLUMN,             10),
		new EntityTable.ColumnDescriptor(TXBW_CURRENT_COLUMN,     50),
		new EntityTable.ColumnDescriptor(TXBW_AVG_COLUMN,         35),
		new EntityTable.ColumnDescriptor(TXBW_PEAK_COLUMN,        35),
		new EntityTable.ColumnDescriptor(RXBW_CURRENT_COLUMN,     50),
		new EntityTable.ColumnDescriptor(RXBW_AVG_COLUMN,         35),
		new EntityTable.ColumnDescriptor(RXBW_PEAK_COLUMN,        35)
	};

	/**
	 * Caps the number of ports that can be added and sets the table's minimum row count.
	 */
	private static final int    MAX_PORTS  = 4;

	/** Creates a new <code>BWMonitorView</code> instance. */
	public BWMonitorView () {
		super(ConfigViewTypeSpecifier.BWMONITOR);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TreeLabelFormat"));
		titleFormat     = new MessageFormat(GlobalResources.getLocalString("BWMonitorView.TitleFormat"));

		try { jbInit(); } catch(Exception ex) { ex.printStackTrace(); }

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if (!(e.getValueIsAdjusting()) && model != null)
					{ table.getSelectedEntities(); }
			}
		});

		// Graph, remove and reset all follow the table's selection with the same settings; add is
		// not bound to the table.
		b_graph.setEntityTable(table);
		b_graph.setEnableCriterion(1);
		b_graph.setEnabledWhenEntityDisabled(true);
		b_graph.setEnabledOnReadOnly(true);
		b_add.setEnabledOnReadOnly(true);
		b_remove.setEntityTable(table);
		b_remove.setEnableCriterion(1);
		b_remove.setEnabledWhenEntityDisabled(true);
		b_remove.setEnabledOnReadOnly(true);
		b_reset.setEntityTable(table);
		b_reset.setEnableCriterion(1);
		b_reset.setEnabledWhenEntityDisabled(true);
		b_reset.setEnabledOnReadOnly(true);

		table.setMinimumRows (MAX_PORTS);
	}

	public void destroy() {
	}

	/**
	 * The listener is detached before super.setModelObject replaces this.model; otherwise the old
	 * model would keep notifying this view.
	 */
	public void setModelObject(ConfigScreenModel model) {
		if(this.model != null)
			this.model.removeConnectionStatusListener(this);
		super.setModelObject(model);

		// A null model clears the table's data.
		table.setEntityTableData(model == null ? null : ((BWMonitorModel)model).getTableData());
		if(this.model != null)
			this.model.addConnectionStatusListener(this);
	}

	public void setVersionSupport(MLSupport ver) {
		// none yet
		return;
	}

	/**
	 * Joins the AID and the port type text with no separator. This is the key used to look up
	 * dialogs in the model's monitored-port map, so it must match how that map's keys are formed.
	 */
	private String getKey(EthAid aid, PortType type) {
		return(aid.toString() + type.toString());
	}

	/**
	 * Overrides method from its superclass.
	 * Refreshes the table, selects the first row if nothing is selected and
	 * sets the add button's action depending on the number of entries.
	 */
	public void refreshFromModel() {
		super.refreshFromModel();

		table.refresh();
		// Selects the first row only when rows exist and nothing is selected, so graph, remove and
		// reset have a target after a refresh.
		if (table.getEntityTableData().getEntityCount() > 0 && table.getSelectedEntities().length == 0)
			table.getSelectionModel().setSelectionInterval(0, 0);

		// With 3 entries the button opens the add dialog; with 4 (MAX_PORTS) it shows the
		// too-many-entries error instead.
		b_add.setActionCommand(
			table.getEntityTableData().getEntityCount () < MAX_PORTS ?
			"invokedialog:com.selsaVo.pcgui.view.dialog.BWMonitorConfigDialogContent:ADD"
				:
			"showerror:BWMonitorView.ErrorMSG.TooManyEntries"
			);
	}

	public AgentEntity[] getSelectedEntities() {
		return(table.getSelectedEntities());
	}

	JPanel jPanel1           = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	DynamicButton b_graph = new DynamicButton();
	DynamicButton b_add = new DynamicButton();
	DynamicButton b_remove = new DynamicButton();
	DynamicButton b_reset = new DynamicButton();
	EntityTable table = new EntityTable();
	JTableHeader header = table.getTableHeader();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	DialogNoteLabel l_Note = new DialogNoteLabel();

	private void jbInit () throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"), 1));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		b_graph.setMargin(new Insets (-2, 4, -1, 4));
		b_graph.setText(GlobalResources.getLocalString("BWMonitorView.View"));
		b_add.setMargin(new Insets (-2, 4, -1, 4));
		b_add.setText(GlobalResources.getLocalString("BWMonitorView.AddPort"));

		b_remove.setMargin(new Insets (-2, 4, -1, 4));
		b_remove.setText(GlobalResources.getLocalString("BWMonitorView.DeletePort"));
		b_reset.setMargin(new Insets (-2, 4, -1, 4));
		b_reset.setText(GlobalResources.getLocalString("BWMonitorView.ResetPort"));
		l_Note.setText(GlobalResources.getLocalString("BWMonitorView.Note"));

		b_remove.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.BWMonitorConfigDialogContent:DELETE");
		b_graph.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// For each selected row, this looks up that port's dialog by its AID and port type
				// key and then displays it.
				BWMonitorModel model = (BWMonitorModel)getModel();
				for(int i = 0; i < table.getSelectedEntities().length; i++) {
					BWStatisticsPort port = (BWStatisticsPort)table.getSelectedEntities()[i];
					String key = getKey((EthAid)port.getAID(), port.getPortType());
					BWMonitorDialogContent dialog = (BWMonitorDialogContent)model.getMonitoredPorts().get(key);
					dialog.setVisible(true);
					dialog.show();

				}
			}
		});
		b_reset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Does nothing when nothing is selected; otherwise it resets every selected port.
				if((table != null) && (table.getSelectedEntities().length > 0)){
					for(int i = 0; i < table.getSelectedEntities().length; i++) {
						BWStatisticsPort port = (BWStatisticsPort) table.getSelectedEntities()[i];
						port.reset();
						}
				}
			}
		});
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel2.setLayout(flowLayout1);
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		flowLayout1.setHgap(4);
		// The table and its header are placed directly in a bordered panel rather than a scroll
		// pane, with the header added to the north so it still appears.
		jPanel1.add(table, BorderLayout.CENTER);
		jPanel1.add(header, BorderLayout.NORTH);
		this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
												 ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(l_Note, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
												,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
												 ,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		// jPanel3 holds nothing. Its vertical weight of 1.0 takes the spare height and keeps the
		// rows above it pushed to the top.
		this.add(jPanel3, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
												 ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		jPanel2.add(b_add);
		jPanel2.add(b_remove);
		jPanel2.add(b_reset);
		jPanel2.add(b_graph);
		table.setColumns(columns);
		table.setMinimumRows (MAX_PORTS);
	}
}
