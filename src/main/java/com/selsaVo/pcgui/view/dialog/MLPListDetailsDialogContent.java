/*
 * Shows every MLP of the model in a sortable single-selection EntityTable, with custom renderers
 * for status, qualification, modulation and SNR-style columns. setVersionSupport picks one of four
 * column layouts, getFromModel pushes the model's EntityTableData into the table, and both the
 * Refresh action and a 15-second Swing Timer call model.performRefresh. setModelObject must run
 * before the timer exists; it wires the checkbox listener, creates the timer and then ticks the
 * checkbox so the listener starts it. The Save action writes the table through writerTableToHtml,
 * which renders each cell with the table's own renderers so the file matches the screen.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.PerformanceMonitoring;
import com.selsaVo.metalight.logic.MLPRate;
import com.selsaVo.metalight.logic.MLPStatus;
import com.selsaVo.mlenum.Modulation;
import com.selsaVo.pcgui.ControlDialog;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.comp.BrowseDialog;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.EntityTableData;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.DialogModel;
import com.selsaVo.pcgui.model.dialog.MLPListDetailsDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.pcgui.view.PerformanceMonitoredView;
import com.selsaVo.util.Persistency;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This dialog shows all the MLPs details
 * 
 */
public class MLPListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView {
	/**
	 * Orders by operational status text, ignoring case, with a null status first. Only when both
	 * MLPs return the same status instance does it fall back to current rate, null first. For
	 * example, the same status with rates 2048 and 4096 gives 2048 - 4096 < 0, so the 2048 row
	 * sorts first.
	 */
	private static final Comparator STATUS_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			MLPStatus s1 = MLPStatus.getOperationalStatus((MLP)o1);
			MLPStatus s2 = MLPStatus.getOperationalStatus((MLP)o2);
			if(s1 == null && s2 == null)
				return 0;
			else if(s1 == null)
				return -1;
			else if(s2 == null)
				return 1;
			else {
				if(s1 == s2) {
					Integer cr1 = ((MLP)o1).getCurrentRate();
					Integer cr2 = ((MLP)o2).getCurrentRate();
					if(cr1 == null && cr2 == null)
						return 0;
					else if(cr1 == null)
						return -1;
					else if(cr2 == null)
						return 1;
					else
						return cr1.intValue() - cr2.intValue();
				}
				else
					return s1.toString().compareToIgnoreCase(s2.toString());
			}
		}
		// Returns false for every argument, itself included; the other comparators below do the
		// same.
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Orders by information status text, ignoring case, null first; equal statuses have no second
	 * key and tie at 0.
	 */
	private static final Comparator INFO_STATUS_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			MLPStatus s1 = MLPStatus.getInformationStatus((MLP)o1);
			MLPStatus s2 = MLPStatus.getInformationStatus((MLP)o2);
			if(s1 == null && s2 == null)
				return 0;
			else if(s1 == null)
				return -1;
			else if(s2 == null)
				return 1;
			else
				return s1.toString().compareToIgnoreCase(s2.toString());
		}
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * When both statuses are the same instance (both null included), only QUAL, QRATEREDUCED and
	 * QADJUSTING go on to compare qualified rates, null rate first. Any other shared status ties
	 * at 0. Different statuses put null first, then order by text ignoring case.
	 */
	private static final Comparator QUAL_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			MLPStatus s1 = MLPStatus.getQualificationStatus((MLP)o1);
			MLPStatus s2 = MLPStatus.getQualificationStatus((MLP)o2);
			if(s1 == s2) {
				if((s1 == MLPStatus.QUAL) || (s1 == MLPStatus.QRATEREDUCED) || (s1 == MLPStatus.QADJUSTING)) {
					Integer r1 = MLPRate.getQualifiedRate((MLP)o1);
					Integer r2 = MLPRate.getQualifiedRate((MLP)o2);
					if(r1 == null && r2 == null)
						return 0;
					else if(r1 == null)
						return -1;
					else if(r2 == null)
						return 1;
					return r1.intValue() - r2.intValue();
				}
				return 0;
			}
			else if(s1 == null)
				return -1;
			else if(s2 == null)
				return 1;
			else
				return s1.toString().compareToIgnoreCase(s2.toString());
		}
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Ascending adjusted rate from MLPRate, with MLPs that have no adjusted rate first.
	 */
	private static final Comparator ADJRATE_CMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Integer r1 = MLPRate.getAdjustedRate((MLP)o1);
			Integer r2 = MLPRate.getAdjustedRate((MLP)o2);
			if(r1 == null && r2 == null)
				return 0;
			else if(r1 == null)
				return -1;
			else if(r2 == null)
				return 1;
			return r1.intValue() - r2.intValue();
		}
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Ascending local SNR margin, null first.
	 */
	private static final Comparator SNR_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Integer r1 = ((MLP)o1).getSNRMargin();
			Integer r2 = ((MLP)o2).getSNRMargin();
			if(r1 == null && r2 == null)
				return 0;
			else if(r1 == null)
				return -1;
			else if(r2 == null)
				return 1;
			return r1.intValue() - r2.intValue();
		}
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Ascending remote SNR margin, null first; both the PEERSNR and PEERCPESNR columns sort with
	 * it.
	 */
	private static final Comparator PEERSNR_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Integer r1 = ((MLP)o1).getRemoteSNRMargin();
			Integer r2 = ((MLP)o2).getRemoteSNRMargin();
			if(r1 == null && r2 == null)
				return 0;
			else if(r1 == null)
				return -1;
			else if(r2 == null)
				return 1;
			return r1.intValue() - r2.intValue();
		}
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Orders modulations by their toString text, ignoring case, null first.
	 */
	private static final Comparator MOD_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Modulation r1 = ((MLP)o1).getMod();
			Modulation r2 = ((MLP)o2).getMod();
			if(r1 == null && r2 == null)
				return 0;
			else if(r1 == null)
				return -1;
			else if(r2 == null)
				return 1;
			return r1.toString().compareToIgnoreCase(r2.toString());
		}
		public boolean equals(Object obj) { return false; }
	};
	
	/**
	 * Unlike the other comparators, a non-null HSL sorts before a null one; two non-null values
	 * use the HSL type's own compareTo.
	 */
	private static final Comparator HSL_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			if (((MLP)o1).getHSL() == null && ((MLP)o2).getHSL() == null)
				return 0;
			else if ((((MLP)o1).getHSL() != null) && (((MLP)o2).getHSL() == null))
				return -1;
			else if ((((MLP)o1).getHSL() == null) && (((MLP)o2).getHSL() != null))
				return 1;
			else
				return ((MLP)o1).getHSL().compareTo(((MLP)o2).getHSL()); 

		}
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Ascending attenuation, null first; only the two HIATTN layouts include this column.
	 */
	private static final Comparator ATTN_COMPARATOR = new Comparator() {
		public int compare(Object o1, Object o2) {
			Integer r1 = ((MLP)o1).getAttenuation();
			Integer r2 = ((MLP)o2).getAttenuation();
			if(r1 == null && r2 == null)
				return 0;
			else if(r1 == null)
				return -1;
			else if(r2 == null)
				return 1;
			return r1.intValue() - r2.intValue();
		}
		public boolean equals(Object obj) { return false; }
	};


	

	private static final String TABLE_NAME = "MLPListDetailsTable";
	/**
	 * Used both as the save dialog's file filter and as the suffix forced onto saved report names.
	 */
	private static final String HTML_TYPE = ".html";
	/**
	 * Each column key appears in the descriptor arrays and in the setColumnRenderer calls, so a
	 * renderer is attached only where these strings match.
	 */
	private static final String AID_COLUMN = "MLPListDetailsTable.AID";
	private static final String STATUS_COLUMN = "MLPListDetailsTable.Status";
	private static final String QUAL_COLUMN = "MLPListDetailsTable.Qual";
	private static final String INFO_COLUMN = "MLPListDetailsTable.Info";
	private static final String ADJRATE_COLUMN = "MLPListDetailsTable.CalibRate";
	private static final String SNR_COLUMN = "MLPListDetailsTable.SNR";
	private static final String PEERSNR_COLUMN = "MLPListDetailsTable.RemoteSNR";
	private static final String PEERCPESNR_COLUMN = "MLPListDetailsTable.RemoteCPESNR";
	private static final String MOD_COLUMN = "MLPListDetailsTable.Mod";	
	private static final String HSL_COLUMN = "MLPListDetailsTable.HSL";
	private static final String ATTN_COLUMN = "MLPListDetailsTable.Attenuation";
	/**
	 * Nine columns with the peer SNR header; setVersionSupport uses it when RtAsPeer support is 3
	 * and PM-threshold support is not.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsPTP = new EntityTable.ColumnDescriptor[] {
        new EntityTable.ColumnDescriptor(AID_COLUMN,           52, EntityTable.AID_COMPARATOR),
		new EntityTable.ColumnDescriptor(HSL_COLUMN, 40, HSL_COMPARATOR), 
		new EntityTable.ColumnDescriptor(STATUS_COLUMN,      146, STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(INFO_COLUMN,         105, INFO_STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(QUAL_COLUMN,        195, QUAL_COMPARATOR),
		new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,   64,  ADJRATE_CMPARATOR),
		new EntityTable.ColumnDescriptor(SNR_COLUMN,       79, SNR_COMPARATOR),
		new EntityTable.ColumnDescriptor(PEERSNR_COLUMN,     79, PEERSNR_COMPARATOR),
		new EntityTable.ColumnDescriptor(MOD_COLUMN,         35, MOD_COMPARATOR),
    };
	/**
	 * The same nine columns, but with the remote CPE SNR header in place of peer SNR, still sorted
	 * by PEERSNR_COMPARATOR; used when neither support flag is 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN,          51, EntityTable.AID_COMPARATOR),
		new EntityTable.ColumnDescriptor(HSL_COLUMN,          40, HSL_COMPARATOR),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN,      146, STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(INFO_COLUMN,        105, INFO_STATUS_COMPARATOR),
		new EntityTable.ColumnDescriptor(QUAL_COLUMN,        195, QUAL_COMPARATOR),
		new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,      64, ADJRATE_CMPARATOR),
		new EntityTable.ColumnDescriptor(SNR_COLUMN,          79, SNR_COMPARATOR),
		new EntityTable.ColumnDescriptor(PEERCPESNR_COLUMN,   79, PEERSNR_COMPARATOR),
		new EntityTable.ColumnDescriptor(MOD_COLUMN,          35, MOD_COMPARATOR),
	};
	/**
	 * Ten columns that add attenuation between peer SNR and modulation; used when both support
	 * flags are 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsHIATTNPTP = new EntityTable.ColumnDescriptor[] {
	        new EntityTable.ColumnDescriptor(AID_COLUMN,           50, EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(HSL_COLUMN,           38, HSL_COMPARATOR), 
			new EntityTable.ColumnDescriptor(STATUS_COLUMN,        97, STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(INFO_COLUMN,          82, INFO_STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(QUAL_COLUMN,          42, QUAL_COMPARATOR),
			new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,       87, ADJRATE_CMPARATOR),
			new EntityTable.ColumnDescriptor(SNR_COLUMN,           71, SNR_COMPARATOR),
			new EntityTable.ColumnDescriptor(PEERSNR_COLUMN,       71, PEERSNR_COMPARATOR),
			new EntityTable.ColumnDescriptor(ATTN_COLUMN,          100, ATTN_COMPARATOR),
			new EntityTable.ColumnDescriptor(MOD_COLUMN,           33, MOD_COMPARATOR),
	    };
	/**
	 * Ten columns with the CPE SNR header plus attenuation; used when only PM-threshold support is
	 * 3.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsHIATTN = new EntityTable.ColumnDescriptor[] {
	         new EntityTable.ColumnDescriptor(AID_COLUMN,           50, EntityTable.AID_COMPARATOR),
	         new EntityTable.ColumnDescriptor(HSL_COLUMN,           38, HSL_COMPARATOR), 
			 new EntityTable.ColumnDescriptor(STATUS_COLUMN,        97, STATUS_COMPARATOR),
			 new EntityTable.ColumnDescriptor(INFO_COLUMN,          82, INFO_STATUS_COMPARATOR),
			 new EntityTable.ColumnDescriptor(QUAL_COLUMN,          42, QUAL_COMPARATOR),
			 new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,       87, ADJRATE_CMPARATOR),
			 new EntityTable.ColumnDescriptor(SNR_COLUMN,           71, SNR_COMPARATOR),
			 new EntityTable.ColumnDescriptor(PEERCPESNR_COLUMN,    71, PEERSNR_COMPARATOR),
			 new EntityTable.ColumnDescriptor(ATTN_COLUMN,          100, ATTN_COMPARATOR),
			 new EntityTable.ColumnDescriptor(MOD_COLUMN,           33, MOD_COMPARATOR),
	    };

	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * Created by EntityTable's factory; jbInit places the table in its viewport.
	 */
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable(); 
	/**
	 * Drives the refresh timer through the ItemListener added in setModelObject.
	 */
	MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
	DynamicButton b_pmview = new DynamicButton();
	DynamicButton b_pmSummary = new DynamicButton();
	/**
	 * Swing Timer delay in milliseconds, so 15000 means a refresh every 15 seconds.
	 */
	public static final int REFRESH_INTERVAL = 15000;
	private ControlDialog currentInstance;
	/**
	 * Stays null until setModelObject runs, which is why dispose checks it first.
	 */
	private Timer timer;
	DialogNoteLabel l_Note = new DialogNoteLabel();
	final MLPListDetailsDialogContent dlg = this;

	/**
	 * Single selection is set because getPerformanceMonitoring reads only the first selected
	 * entity. A failure in jbInit is printed and not rethrown, so construction still goes on to
	 * register renderers. Renderers are registered for every column key, including ones the active
	 * layout may not show.
	 */
	public MLPListDetailsDialogContent() {
		table.setRowSelectionAllowed(true);
		b_pmview.setEntityTable(table);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmSummary.setEnabledOnReadOnly(true);
		b_pmview.setEnableCriterion(0);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		// The cell value here is the whole MLP. With a current rate, the localized status pattern
		// is first formatted with that rate, then wrapped in MLUStatusFormat together with 1 if
		// protected or 0 if not. With no MLP or no rate, only the localized status text is shown.
		table.setColumnRenderer(STATUS_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				MLP mlp = (MLP)value;
				if(mlp != null && mlp.getCurrentRate() != null) {
					String text = MessageFormat.format(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)), mlp.getCurrentRate()) ;								
					setText(MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.MLUStatusFormat"),
							text,MLPStatus.isProtected(mlp)? new Integer(1):new Integer(0)));
				}
				else
					setText(GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)));
			}
		});		
		// The value is an array holding the qualification status at index 0 and the rate at index
		// 1. Each of the three qualified statuses has its own format key and shows a null rate as
		// "0". Other statuses show plain localized text, and a null array shows an empty cell.
		table.setColumnRenderer(QUAL_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				Object[] values = (Object[])value;
				if(values != null){
					if (values[0] == MLPStatus.QUAL) {
						String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),
							GlobalResources.getLocalString(values[0]),(values[1] == null)? "0":values[1]);
						setText(text);
						}
					else if (values[0] == MLPStatus.QRATEREDUCED) {
						String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),
								GlobalResources.getLocalString(values[0]),(values[1] == null)? "0":values[1]);
							setText(text);
					}
					else if (values[0] == MLPStatus.QADJUSTING) {
						String text = MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),
								GlobalResources.getLocalString(values[0]),(values[1] == null)? "0":values[1]);
							setText(text);
					}
					else
						setText(GlobalResources.getLocalString(values[0]));
				}
				else
					setText("");
			}
		});
		// PAM16 gets its own label, and every other non-null modulation is labelled PAM32.
		table.setColumnRenderer(MOD_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				Modulation mod = (Modulation)value;
				if(mod != null){
					if(mod == Modulation.PAM16)
						setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM16"));
					else 
						setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM32"));
				}
				else
					setText("");
			}
		});
		// The same localized SNR format serves the local, peer and CPE SNR columns and the
		// attenuation column.
		table.setColumnRenderer(SNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERSNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(ATTN_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
		
	}

	/**
	 * Grid row 0 holds the scroll pane, row 1 the note and row 2 the checkbox. The add order does
	 * not matter because placement comes from each GridBagConstraints gridy.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
		setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
		l_Note.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.Note"));
		
		jScrollPane1.setViewportView(table);
		// Fixes the scroll area's preferred size at 777 by 278 pixels.
		jScrollPane1.setPreferredSize(new Dimension(777, 278));
		table.setBackground(Color.white);
		b_pmview.setMargin(new Insets(-2, 8, -1, 8));
		b_pmview.setText(GlobalResources.getLocalString("MLPListView.Button.PMView"));
		// The command names the dialog class after an "invokedialog:" prefix.
		b_pmview.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.PMViewDialogContent");
		
		b_pmSummary.setMargin(new Insets(-2, 8, -1, 8));
		b_pmSummary.setText(GlobalResources.getLocalString("MLPListView.Button.PMViewSummary"));
		b_pmSummary.setActionCommand("invokedialog:com.selsaVo.pcgui.view.dialog.MLPListPMDialogContent");
		
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(refreshEvery15CheckBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
					,GridBagConstraints.NORTHWEST
					,GridBagConstraints.NONE
					,new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_Note, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER
				,GridBagConstraints.HORIZONTAL
				,new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Assumes the model is an MLPListDetailsDialogModel, as getModelClass declares; any other
	 * model fails the cast.
	 */
	public void getFromModel() {
		MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel)model;
		table.setEntityTableData(mlpModel.getEntityTableData());
	}

	public Class getModelClass() {
		return MLPListDetailsDialogModel.class;
	}

	public boolean performEdit() {
		return ((MLPListDetailsDialogModel)model).performEdit();
	} 

	public void performRefresh() {
		model.performRefresh();
	}
	
	public boolean isRefreshEnabled() {
		 return true;
	}
	
	/**
	 * Order matters here. The listener and timer must exist before setSelected(true), because that
	 * selection change fires itemStateChanged, which calls timer.start(). Selecting first would
	 * either miss the event or hit a null timer.
	 */
	public void setModelObject(DialogModel model) {
		super.setModelObject(model); 
		addRefresh15Listener();
		createTimer();
		this.refreshEvery15CheckBox.setSelected(true);
	}
	
	/**
	 * A Swing Timer repeats by default and runs its action on the event dispatch thread, so
	 * refreshes never overlap UI work.
	 */
	private void createTimer() {
		timer = new javax.swing.Timer(REFRESH_INTERVAL, 
				new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						model.performRefresh();
					}
				});
	}
	
	private void addRefresh15Listener() {
		refreshEvery15CheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Ticking the box starts periodic refresh and unticking it stops it; the timer
				// keeps its 15-second delay.
				if(e.getStateChange() == ItemEvent.SELECTED)
					timer.start();
				else
					timer.stop();
			}
		});
	}

	 /**
	  * Stops periodic refresh before detaching the data, so no timer tick can refresh into a
	  * cleared table.
	  */
	 public void dispose() {
		if (timer != null)
			timer.stop();
		table.setEntityTableData(null);
	}
	 
	 /**
	  * Precondition: a row must be selected, since an empty selection array makes index 0 throw
	  * ArrayIndexOutOfBoundsException.
	  */
	 public PerformanceMonitoring getPerformanceMonitoring() {
		 return ((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	 }

	/**
	 * Returns the CO element of the top frame's pair model, whatever row is selected.
	 */
	public MetaLightNE getMetaLightNE() {
		return GlobalResources.getTopFrame().getPairModel().getCO();
	}

	/**
	 * The two support flags choose the layout: RtAsPeer 3 with threshold 3 gives columnsHIATTNPTP,
	 * RtAsPeer 3 alone gives columnsPTP, threshold 3 alone gives columnsHIATTN, and anything else
	 * gives columns.
	 */
	public void setVersionSupport(MLSupport ver) {
		if (ver.getRtAsPeerSupport() == 3){
			if (ver.getConfigurePMThresholdSupport() == 3)
				table.setColumns(columnsHIATTNPTP);
			else
				table.setColumns(columnsPTP);
		} else {
			if (ver.getConfigurePMThresholdSupport() == 3)
				table.setColumns(columnsHIATTN);
			else
				table.setColumns(columns);
		}
	}

	/**
	 * Models that support RT_AS_PEER get Save, Refresh and Cancel; the others get PM View, Save,
	 * Refresh and Cancel. Apart from the order of the filter and directory calls, the two Save
	 * actions do the same work.
	 */
	public javax.swing.Action[] getActions(){
		
		if(model.isSupported(SupportItem.RT_AS_PEER)){
			javax.swing.Action[] actions = new javax.swing.Action[3];
			
			actions[0] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")){
				public void actionPerformed(ActionEvent e){
					File file = null;
					
					// get the last file name from the persistency
					String lastFileName = Persistency.getProperty("mlpsreport.filename");
					File lastFile;
					if (lastFileName == null)
						lastFile = new File(".");
					else
						lastFile = new File(lastFileName);
					
					BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
					browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
					browseDialog.setCurrentDirectory(lastFile);
					browseDialog.addFileFilter(HTML_TYPE,GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
					
					int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);
					// Cancelling returns before anything is persisted or written. The suffix check
					// is case-sensitive: "report" becomes "report.html", and "report.HTML" becomes
					// "report.HTML.html".
					if (returnVal == JFileChooser.APPROVE_OPTION){
						file = browseDialog.getSelectedFile();
						String endFile = file.getName();
						if(!endFile.endsWith(HTML_TYPE))
							file = new File(file.getParentFile(), endFile + HTML_TYPE);
					} else
						return;
					
					// The path is stored before writing, so a write that fails still becomes next
					// time's starting point.
					Persistency.setProperty("mlpsreport.filename", file.toString());
					Persistency.save();
					
					//Save report to the file
					try {
						 // Any exception while opening or writing the file shows the localized
						 // disk-error dialog instead of propagating.
						 BufferedWriter writer = new BufferedWriter(new FileWriter(file));
						 writerTableToHtml(writer,getTitle());
						 writer.flush();
						 writer.close();
						} catch (Exception ex) {
							MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
						}
				}
			};
			actions[1] = ControlDialog.REFRESH_ACTION;
			actions[2] = ControlDialog.CANCEL_ACTION;
			return actions;
		
		} else {
		 
			javax.swing.Action[] actions = new javax.swing.Action[4];	
			
			actions[0] = new AbstractAction(GlobalResources.getLocalString("MLPListView.Button.PMView")){
				 public void actionPerformed(ActionEvent ae) {
			            // Opens PMViewDialogContent with this content as its parent.
			            doInvokeDialog(new String[] {"com.selsaVo.pcgui.view.dialog.PMViewDialogContent"},MLPListDetailsDialogContent.this);
			        }
			};
			
			actions[1] = new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save")){
				public void actionPerformed(ActionEvent e){
					File file = null;
					
					// get the last file name from the persistency
					String lastFileName = Persistency.getProperty("mlpsreport.filename");
					File lastFile;
					if (lastFileName == null)
						lastFile = new File(".");
					else
						lastFile = new File(lastFileName);
					
					BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
					browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
					browseDialog.addFileFilter(HTML_TYPE,GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
					browseDialog.setCurrentDirectory(lastFile);
					
					int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);
					if (returnVal == JFileChooser.APPROVE_OPTION){
						file = browseDialog.getSelectedFile();
						String endFile = file.getName();
						if(!endFile.endsWith(HTML_TYPE))
							file = new File(file.getParentFile(), endFile + HTML_TYPE);
					} else
						return;
					
					Persistency.setProperty("mlpsreport.filename", file.toString());
					Persistency.save();
					
					//Save report to the file
					try {
						 BufferedWriter writer = new BufferedWriter(new FileWriter(file));
						 writerTableToHtml(writer,getTitle());
						 writer.flush();
						 writer.close();
						} catch (Exception ex) {
							MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
						}
				}
			};
			actions[2] = ControlDialog.REFRESH_ACTION;
			actions[3] = ControlDialog.CANCEL_ACTION;
			return actions;		
		}
	};
	
	/**
	 * Rows come from the model's EntityTableData, while cell values come from the table model at
	 * the same index i, so both must list entities in the same order. Header and cell text are
	 * written as they are, with no HTML escaping.
	 */
	public void writerTableToHtml(Writer writer,String title) throws IOException {		
		
		EntityTableData tableData = ((MLPListDetailsDialogModel)model).getEntityTableData();

		// Starting the BODY layout
		writer.write("<html><body><TABLE BORDER='1'><caption >");
		
		// Write the TITLE with the header
		writer.write(title);
		writer.write("</caption>");
		
		//Running on the table columns and build the TH with those names
		writer.write("<TR> <TH>");
		// The count of columns in the active layout, which sets how many rendered cells each row
		// gets before the two extra columns.
		int hadearSide = table.getTableHeader().getColumnModel().getColumnCount();
		for(int i = 0; i < hadearSide; i++){	
			// Each header name is followed by " <TH>", which opens the next header cell, so after
			// the last column name the Circuit ID header follows in its own cell.
			writer.write(table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
			writer.write(" <TH>");
		}	
		// Write the Header for new columns - exctmlps & circuit id
		writer.write("Circuit ID");
		writer.write(" <TH>");
		writer.write("Excessive Cross Talk MLPs");
		writer.write(" </TH> </TR>");
		
		//Running on the table rows and build the TD with those value
		int rowCount = tableData.getEntityCount();
		for(int i = 0; i < rowCount; i++){
			// The MLP from the entity data supplies circuit ID and excessive-cross-talk text,
			// which are not table columns.
			MLP mlp = (MLP)tableData.getEntityAt(i);
			 
			//one TR per row
			writer.write(" <TR> <TD>");
			for(int j = 0; j < hadearSide; j++){
				//Selected value
				Object object = table.getModel().getValueAt(i, j);
				
				//Render the object to the cell to have a single text of it
				String value = 
				((JLabel)table.getCellRenderer(i,j).getTableCellRendererComponent(table,object,false,false,i,j)).getText();
				
				// Blank text becomes "&nbsp" so the cell still has content and keeps its border in
				// the HTML.
				if(value==null || value.trim().length()==0)
					value = "&nbsp";
				
				writer.write(value);
				// Every column except the last closes its cell and opens the next. The last also
				// writes the two extra cells and closes the row, so a nine-column layout yields
				// eleven cells per row.
				if((hadearSide-1)!=j){
					writer.write("</TD>   <TD>");
				}
				else{ // Last column - Fill new two columns and move to next line
					writer.write("</TD>   <TD>");
					value = mlp.getCircuitID();
					if(value==null || value.trim().length()==0)
						value = "&nbsp";
						writer.write(value);
						writer.write("</TD>   <TD>");
					value = mlp.getExctmlps();
					if(value==null || value.trim().length()==0)
						value = "&nbsp";
						writer.write(value);
						writer.write("</TD> </TR>");
				}
			}
		}
		// End of Html report
		writer.write("</TABLE></body></html>");
	}
	
	/**
	 * Formats any non-null value with the localized SNRFormat pattern as argument {0}; a null
	 * value renders as an empty cell.
	 */
	private static class SNRFormatCellRenderer extends DefaultTableCellRenderer {
		public void setValue(Object value) {
			if(value != null)
				setText(MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.SNRFormat"), value));
			else
				setText("");
		}
	}
}
