/*
 * Builds a Swing panel showing TCA alarm entries in a nine-column table, with a button that clears
 * them and a check box for suppressing future popups. The constructor loads localized tree-label
 * and title formats, then jbInit builds the grid bag layout. setModelObject binds the table to the
 * data of a TCAModel, and refreshFromModel copies the model's popup flag and message into the
 * check box before redrawing the table. The clear button and the check box both act on whatever
 * model was last set through setModelObject.
 */
package com.selsaVo.pcgui.view.config;

import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DynamicButton;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.pcgui.model.IModelWithPopup;
import com.selsaVo.pcgui.model.config.TCAModel;
import com.selsaVo.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * View for configuration of TCA alarms
 *
 */
public class TCAView extends ConfigView{
  private static final String AID_COLUMN="TCAAlarmsTable.Aid";
  private static final String TYPE_COLUMN="TCAAlarmsTable.Type";
  private static final String TIME_COLUMN="TCAAlarmsTable.Time";
  private static final String LOCATION_COLUMN="TCAAlarmsTable.Location";
  private static final String DIRECTION_COLUMN="TCAAlarmsTable.Direction";
  private static final String MONVAL_COLUMN="TCAAlarmsTable.MonVal";
  private static final String THRESHOLD_COLUMN="TCAAlarmsTable.Threshold";
  private static final String TIME_PERIOD_COLUMN="TCAAlarmsTable.TimePeriod";
  private static final String DESCRIPTION_COLUMN="TCAAlarmsTable.Description";
  
  /**
   * Each column key is paired with a width; the DESCRIPTION_COLUMN key is reused in jbInit to
   * attach the tooltip renderer, so that constant must stay in this array.
   */
  private static final EntityTable.ColumnDescriptor[] columns=new EntityTable.ColumnDescriptor[]{
	  new EntityTable.ColumnDescriptor(AID_COLUMN, 50),
      new EntityTable.ColumnDescriptor(TYPE_COLUMN, 60),
      new EntityTable.ColumnDescriptor(TIME_COLUMN, 102),
      new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 44),
      new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 41),
      new EntityTable.ColumnDescriptor(MONVAL_COLUMN, 45),
      new EntityTable.ColumnDescriptor(THRESHOLD_COLUMN, 71), 
      new EntityTable.ColumnDescriptor(TIME_PERIOD_COLUMN, 54), 
      new EntityTable.ColumnDescriptor(DESCRIPTION_COLUMN, 154)
      };
  /**
   * Its selection mirrors the model's ignore-future-popups flag in both directions:
   * refreshFromModel reads the flag and the item listener writes it.
   */
  private MultiValueCheckBox checkBoxIgnoreFuturePopupWindow=new MultiValueCheckBox();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private BorderLayout borderLayout1=new BorderLayout();
  private FlowLayout flowLayout1=new FlowLayout();
  /**
   * Created by the EntityTable factory; jbInit places the table inside this pane's viewport.
   */
  private JScrollPane jScrollPaneTable=EntityTable.createScrollPaneForEntityTable();
  private DynamicButton dynamicButtonClearTable=new DynamicButton();
  private EntityTable table=new EntityTable();
  private JPanel jPanelTable=new JPanel();
  private JPanel jPanelButtons=new JPanel();
  private GridLayout gridLayout1=new GridLayout();
  /**
   * Create a TCAView form
   */
  public TCAView() {
    super(ConfigViewTypeSpecifier.TCA);
    treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("TCAView.TreeLabelFormat"));
    titleFormat=new MessageFormat(GlobalResources.getLocalString("TCAView.TitleFormat"));
    // Any exception from jbInit is printed and swallowed, so construction still succeeds but may
    // leave a partly built view.
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayout1);
    table.setColumns(columns);
    table.setBackground(Color.white);
    table.setRowHeight(17);
    // The renderer is looked up by the same key that was registered through setColumns just above.
    table.setColumnRenderer(DESCRIPTION_COLUMN, new DescriptionColumnRenderer());
    dynamicButtonClearTable.setText(GlobalResources.getLocalString("TCAView.Button.ClearTable"));
    dynamicButtonClearTable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doClearTable(e);
      }
    });
    jScrollPaneTable.getViewport().setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.BG"));
    jScrollPaneTable.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR")));
    // Keeps the table area from collapsing when the grid bag has little room.
    jScrollPaneTable.setMinimumSize(new Dimension(452, 124));
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    checkBoxIgnoreFuturePopupWindow.addItemListener(new java.awt.event.ItemListener() {
	    public void itemStateChanged(ItemEvent e) {
	      checkBoxEnablePopupWindow_itemStateChanged(e);
	    }
	});
    jScrollPaneTable.getViewport().add(table, null);
    jPanelTable.setLayout(borderLayout1);
    jPanelTable.setOpaque(false);
    jPanelButtons.setLayout(flowLayout1);
    jPanelButtons.setOpaque(false);
    jPanelButtons.add(dynamicButtonClearTable, null);
    gridLayout1.setHgap(5);
    // Row 0 holds the table spanning both columns with weights of 1.0, so it takes all extra
    // space; row 1 uses weighty 0, so the button panel on the right and the check box on the left
    // never grow vertically.
    this.add(jScrollPaneTable,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(jPanelButtons,  new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
    this.add(checkBoxIgnoreFuturePopupWindow,  new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
  }
  
  void doClearTable(ActionEvent e)
  {
	  ((TCAModel)model).clearAlerts();
  }
  
  public void refreshFromModel()
  {
	    // The superclass refresh runs first; the model must also implement IModelWithPopup for the
	    // casts below.
	    super.refreshFromModel();
	    checkBoxIgnoreFuturePopupWindow.setSelected(((IModelWithPopup)model).getIgnoreFuturePopups());
	    checkBoxIgnoreFuturePopupWindow.setText(((IModelWithPopup)model).getPopupCheckBoxMessage());
	    table.refresh();
  }
  
  /**
   * Use the argument as the model for this form object.
   * <p>Note:  If necessary we set the correct data manager to the table
   */
  public void setModelObject(ConfigScreenModel model){
	  super.setModelObject(model);
	  // A null model detaches the table's data; otherwise the table is bound to the TCAModel's own
	  // table data.
	  table.setEntityTableData(model==null ? null : ((TCAModel)model).getTableData()); 
  }

  /**
   * Copies the check box selection into the model's ignore-future-popups flag on every item state
   * change.
   */
  void checkBoxEnablePopupWindow_itemStateChanged(ItemEvent e) {
	  ((IModelWithPopup)model).setIgnoreFuturePopups(checkBoxIgnoreFuturePopupWindow.getSelected());
  }
  /**
   * Shows the full cell text as a tooltip, so descriptions cut off by the column width can still
   * be read; a null value removes the tooltip.
   */
  private static class DescriptionColumnRenderer extends DefaultTableCellRenderer
  {
	  public void setValue(Object value)
	  {
		  super.setValue(value);
		  setToolTipText(value == null ? null : value.toString());
	  }
  }
}
