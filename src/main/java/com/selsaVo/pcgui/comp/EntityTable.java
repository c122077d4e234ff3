/*
 * Shows the entities of an EntityTableData as a Swing table. The columns come from
 * ColumnDescriptor objects, and the inner model reads the table's data, columns, properties and
 * minRows fields. Rows past the entity count are filler rows, added to reach minRows; they render
 * blank and cannot be hit or selected. Clicking a header calls setSoringColumn, which keeps
 * currentSortingColumn and isAscending and passes the comparator to the data to sort. setColumns
 * must run before setEntityTableData, because a default sort column is looked up in columns. The
 * table can also be printed page by page and exported as HTML.
 */
package com.selsaVo.pcgui.comp;

import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.AlarmCondition;
import com.selsaVo.metalight.AlarmedAgentEntity;
import com.selsaVo.metalight.ConfigurableAgentEntity;
import com.selsaVo.metalight.EnabledAgentEntity;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.NotificationCode;
import com.selsaVo.mlenum.StringEnumeration;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.UIResources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * As an EntityListListener it re-sorts a replaced entity list by the current column;
 * setEntityTableData registers and removes it.
 */
public class EntityTable extends JTable implements SortableTable,EntityListListener,java.awt.print.Printable {

	//STATIC FIELDS ----------------------------------------------------------------------------------------------
	public final static TableCellRenderer alarmStatusRenderer=new AlarmStatusRenderer();
	/**
	 * Shows the localized Enabled or Disabled text for a Boolean cell value.
	 */
	public final static TableCellRenderer primaryStateRenderer=new PrimaryStateRenderer();
	/**
	 * Used for filler rows and for cells drawn while no data is set.
	 */
	public final static TableCellRenderer emptyRenderer=new EmptyRenderer();
	//Comparators for Agents
	public static final Comparator AID_COMPARATOR=new Comparator(){
		public int compare(Object o1,Object o2){
			return ((ConfigurableAgentEntity)o1).getAID().compareTo(((ConfigurableAgentEntity)o2).getAID());
		}
		public boolean equals(Object obj) {return false;}
	};
	public static final Comparator ENABLED_COPARATOR=new Comparator(){
		public int compare(Object o1,Object o2){
			// Disabled entities come before enabled ones when ascending; two entities in the same
			// state compare equal.
			if(((EnabledAgentEntity)o1).isEnabled()!=(((EnabledAgentEntity)o2).isEnabled())) return ((EnabledAgentEntity)o1).isEnabled()?1:-1;
			else return 0;
		}
	};
	public static final Comparator ALM_COMPARATOR=new Comparator(){
		public int compare(Object o1,Object o2){
			AlarmCondition alm1=((AlarmedAgentEntity)o1).getMaxAlarm();
			AlarmCondition alm2=((AlarmedAgentEntity)o2).getMaxAlarm();
			// Entities without an alarm come before alarmed ones; two alarmed entities are ordered
			// by the natural order of their notification codes.
			if(alm1!=null && (alm2==null))return 1;
			if(alm1==null && (alm2!=null)) return -1;
			if(alm1==null && (alm2==null)) return 0;
			return alm1.getNotificationCode().compareTo(alm2.getNotificationCode());
		}
		public boolean equals(Object obj) {return false;}
	};
	//INNER STATIC CLASSES--------------------------------------------------------------------------------------------
	//individual column descriptor
	public static final class ColumnDescriptor{

		/**
		 * Resource key for the header text, key for setColumnRenderer lookups, and match for the
		 * default sort column; the text after its first '.' is the property that is read.
		 */
		String name;
		/**
		 * -1 means setColumns leaves the width unchanged; saveCurrentColumnsSizes overwrites it
		 * with the current width.
		 */
		int size;
		/**
		 * View position saved when the header mouse is released; setColumns reorders the view
		 * columns by it, and it is 0 until then.
		 */
		int indexInView;
		/**
		 * A null comparator makes the column unsortable, and setSoringColumn ignores clicks on it.
		 */
		Comparator comparator;

		public ColumnDescriptor(String name, int size,Comparator comparator) {
			this.name = name;
			this.size = size;
			this.comparator=comparator;
		}

		public ColumnDescriptor(String name,int size) {
			this.name = name;
			this.size = size;
		}

		public ColumnDescriptor(String name) {
			// Size -1 keeps the JTable default width.
			this(name,-1);
		}

		public String toString() {
			return name;
		}
	}

	//table model
	private static class EntityTableModel extends  AbstractTableModel implements AgentChangeListener {
		private final EntityTable table;

		//TABLE MODEL METHODS -----------------------------------------------------------------------------------------------------------
		private EntityTableModel(EntityTable table) {
			super();
			this.table=table;
		}
		void dataChanged(){
			fireTableDataChanged();
		}

		public void agentChanged(AgentChangeEvent evt) {
			fireTableDataChanged();
		}
		public int getRowCount(){
			// Never fewer than minRows rows: 3 entities with minRows 10 gives 10 rows, 7 of them
			// filler.
			return table.data==null?table.minRows:Math.max(table.data.getEntityCount(),table.minRows);
		}

		public int getColumnCount() {
			return table.columns==null?0:table.columns.length;
		}

		public  String getColumnName(int i) {
			return GlobalResources.getLocalString(table.columns[i].name);
		}

		public Object getValueAt(int row,int column){
			// Filler rows and a missing data object give null; properties is indexed by model
			// column.
			return table.data!=null && row<table.data.getEntityCount()?table.data.getEntityProperty(row,table.properties[column]):null;
		}

		public void setValueAt(Object aValue, int row,int column){
			table.data.getEntityAt(row);
			// Writes by row and property name with no null check, so this is only valid while data
			// is set.
			table.data.setEntityProperty(aValue,row,table.properties[column]);
		}


	}
	private static final class AlarmStatusRenderer extends DefaultTableCellRenderer{

		/**
		 * Icons are keyed by notification code; a code with no entry gets no icon.
		 */
		private static HashMap icons=new HashMap();
		static{
			icons.put(NotificationCode.CR,UIResources.ICON_ALARM_CR_TABLE);
			icons.put(NotificationCode.MG,UIResources.ICON_ALARM_MG_TABLE);
			icons.put(NotificationCode.MN,UIResources.ICON_ALARM_MN_TABLE);
		}

		protected void setValue(Object value){
			Icon icon=null;
			String text="";
			if(value instanceof AlarmCondition){
				AlarmCondition cond=(AlarmCondition)value;
				NotificationCode code=cond.getNotificationCode();
				icon=(Icon)icons.get(code);
				// The text is the notification code, then a space, then the condition type text.
				text=code.toString()+" "+cond.getConditionTypeString();
			} else if(value instanceof Boolean){
				// A Boolean is a maintenance flag: true shows the localized maintenance label and
				// icon, false shows an empty cell.
				boolean isMaintenance=((Boolean)value).booleanValue();
				text=isMaintenance?GlobalResources.getLocalString("AlarmStatus.Maintenance"):"";
				icon=isMaintenance?UIResources.ICON_ALARM_MAINTENANCE_TABLE:null;
			}
			setText(text);
			setIcon(icon);

		}

	}
	private static final class PrimaryStateRenderer extends DefaultTableCellRenderer{
		protected void setValue(Object value) {
			// A null value gives empty text; any other value must be a Boolean or the cast fails.
			if(value==null) setText("");
			else {
				setText(((Boolean)value).booleanValue()?
					GlobalResources.getLocalString("PrimaryState.Enabled"):
					GlobalResources.getLocalString("PrimaryState.Disabled"));
			}
		}
	}
	private static final class EmptyRenderer extends DefaultTableCellRenderer{
		/**
		 * The text is never set, so filler cells stay blank.
		 */
		protected void setValue(Object value){
		}
	}
	//END STATIC INNER CLASSES -------------------------------------------------------------------------------------
	private EntityTableModel model;
	private EntityTableData data;
	private HashMap renderers;
	private String tableName;
	private ColumnDescriptor[] columns;
	private String[] properties;//properties to read
	/**
	 * Minimum number of rows, filled with filler rows; see setMinimumRows.
	 */
	private int minRows=0;
	private String defaultSortingColumn=null;
	/**
	 * Model column index of the sort, or -1 when unsorted.
	 */
	private int currentSortingColumn=-1;
	private boolean isAscending=true;
	/**
	 * True only while clearSelection runs on a table with at least one entity.
	 */
	private  boolean clearSeleation;

	public EntityTable() {
		// StringEnumeration and Integer values are shown through their localized strings;
		// everything else uses the normal text.
		super.setDefaultRenderer(objectClass==null?(objectClass=loadClass("java.lang.Object")):objectClass,new DefaultTableCellRenderer() {
			public void setValue(Object obj) {
				if ((obj instanceof StringEnumeration)||(obj instanceof Integer))
					setText(GlobalResources.getLocalString(obj));
				else
					super.setValue(obj);
			}
		});
		// This selection model keeps filler rows out of the selection.
		setSelectionModel(new EntitySelectionModel(this));
		setOpaque(false);

		// The Object-class default renderer looked up below is the one installed above, so these
		// colors apply to it.
		setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
		((DefaultTableCellRenderer)getDefaultRenderer(objectClass==null?(objectClass=loadClass("java.lang.Object")):objectClass)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		((DefaultTableCellRenderer)getDefaultRenderer(objectClass==null?(objectClass=loadClass("java.lang.Object")):objectClass)).setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
		setFont(UIResources.getFontResource("ObjectArea.EntityTable.FONT"));


		MLTableHeaderRenderer headerRenderer;
		// setSupport casts the header's default renderer to MLTableHeaderRenderer, so it must stay
		// this type.
		getTableHeader().setDefaultRenderer(headerRenderer=new MLTableHeaderRenderer());

		setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));
		setSelectionForeground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.FG"));
		headerRenderer.setBGResource("ObjectArea.EntityTable.Heading.BG");
		headerRenderer.setFGResource("ObjectArea.EntityTable.Heading.FG");
		headerRenderer.setFontResource("ObjectArea.EntityTable.Heading.FONT");
		headerRenderer.setInnerBorderColorResource("ObjectArea.EntityTable.Heading.Border_COLOR");
		headerRenderer.setOuterBorderColorResource("ObjectArea.EntityTable.Frame.COLOR");


		getTableHeader().addMouseListener(new MouseAdapter(){
			public void mouseReleased(MouseEvent e) {
				// Saves widths and view order after a resize or drag, so a later setColumns
				// restores them.
				saveCurrentColumnsSizes();
			}
			public void mousePressed(MouseEvent evt) {
				// Alt+Shift+press prints the current view column widths, comma-separated, to
				// standard output.
				if(evt.isAltDown() && evt.isShiftDown()){
					for (int i=0;i<getColumnCount();i++)
						System.out.print(getColumnModel().getColumn(i).getWidth()+", ");
					System.out.println();
				}
			}
			public void mouseClicked(MouseEvent evt){
				int viewColumn=columnAtPoint(evt.getPoint());
				int modelColumn=convertColumnIndexToModel(viewColumn);
				// Converted to a model index so the right column sorts after columns have been
				// reordered.
				setSoringColumn(modelColumn);
			}
		});
		// Until setColumns runs, the model reports 0 columns because columns is null.
		model=new EntityTableModel(this);
		super.setModel(model);
		renderers=new HashMap();

	}


	public void setDefaultSortingColumn(String defaultSortingColumn)
	{   this.defaultSortingColumn=defaultSortingColumn;}

	public Boolean getColumnAscending(int column)
	{   column=convertColumnIndexToModel(column);
		// Compares model indexes: TRUE or FALSE gives the direction of the sorted column, and null
		// means the column is not sorted.
		if(currentSortingColumn==column) return isAscending?Boolean.TRUE:Boolean.FALSE;
		return null;
	}



	/**
	 * A new sortable column starts ascending, and a click on the same column flips the direction.
	 * Clicking model column 2 twice sorts it ascending, then descending. A column with no
	 * comparator leaves the state unchanged.
	 */
	public void setSoringColumn(int column)
	{   if(currentSortingColumn!=column)
		{   if(column!=-1 && columns[column].comparator!=null)
			{   currentSortingColumn=column;
				isAscending=true;
			}
		}
		else isAscending=!isAscending;

		// Without data only the sort state changes; setEntityTableData later replaces
		// currentSortingColumn with the value from the data.
		if(data==null) return;
		if(column==-1 || columns[column].comparator==null) return;

		// The data receives the comparator together with the column index and direction.
		data.sortEntities(columns[column].comparator,currentSortingColumn,isAscending);
		model.fireTableDataChanged();
		// Repaints the header so it shows the new sort state from getColumnAscending.
		getTableHeader().repaint();
	}

	public void setSupport(String column,int supportType){
		// The key is localized first, so it matches the localized names that getColumnName gives
		// the header.
		column=GlobalResources.getLocalString(column);
		MLTableHeaderRenderer header=(MLTableHeaderRenderer)getTableHeader().getDefaultRenderer();

		// Only 2 (add) and 3 (remove) have an effect; any other value is ignored.
		switch(supportType){
			case 2:
				header.addColumnSupportList(column);
				break;
			case 3:
				header.removeColumnSupportList(column);
				break;
		}
	}

/***********************************************************************************************************************************/
	//print of the table
	public int print(java.awt.Graphics g,java.awt.print.PageFormat pageFormat,int pageIndex) throws java.awt.print.PrinterException{
		java.awt.Graphics2D g2=(java.awt.Graphics2D)g;
		g2.setColor(java.awt.Color.black);

		int fontHeight=g2.getFontMetrics().getHeight();
		int fontDesent=g2.getFontMetrics().getDescent();

		//leave room for page number
		double pageHeight=pageFormat.getImageableHeight()-fontHeight;
		// A strip one font height tall is kept below the table area for the page number.
		double pageWidth=pageFormat.getImageableWidth();
		double tableWidth=(double)this.getColumnModel().getTotalColumnWidth();

		double scale=1;
		// A table wider than the page is shrunk to fit and never enlarged: a 1000-pixel table on a
		// 500-pixel page uses scale 0.5.
		if(tableWidth >=pageWidth) scale=pageWidth/tableWidth;

		//header at top
		double headerHeightOnPage=getTableHeader().getHeight()*scale;
		double tableWidthOnPage=tableWidth*scale;

		//calculate the area occupied by the table on a single page

		double oneRowHeight=(getRowHeight()+getRowMargin())*scale;
		// Whole rows per page in the space below the header: with scale 1, a 700 high area, a 20
		// header and 17-pixel rows give 40 rows, so a page holds 680. Filler rows count, because
		// getRowCount is the model row count.
		int numRowsOnAPage=(int)((pageHeight-headerHeightOnPage)/oneRowHeight);
		double pageHeightForTable=oneRowHeight * numRowsOnAPage;
		int totalNumPages=(int)Math.ceil(((double)getRowCount())/numRowsOnAPage);

		// Returning NO_SUCH_PAGE ends the print job after the last page.
		if(pageIndex >= totalNumPages) return java.awt.print.Printable.NO_SUCH_PAGE;

		g2.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		// The page number is drawn near the center of the reserved strip, on a baseline raised by
		// the font descent.
		g2.drawString("Page: "+(pageIndex+1),(int)pageWidth/2-35,(int)(pageHeight+fontHeight-fontDesent));

		//move the start of the page
		g2.translate(0f,headerHeightOnPage);
		// Moves up by the rows on earlier pages, so this page's rows fall just below the header;
		// the clip then keeps only that slice.
		g2.translate(0f,-pageIndex*pageHeightForTable);

		g2.setClip(0, (int)(pageHeightForTable*pageIndex), (int)Math.ceil(tableWidthOnPage), (int)Math.ceil(pageHeightForTable));

		//print the data in the table

		g2.scale(scale,scale);
		// Paints the table with the scale applied, so it fits the page width.
		paint(g2);
		//restore the original graphics scale
		g2.scale(1/scale,1/scale);


		//undo the page offset
		g2.translate(0f, (pageIndex)*pageHeightForTable);

		//print the header at the top
		g2.translate(0f, -headerHeightOnPage);
		g2.setClip(0, 0, (int)Math.ceil(tableWidthOnPage),
			(int)Math.ceil(headerHeightOnPage));
		g2.scale(scale,scale);
		// The header is painted last, clipped to the top strip, so it appears on every page.
		getTableHeader().paint(g2);

		return java.awt.print.Printable.PAGE_EXISTS;
	}


	public void writerTableToHtml(java.io.Writer writer,String title) throws java.io.IOException{
		// The title and header text are written into the markup exactly as given.
		writer.write("<html><body><TABLE BORDER='1'><caption >");
		writer.write(title);
		writer.write("</caption>");
		writer.write("<TR> <TH>");

		// Header values are the localized column names, in view order.
		int hadearSide=getTableHeader().getColumnModel().getColumnCount();
		for (int i=0;i<hadearSide; i++){
			writer.write(getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
			if((hadearSide-1)!=i) writer.write(" <TH>");
		}

		writer.write(" </TH> </TR>");
		// Rows come from the model count, so filler rows are exported too.
		int rowCount=getModel().getRowCount();
		for (int i=0; i< rowCount; i++) {
			writer.write(" <TR> <TD>");
			for(int j=0; j< hadearSide ; j++){

				// Text comes from each cell's renderer, so the HTML matches what is shown;
				// renderers must be JLabels. Blank cells, including filler rows, become &nbsp.
				Object object= getValueAt(i,j);
				JLabel lable=(JLabel)this.getCellRenderer(i,j).getTableCellRendererComponent(this,object,false,false,i,j);
				String value= lable.getText();
				if(value==null || value.trim().length()==0) value="&nbsp";
				writer.write(value);
				 if((hadearSide-1)!=j) writer.write("</TD>   <TD>");
				 else    writer.write("</TH> </TR>");

			}

		}
		writer.write("</TABLE></body></html>");


	}
/***********************************************************************************************************************************/

	public int rowAtPoint(Point point){
		// Points over filler rows report -1, the same as outside the table.
		int ret=super.rowAtPoint(point);
		return ret!=-1 && data!=null && ret>=data.getEntityCount() ? -1:ret;
	}
	public void setEntityTableData(EntityTableData data) {
		// Removes both listeners from the old data before switching, so the old data no longer
		// drives this table.
		if(this.data!=null)
		{
			this.data.removeAgentListener(model);
			this.data.removeEntityListListener(this);
		}
		this.data=data;
		if(this.data!=null)
		{   currentSortingColumn=data.getCurrentSortingColumn();
			boolean needSorting=false;
			// For unsorted data with a default column name, the descriptor with that name is found
			// and sorted ascending; if no name matches, the data stays unsorted.
			if(currentSortingColumn==-1 && defaultSortingColumn!=null)
			{   for(int i=0;i<columns.length;i++)
				if(columns[i].name.equals(defaultSortingColumn))
				{   currentSortingColumn=i;
					data.sortEntities(columns[currentSortingColumn].comparator,currentSortingColumn,true);
					break;
				}
			}
			else if (currentSortingColumn!=-1 && !this.data.isSorted())
			{   data.sortEntities(columns[currentSortingColumn].comparator,currentSortingColumn,data.isAscending());
			}
			// The direction comes from the data when a column is sorted; otherwise it is
			// ascending.
			isAscending=currentSortingColumn!=-1?data.isAscending():true;
			this.data.addAgentListener(model);
			this.data.addEntityListListener(this);
			// The first row is selected later, after this change has been processed; with no
			// entities the selection model ignores the request.
			getSelectionModel().clearSelection();
			SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					getSelectionModel().setSelectionInterval(0,0);
				}
			});
		}
		getTableHeader().repaint();
		// Fires even when data is null, so the table then shows only filler rows.
		this.model.dataChanged();



	}

	public void tableChanged(TableModelEvent e){

		// The selection is read before super.tableChanged, which can clear it. Rows still in range
		// are selected again, and rows past the end become row 0: with rows {1,5} and 3 entities,
		// rows 1 and 0 end up selected.
		int[] selectedRows=getSelectedRows();
		super.tableChanged(e);
		if(data!=null){
			int rowcount=data.getEntityCount();
			for(int i=0;i<selectedRows.length;i++)
				if(selectedRows[i]<rowcount)
					getSelectionModel().addSelectionInterval(selectedRows[i],selectedRows[i]);
				else if(rowcount>0) getSelectionModel().addSelectionInterval(0,0);
		}
	}

	public EntityTableData getEntityTableData() {
		return data;
	}

	public void refresh(){
		model.dataChanged();
		model.fireTableDataChanged();
		getTableHeader().repaint();
	}

	public void setTableName(String name) {
		this.tableName=name;
	}

	public void setColumns(ColumnDescriptor[] columns) {
		this.columns=columns;
		properties=new String[columns.length];
		// "Entity.AID" gives "AID"; a name with no dot gives the whole name, because indexOf
		// returns -1.
		for(int i=columns.length;i-->0;)
			properties[i]=columns[i].name.substring(columns[i].name.indexOf('.')+1,columns[i].name.length());

		// The structure change rebuilds the columns in model order, so sortColumns must follow to
		// restore the saved view order.
		model.fireTableStructureChanged();
		sortColumns(0,columns.length-1);
		for(int i=0;i<this.columns.length;i++)
			if (this.columns[i].size != -1)
				getColumnModel().getColumn(convertColumnIndexToView(i)).setPreferredWidth(this.columns[i].size);

	}

	//quicksort of the view columns by their saved view index
	private  void sortColumns(int from, int to) {
		// Quicksort on view positions, with the descriptor's indexInView as the key.
		if(to<=from)return;
		int tmp_from=from;
		int tmp_to=to;
		ColumnDescriptor pivot=columns[super.convertColumnIndexToModel(from)];

		while(true){
			while( tmp_to >tmp_from && pivot.indexInView<=columns[super.convertColumnIndexToModel(tmp_to)].indexInView)tmp_to--;
			while(tmp_to>tmp_from && pivot.indexInView>columns[super.convertColumnIndexToModel(tmp_from)].indexInView)tmp_from++;
			if(tmp_from<tmp_to){
				// Together the two moves swap the columns at tmp_from and tmp_to: the first shifts
				// the columns between them right by one, and the second moves the old tmp_from
				// column into place.
				this.moveColumn(tmp_to,tmp_from);
				this.moveColumn(tmp_from+1,tmp_to);
			}
			else break;
		}

		// Both halves are split at tmp_to, where the scans met.
		sortColumns(from,tmp_to);
		sortColumns(tmp_to+1,to);
	}

	final void saveCurrentColumnsSizes() {
		if (columns!=null) for (int i=0;i<columns.length;i++) {
			// Width and view index are stored per model column.
			columns[i].size=getColumnModel().getColumn(convertColumnIndexToView(i)).getWidth();
			columns[i].indexInView=convertColumnIndexToView(i);
		}
	}

	public void setColumnRenderer(String column,TableCellRenderer renderer){
		// Keyed by descriptor name; getCellRenderer looks it up through the model column of each
		// cell.
		renderers.put(column,renderer);
		if(renderer instanceof DefaultTableCellRenderer){
			// Sets the table's own colors, not the renderer's.
			setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
			setForeground(UIResources.getColorResource("ObjectArea.EntityTable.FG"));
		}

	}

	public AgentEntity[] getSelectedEntities() {
		AgentEntity[] ret=null;
		if (data!=null) {
			int[] idxs=super.getSelectedRows();
			ret=new AgentEntity[idxs.length];
			for (int i=0;i<idxs.length;i++) {
				// View rows are used directly as data indexes. With no data the result is an empty
				// array.
				ret[i]=data.getEntityAt(idxs[i]);
			}
		}
		else ret=new AgentEntity[0];
		return ret;
	}

	public TableCellRenderer getCellRenderer(int row,int column){
		TableCellRenderer renderer=null;
		if(data!=null){
			// Filler rows and a missing data object get the empty renderer. Other cells use the
			// renderer registered for their column, or the JTable class-based default if none is
			// registered.
			if(row>=data.getEntityCount())
				renderer=this.emptyRenderer;
			else{
				renderer=(TableCellRenderer)renderers.get(columns[super.convertColumnIndexToModel(column)].name);
				if(renderer==null) renderer=super.getCellRenderer(row,column);
			}
		}
		else renderer=this.emptyRenderer;
		return renderer;
	}

	public static JScrollPane createScrollPaneForEntityTable(){
		CustomScrollPane pane= new CustomScrollPane();
		pane.setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
		pane.setScrollArrowButtonsColor(UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR"));
		pane.getViewport().setBackground(pane.getBackground());
		// The corner color uses the AlarmsTable resource key.
		pane.getCorner("UPPER_RIGHT_CORNER").setBackground(UIResources.getColorResource("ObjectArea.AlarmsTable.ScrollCorner.COLOR"));


		pane.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		return pane;
	}

	public void entityListChanged(AgentEntity[] oldEntities,AgentEntity[] newEntities)
	{
		// The first list, with null oldEntities, causes nothing here; later lists are re-sorted by
		// the current column and the model is refreshed.
		if(oldEntities!=null)
		{   int[] rows=getSelectedRows();
			if(currentSortingColumn!=-1 && columns[currentSortingColumn].comparator!=null)
				data.sortEntities(columns[currentSortingColumn].comparator,currentSortingColumn,isAscending);
			model.fireTableDataChanged();
		}

	}

	public Component prepareRenderer(TableCellRenderer renderer,int row,int column)
	{    Component c=super.prepareRenderer(renderer,row,column);
		Color enabledFGColor=Color.black;

		// The foreground is set after the renderer has run, so disabled entities use the disabled
		// color and all other rows are black, selected rows included.
		if(data!=null && row<data.getEntityCount() && data.getEntityAt(row) instanceof EnabledAgentEntity && !((EnabledAgentEntity)data.getEntityAt(row)).isEnabled())
			c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
		else c.setForeground(enabledFGColor);
		return c;
	}

	public void setMinimumRows(int minRows)
	{   this.minRows=minRows;}

	//--------------------------------------------------------------------------------------------------------------------
	private static class EntitySelectionModel extends DefaultListSelectionModel {
		private final EntityTable table;
		private EntitySelectionModel(EntityTable table) {
			this.table=table;
		}
		/**
		 * Selections are clipped to entity rows. With 3 entities, (1,8) becomes (1,2), an interval
		 * starting in the filler rows is ignored, and nothing is selected while data is null.
		 */
		public void addSelectionInterval(int index0, int index1) {
			if(table.data!=null){
				if(index1>=table.data.getEntityCount()){
					if(index0<table.data.getEntityCount())
						super.addSelectionInterval(index0,table.data.getEntityCount()-1);
				}
				else {
					super.addSelectionInterval(index0, index1);
				}
			}
		}

		public void setAnchorSelectionIndex(int anchorIndex) {
			// The anchor is clamped to the last entity; with zero entities it becomes -1.
			if(table.data!=null && anchorIndex>=table.data.getEntityCount()) super.setAnchorSelectionIndex(table.data.getEntityCount()-1);
			else super.setAnchorSelectionIndex(anchorIndex);
		}

		public void setLeadSelectionIndex(int leadIndex) {
			// The lead is clamped the same way and ignored while data is null.
			if(table.data!=null){
				if(leadIndex>=table.data.getEntityCount()) super.setLeadSelectionIndex(table.data.getEntityCount()-1);
				else super.setLeadSelectionIndex(leadIndex);
			}
		}
		public void 	insertIndexInterval(int index, int length, boolean before) {
			System.out.println("insertIndexInterval "+index+" "+length+" "+before);
			super.insertIndexInterval(index,length,before);

		}
		/**
		 * Clipped the same way as addSelectionInterval.
		 */
		public void setSelectionInterval(int index0,int index1){
			if(table.data!=null){

				if(index1>=table.data.getEntityCount()){
					if(index0<table.data.getEntityCount()) super.setSelectionInterval(index0,table.data.getEntityCount()-1);
				}
				else {
					super.setSelectionInterval(index0,index1);}
			}
		}

	}
	/**
	 * Lets selection listeners tell, during the events fired by clearSelection, that the table
	 * cleared a selection while entities existed.
	 */
	public boolean isFakeClearSeleation(){
		return clearSeleation;
	}
	public void clearSelection(){
		if(getEntityTableData()!=null && getEntityTableData().getEntityCount()>0)
			clearSeleation=true;
		super.clearSelection();
		clearSeleation=false;

	}

	// resolves a class by name, rethrowing a lookup failure as NoClassDefFoundError
	static Class loadClass(String className) {
		// Resolves a class by name; used to fill objectClass, the Object class, on first use.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	/**
	 * Cached lazily by the constructor and then reused.
	 */
	static Class objectClass;

}
