/*
 * Shows and edits the performance-monitoring state of each available mode in a three-column table
 * of mode, location and state. getFromModel copies the model's mode list and current states into
 * the pmModeTypes and pmStates arrays. AlarmsTableModel reads and writes those arrays directly.
 * getFromModel also picks a combo-box renderer and editor for the state column when the model is
 * editable, or a text label otherwise. performEdit commits any open cell edit, sends only the
 * states that differ back to the model, then asks the model to perform the edit. Both arrays stay
 * null until getFromModel runs, so it must come before the table asks for rows or performEdit
 * writes states.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.ModeType;
import com.selsaVo.mlenum.PMState;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.pcgui.model.dialog.PMConfigDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.version.SupportItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PMConfigDialogContent extends DialogContent
{
  /**
   * Shared placeholder that getValueAt returns for a row past the end or an unknown column; its
   * toString gives empty text, so the cell draws blank.
   */
  private static final Object emptyRowValue = new Object() { public String toString() { return "";}};
  /**
   * Preferred widths in pixels for columns 0, 1 and 2, applied in order by the constructor; there
   * must be no more entries than the table's three columns.
   */
  private static final int[] column_sizes = {110, 90, 90 };
  /**
   * Parallel arrays indexed by table row: pmStates[i] holds the edited state for pmModeTypes[i],
   * and both are filled by getFromModel.
   */
  ModeType[] pmModeTypes;
  PMState[] pmStates;

 /**
  * Ignores its arguments and builds the same content as the no-argument constructor.
  */
 public PMConfigDialogContent (String[] args)
 {
	 this ();
 }


  //////////////////////////////////////////////////////////////////////////////

  private static final TableCellRenderer stateRenderer = new StateBox();
  /**
   * Static, so every instance shares these; enumRenderer is used for the state column only when
   * the model is view-only.
   */
  private static final TableCellRenderer enumRenderer  = new EnumLabel();
  /**
   * The editor wraps its own StateBox rather than reusing stateRenderer, because the editing
   * component stays inside the table while other state cells are still painted by the renderer.
   */
  private static final TableCellEditor  stateEditor   = 
      new DefaultCellEditor(new StateBox());

  //////////////////////////////////////////////////////////////////////////////


  GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Holds the table and its header; the table is not in a scroll pane, so jbInit has to place the
   * header by hand.
   */
  JPanel p_table = new JPanel();

  JTable table = 

      //rendered cells follow the table's enabled state,
      //e.g. they show as disabled when the table is not editable.
      new JTable() { 
          public Component prepareRenderer( 
                                           TableCellRenderer rend, int row, int col) {
          Component ret = super.prepareRenderer( rend, row, col);
          ret.setEnabled( isEnabled());
          return( ret);
          }
  }; 

  /**
   * Reads and writes this instance's pmModeTypes and pmStates arrays directly through the owner
   * reference.
   */
  AlarmsTableModel tableModel = new AlarmsTableModel(this);
  BorderLayout borderLayout1 = new BorderLayout();

  //////////////////////////////////////////////////////////////////////////////
  public PMConfigDialogContent()
  {
    try
    {
      // Must run first: it sets tableModel on the table, which creates the three columns that the
      // width loop below indexes.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }


    MLTableHeaderRenderer headRenderer = new com.selsaVo.pcgui.comp.MLTableHeaderRenderer();

    headRenderer.setBGResource("ObjectArea.AlarmsTable.Heading.BG");
    headRenderer.setFGResource("ObjectArea.AlarmsTable.Heading.FG");
    headRenderer.setFontResource("ObjectArea.AlarmsTable.Heading.FONT");
    headRenderer.setInnerBorderColorResource("ObjectArea.AlarmsTable.Heading.Border.COLOR");
    headRenderer.setOuterBorderColorResource("ObjectArea.AlarmsTable.Frame.COLOR");

    table.getTableHeader().setDefaultRenderer(headRenderer);
    table.setGridColor(UIResources.getColorResource("ObjectArea.AlarmsTable.Grid.COLOR"));
    // Only vertical grid lines are drawn.
    table.setShowHorizontalLines(false);
    table.setBackground(Color.white);
    table.setRowHeight(18);
    table.setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
	// With row selection off, clicks don't highlight whole rows; the Object renderer changes that
	// follow make columns 0 and 1 paint opaque white.
	table.setRowSelectionAllowed(false); 

	((DefaultTableCellRenderer)table.getDefaultRenderer(
		objectClass == null ? 
		(objectClass = classForName("java.lang.Object")) : objectClass)).setOpaque(true);
	((DefaultTableCellRenderer)table.getDefaultRenderer(
		objectClass == null ? 
		(objectClass = classForName("java.lang.Object")) : objectClass)).setBackground(Color.white);

	// Example: column 0 gets 110 pixels, and columns 1 and 2 get 90 each.
	for (int i = 0; i < column_sizes.length; i++) 
	{
		table.getColumnModel().getColumn(i).setPreferredWidth(column_sizes[i]);
	}
  }

  //////////////////////////////////////////////////////////////////////////////
  //true if it's ok to proceed

  public boolean performEdit( )
  {
//when changes in the model are finalized, ask the model to perform an edit

	if(model.isEditable())
	{
		// Reached only for an editable model; a view-only dialog returns true without touching the
		// model.
		PMConfigDialogModel m = (PMConfigDialogModel)model;

		// Stopping the open state editor first hands its current choice to setValueAt, so pmStates
		// includes the cell still being edited before the comparison below.
		if(table.isEditing())
		{
			table.getDefaultEditor(pmStateClass == null ? 
						(pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass).stopCellEditing();
		}

		// With peer support, every mode is compared at the near end. Otherwise only the first two
		// entries are used, row 0 at the near end and row 1 at the far end, matching how
		// getFromModel filled them.
		if(m.isSupported(SupportItem.RT_AS_PEER))
		{
			// Walks from the last index down to 0; with three modes, i takes 2, 1, 0. States are
			// compared by reference, and only changed ones go to setPMMode.
			for(int i = pmStates.length ; --i >= 0 ;)
			{
				if(pmStates[i] != m.getPMState(pmModeTypes[i],Location.NEND)) m.setPMMode(pmModeTypes[i],Location.NEND,pmStates[i]);
			}
		}
		else
		{
			if(pmStates[0] != m.getPMState(pmModeTypes[0],Location.NEND)) m.setPMMode(pmModeTypes[0],Location.NEND,pmStates[0]);
			if(pmStates[1] != m.getPMState(pmModeTypes[1],Location.FEND)) m.setPMMode(pmModeTypes[1],Location.FEND,pmStates[1]);
		}

		// The model's own result decides whether the dialog may proceed.
		return m.performEdit();
	}
	return true;
  }

  //////////////////////////////////////////////////////////////////////////////

  public Class getModelClass( )
  { return dialogModelClass == null ? (dialogModelClass = classForName("com.selsaVo.pcgui.model.dialog.PMConfigDialogModel")) : dialogModelClass; }

  //////////////////////////////////////////////////////////////////////////////

  public void getFromModel( )
  {
//get any needed data from the model during showEdit or showView.

	PMConfigDialogModel m = (PMConfigDialogModel)model;

	// A fresh state array sized to the mode list is allocated on every call, so the rows follow
	// the model's current modes.
	pmModeTypes = m.getAvailablePMModes();
	pmStates = new PMState[pmModeTypes.length];

	// The state column depends on editability: a combo-box renderer plus combo editor when
	// editable, a localized text label otherwise.
	if(m.isEditable())
	{
		table.setDefaultRenderer(pmStateClass == null ? 
						(pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass,
						 stateRenderer);
	    table.setDefaultEditor(pmStateClass == null ? 
						(pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass, 
						 stateEditor);
	}
	else
	{
		table.setDefaultRenderer(pmStateClass == null ? 
						(pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass,
						 enumRenderer);
	}

	// Same split as in performEdit; the non-peer branch reads indexes 0 and 1, so it needs at
	// least two modes.
	if(m.isSupported(SupportItem.RT_AS_PEER))
	{
		for(int i = pmModeTypes.length ; --i >= 0 ;)
		{
			pmStates[i] = m.getPMState(pmModeTypes[i],Location.NEND);
		}
	}
	else
	{
		pmStates[0] = m.getPMState(pmModeTypes[0],Location.NEND);
		pmStates[1] = m.getPMState(pmModeTypes[1],Location.FEND);
	}

    //Whenever you change the size of the table, you should call the 
    //event handler like this
    tableModel.fireTableDataChanged();
  }

  //////////////////////////////////////////////////////////////////////////////

  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
    table.setModel(tableModel);
    table.setIntercellSpacing(new Dimension(1, 0));
    //add child components here
    p_table.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1));
    p_table.setLayout(borderLayout1);
    // The panel sits at grid row 1, anchored top-left and not stretched; inside it the header is
    // placed above the table.
    add(p_table, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    p_table.add(table, BorderLayout.CENTER);
    p_table.add(table.getTableHeader(), BorderLayout.NORTH);
  }

  //////////////////////////////////////////////////////////////////////////////

  public String getTitleFormat()
  {
	// View-only dialogs take a separate title format from the local strings; editable ones keep
	// the parent's.
	PMConfigDialogModel m = (PMConfigDialogModel)model;
	return (m.isEditable() ? super.getTitleFormat() : 
		GlobalResources.getLocalString
			("com.selsaVo.pcgui.view.dialog.PMConfigDialogContent.ViewTitleFormat"));
  }

  //////////////////////////////////////////////////////////////////////////////
/*
 * Looks up the class object for the given class name.
 */
static Class classForName (String className) {
	try {
		// A missing class becomes NoClassDefFoundError, an unchecked error, so the lazy lookups
		// throughout the file need no try block.
		return (Class.forName(className));
	} catch (ClassNotFoundException cnfe) {
		//if the class is not found, must be something wrong in the app
		throw new NoClassDefFoundError(cnfe.getMessage());
	}
}
/**
 * Class caches filled on first use by the null-check ternaries; the nested classes share
 * pmStateClass and objectClass.
 */
static Class pmStateClass;
static Class dialogModelClass;
static Class objectClass;
  //////////////////////////////////////////////////////////////////////////////

  static public class AlarmsTableModel extends AbstractTableModel
  {
    private final PMConfigDialogContent owner;

    public AlarmsTableModel(PMConfigDialogContent x) { owner = x; }

    /**
     * The column count is fixed at three whatever the row data, which lets the constructor set
     * widths before getFromModel runs.
     */
    public int getColumnCount() { return 3; }

    public Class getColumnClass(int c) 
	{
	  // Column 2 reports PMState, so the table picks the renderer and editor registered for that
	  // class in getFromModel; columns 0 and 1 use the Object renderer.
	  return (c == 2 ? 
		      (pmStateClass == null ? 
				(pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass) : 
				(objectClass == null ? 
				(objectClass = classForName("java.lang.Object")) : objectClass)); 
	}

    public String getColumnName(int c)
    {
      switch(c)
      {
        case 0: return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMModeType");
        case 1: return GlobalResources.getLocalString("PMConfigDialogContent.Column.Location");
        case 2: return GlobalResources.getLocalString("PMConfigDialogContent.Column.PMState");
        default: return "";
      }
    }

    /**
     * Reads the owner's array, so getFromModel must have run before the table asks for rows.
     */
    public int getRowCount() { return owner.pmModeTypes.length; }
    //what cells should be editable?
    public boolean isCellEditable(int r, int c)
    {
       // Only the state column can be edited, and only while the dialog model is editable.
       return (c > 1 && owner.model.isEditable());
    }
    
    public Object getValueAt(int r, int c)
    {
       if (r < getRowCount() )
	   {
          switch (c)
          {
            case 0: return GlobalResources.getLocalString(owner.pmModeTypes[r]);
            // With peer support reported through getMetaLightNE, every row says near end; without
            // it, row 0 says near end and every other row says far end.
            case 1: if(owner.model.getMetaLightNE().isSupported(SupportItem.RT_AS_PEER)) return GlobalResources.getLocalString(Location.NEND);
					return (r == 0 ? GlobalResources.getLocalString(Location.NEND) : GlobalResources.getLocalString(Location.FEND));
            case 2: return owner.pmStates[r];
            default: break;
          }
       }
       return PMConfigDialogContent.emptyRowValue;
    }

    /**
     * Stores without checking the column; only column 2 is editable, so the value arriving here is
     * the PMState chosen in the editor.
     */
    public void setValueAt(Object o, int r, int c) 
    { owner.pmStates[r] = (PMState)o; }
  } //AlarmsTableModel

  //////////////////////////////////////////////////////////////////////////////

  private static final class EnumLabel extends DefaultTableCellRenderer
  {
    /**
     * Opaque white, so view-only state cells match the other columns.
     */
    EnumLabel()
    { setOpaque(true); setBackground(Color.white); }
    public void setValue(Object value)
    {
      // Shows the localized text for the state instead of its toString.
      setText(GlobalResources.getLocalString(value));
    }
  }

  //////////////////////////////////////////////////////////////////////////////

  private static final class StateBox extends DialogComboBox implements TableCellRenderer
  {
    StateBox()
    {
      super(pmStateClass == null ? (pmStateClass = classForName("com.selsaVo.mlenum.PMState")) : pmStateClass);
      // Uses the table body's font, so rendered and edited state cells look alike.
      setFont(UIResources.getFontResource("ObjectArea.AlarmsTable.FONT"));
    }

    public Component getTableCellRendererComponent(
      JTable table,Object value,boolean isSelected,
      boolean hasFocus,int row,int column)
    {
      // One shared component draws every state cell: it selects the cell's value and returns
      // itself.
      setSelectedItem(value);
      return this;
    }
  }

}
