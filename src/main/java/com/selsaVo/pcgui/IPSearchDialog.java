/*
 * Shows a list of systems found on the local network and returns the IP address the user picks.
 * getAddress starts a Searcher thread that sends one UDP broadcast and collects replies until
 * three seconds pass without one or the user stops it. Each reply is parsed into a SystemSpeck.
 * When the thread ends, searchFinished hands the list to the Swing event thread, which fills
 * SearchModel, and the model sorts its own array with a comparator chosen by the clicked column
 * header. While a search runs, the inner root pane's glass pane blocks mouse presses and shows a
 * wait cursor.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.DialogButton;
import com.selsaVo.pcgui.comp.DialogNoteLabel;
import com.selsaVo.pcgui.comp.EntityTable;
import com.selsaVo.pcgui.comp.FieldLabel;
import com.selsaVo.pcgui.comp.MLTableHeaderRenderer;
import com.selsaVo.pcgui.comp.SortableTable;
import com.selsaVo.util.IPAddress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class IPSearchDialog extends ModalDialog {

    /**
     * The running search thread, or null once searchFinished has run; doSearchAgain checks it to
     * decide between stopping and restarting.
     */
    private Searcher searcher;
    /**
     * Set in doOK and returned by getAddress; stays null after cancel or when OK is pressed with
     * no row selected.
     */
    private String selected;
    

    /**
     * Inner root pane holding the label, table and note, so its glass pane covers only that area.
     */
    JRootPane panel1 = new JRootPane();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FieldLabel fieldLabel1 = new FieldLabel();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    DialogButton b_search = new DialogButton();
    DialogButton b_cancel = new DialogButton();
    DialogButton b_ok = new DialogButton();
    /**
     * The table gets this dialog so its double-click and Enter handlers can call doOK.
     */
    ResultsTable jTable1 = new ResultsTable(this);
    SearchModel model = new SearchModel();

    /**
     * Shared counter appended to each searcher thread's name and incremented for every Searcher
     * created.
     */
    private static int IDX = 0;
    /**
     * Payload of the discovery broadcast, sent as bytes in the platform default charset.
     */
    private static String BROADCAST_MSG = "qwe3afgzjxcvb";

    DialogNoteLabel note = new DialogNoteLabel();

    public IPSearchDialog(Frame parent) {
        super(parent, GlobalResources.getLocalString("IPSearchDialog.Title"));

        // Initializes components.
        try {
            jbInit();
            pack();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //size
        setSize(640, 575);

        // During a search, presses on the glass pane beep instead of reaching the table.
        panel1.getGlassPane().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent me) {
                Toolkit.getDefaultToolkit().beep();
            }
        });
        panel1.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // default table model settings
        model.setSortingColumn(0);
        // setSortingColumn(0) leaves the address comparator ascending; this call switches it to
        // descending, so results first appear in descending address order.
        model.setSortingOrder(SearchModel.DESCEND);

        //table look
        jTable1.getColumnModel().getColumn(0).setPreferredWidth(85);
        jTable1.getColumnModel().getColumn(1).setPreferredWidth(108);
        jTable1.getColumnModel().getColumn(2).setPreferredWidth(92);
        jTable1.getColumnModel().getColumn(3).setPreferredWidth(103);
        jTable1.getColumnModel().getColumn(4).setPreferredWidth(111);
        jTable1.getColumnModel().getColumn(5).setPreferredWidth(126);
    }

   /**
    * Constructs a new instance of this class.
    */
    public IPSearchDialog() {
        this(null);
    }

  /**
   * Initialize controls.
   * @exception java.lang.Exception
   */
    void jbInit() throws Exception {

        panel1.getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        panel1.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        jScrollPane1.getViewport().setBackground(Color.white);
        jTable1.setBackground(Color.white);
        // Single selection, so doOK reads exactly one row.
        jTable1.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fieldLabel1.setText(GlobalResources.getLocalString("IPSearchDialog.AvailableSystemsLabel"));
        jPanel1.setLayout(gridLayout1);
        jPanel2.setLayout(gridBagLayout1);

        note.setText(GlobalResources.getLocalString("IPSearchDialog.WarningNote"));
        note.setRows(3);

        b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
        b_search.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent aActionEvent) {
                doSearchAgain();
            }
        });

        b_cancel.setText(GlobalResources.getLocalString("IPSearchDialog.CancelButton"));
        b_cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent aActionEvent) {
                doCancel();
            }
        });

        b_ok.setText(GlobalResources.getLocalString("IPSearchDialog.OKButton"));
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent aActionEvent) {
                doOK();
            }
        });
        gridLayout1.setHgap(4);

        jPanel1.setOpaque(false);
        jPanel2.setOpaque(false);
        jTable1.setOpaque(false);
        b_search.setPreferredSize(new Dimension(130, 5));
        jTable1.setModel(model);
        jScrollPane1.setOpaque(false);
        getContentPane().add(panel1);
        // The buttons sit outside panel1, so the glass pane shown during a search does not cover
        // the Stop Search button.
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        panel1.getContentPane().add(fieldLabel1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(0, 10, 0, 0), 0, 0));
        panel1.getContentPane().add(jScrollPane1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(5, 9, 0, 5), 0, 0));
        jScrollPane1.getViewport().add(jTable1, null);
        panel1.getContentPane().add(note,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(15, 9, 5, 5), 0, 0));
        jPanel2.add(jPanel1,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(5, 0, 5, 0), 0, 0));
        jPanel1.add(b_search, null);
        jPanel1.add(b_ok, null);
        jPanel1.add(b_cancel, null);
    }

  /**
   * Shows this dialog, performs a search, and returns the selected IP address.
   * @return the selected IP address.
   */
    public String getAddress() {
        searcher = new Searcher(this);
        doSearch();
        // The address is read after setVisible returns, so it only holds a choice once doOK has
        // closed the dialog.
        setVisible(true);
        return selected;
    }

    void doSearchAgain() {
        // While the thread runs, the button reads Stop Search and stopping closes its socket;
        // searchFinished then restores the label. Otherwise a fresh search starts.
        if ((searcher != null) && searcher.isAlive()) {
            //search is active
            searcher.stopSearch();
        } else {
            doSearch();
        }
    }

    void doOK() {
        // With no selection getSelectedRow gives -1 and getAddressAt returns null for it. View
        // rows equal model rows because the model sorts itself.
        selected = model.getAddressAt(jTable1.getSelectedRow());
        setVisible(false);
        dispose();
    }

    void doCancel() {
        setVisible(false);
        dispose();
    }

  /**
   * Performs a search.
   */
    void doSearch() {
        // Empties the table before the glass pane goes up, so old results do not stay visible
        // during the new search.
        model.clearAll();
        panel1.getGlassPane().setVisible(true);
        b_search.setText(GlobalResources.getLocalString("IPSearchDialog.StopSearchButton"));

        // A new thread is needed for each search because a Thread can be started only once.
        searcher = new Searcher(this);
        searcher.startSearch();
    }

  /**
   * Called when a search was finished.
   * @param list the list with SystemSpecks representing the results of the search.
   */
    void searchFinished(final ArrayList list) {
        // Called on the searcher thread; the field, button, model and glass pane are updated on
        // the event thread instead.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Clearing the field makes the next click on the search button start a new search
                // rather than try to stop one.
                searcher = null;
                b_search.setText(GlobalResources.getLocalString("IPSearchDialog.SearchAgainButton"));
                model.setElements(list);
                panel1.getGlassPane().setVisible(false);
            }
        });
    }

    /**
     * Runs the dialog on its own with the system look and feel and prints the chosen address, or
     * null.
     */
    public static void main(String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception exc) {
            exc.printStackTrace();
        }

        IPSearchDialog d = new IPSearchDialog();
        System.out.println("selected = " + d.getAddress());
    }

    /**
     * Lazily cached String class, shared by the table's renderer and the model's getColumnClass.
     */
    private static Class stringClass;

    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError so callers
     * need no checked handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

  /**
   * Used by a searcher for the search results.
   */
    private static final class SystemSpeck {

        /**
         * Filled from one reply: ip from the sender address, the rest by addSpeck from the
         * payload.
         */
        private String ip,  config,  tid,  peer_tid,  revision,  type;

        /**
         * Two results are equal when their IP strings match; the other fields are ignored.
         */
        public boolean equals(Object other) {
            return ((other != null) && (other instanceof SystemSpeck) && ip.equals(((SystemSpeck) other).ip));
        }
    }

  /**
   * The result list from the search.
   */
    static final class ResultsTable extends JTable implements SortableTable {

        final IPSearchDialog dialog;

        ResultsTable(final IPSearchDialog d) {
            super();
            dialog = d;

            MLTableHeaderRenderer headRenderer = new MLTableHeaderRenderer();
            headRenderer.setBGResource("IPSearchDialog.Table.Heading.BG");
            headRenderer.setFGResource("IPSearchDialog.Table.Heading.FG");
            headRenderer.setFontResource("IPSearchDialog.Table.Heading.FONT");
            headRenderer.setInnerBorderColorResource("IPSearchDialog.Table.Heading.Border.COLOR");
            headRenderer.setOuterBorderColorResource("IPSearchDialog.Table.Frame.COLOR");
            setFont(UIResources.getFontResource("IPSearchDialog.Table.FONT"));
            setGridColor(UIResources.getColorResource("IPSearchDialog.Table.Grid.COLOR"));
            getTableHeader().setDefaultRenderer(headRenderer);
            // This renderer applies to every column, since getColumnClass reports String for all
            // of them.
            setDefaultRenderer((stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass),
                    new DefaultTableCellRenderer() {

                        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                            Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                            // Rows whose revision VersionSupport rejects are drawn in the disabled
                            // color, all others in black.
                            if (!VersionSupport.isSupportedVersion(((SearchModel) getModel()).getRevisionAt(row))) {
                                //set disabled
                                c.setForeground(UIResources.getColorResource("ObjectArea.EntityTable.DisabledEntity.FG"));
                            } else {
                                c.setForeground(Color.black);
                            }
                            return c;
                        }
                    });
            setSelectionBackground(UIResources.getColorResource("ObjectArea.EntityTable.Selection.BG"));

            //add listeners

            getTableHeader().addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent evt) {
                    // columnAtPoint gives -1 outside any column, and the conversion keeps -1, so
                    // such clicks are ignored. Clicking the sorted column again flips its order;
                    // see setSortingColumn.
                    int col = ResultsTable.this.convertColumnIndexToModel(getTableHeader().columnAtPoint(evt.getPoint()));
                    if (col != -1) {
                        d.model.setSortingColumn(col);
                    }
                }
            });

            addMouseListener(new MouseAdapter() {

                public void mouseClicked(MouseEvent evt) {
                    // A double click confirms the selected row and closes the dialog.
                    if (evt.getClickCount() == 2) {
                        dialog.doOK();
                    }
                }
            });

            registerKeyboardAction(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    // Enter confirms only when a row is selected.
                    if (getSelectedRowCount() != 0) {
                        dialog.doOK();
                    }
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), WHEN_FOCUSED);
        }

  /**
   * For interface SortableTable.
   * @param column must be a valid column index in the view.
   */
        public Boolean getColumnAscending(int column) {
            // Returns TRUE or FALSE only for the column the model sorts by, and null for every
            // other column.
            int modelColumn = convertColumnIndexToModel(column);
            if (modelColumn == dialog.model.getSortingColumn()) {
                return (dialog.model.sortingOrder == SearchModel.ASCEND ? Boolean.TRUE : Boolean.FALSE);
            } else {
                return null;
            }
        }
    }

  /**
   * Discovers systems in the local network using broadcast UDP packets.
   */
    static final class Searcher extends Thread {

        private ArrayList elements;
        private DatagramSocket sock;
        private boolean stopped;
        private final IPSearchDialog dialog;

        Searcher(IPSearchDialog d) {
            super("BroadcastSearcher-" + (IDX++));
            dialog = d;
            elements = new ArrayList();
        }

        /**
         * stopped is cleared before start so the receive loop runs.
         */
        synchronized void startSearch() {
            stopped = false;
            start();
        }

        /**
         * Closing the socket makes a blocked receive throw; setting stopped first keeps run from
         * reporting that as an error. Exceptions from close are ignored.
         */
        synchronized void stopSearch() {
            stopped = true;
            try {
                sock.close();
            } catch (Exception exc) {
            }
        }

        public void run() {
            boolean broadcastOK = true;
            byte[] sendMsg = BROADCAST_MSG.getBytes();
            try {
                sock = new DatagramSocket();
                // Each receive waits at most 3000 ms and a timeout ends the loop, so the search
                // lasts until three seconds pass with no reply.
                sock.setSoTimeout(3000);
                // One packet to the limited broadcast address on UDP port 3087; replies arrive on
                // this socket's local port.
                sock.send(new DatagramPacket(sendMsg,
                        sendMsg.length, InetAddress.getByName("255.255.255.255"), 3087));
            } catch (Exception exc) {
                // The error dialog is shown on the event thread, and the receive loop is skipped.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        MessageDialog.showErrorDialog(GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToBroadcast"));
                    }
                });
                broadcastOK = false;
            }
            if (broadcastOK) {
                while (!stopped) {
                    // A fresh zero-filled 128-byte buffer per reply; longer datagrams are cut to
                    // 128 bytes, and the zeros after a shorter payload end the last fields in
                    // addSpeck.
                    byte[] buf = new byte[128];
                    DatagramPacket rpack = new DatagramPacket(buf, buf.length);
                    try {
                        sock.receive(rpack);
                    } catch (InterruptedIOException exc) {
                        break;
                    } catch (IOException exc) {
                        // After stopSearch, closing the socket causes this exception, so no error
                        // is shown.
                        if (!stopped) {
                            MessageDialog.showErrorDialog(GlobalResources.getLocalString("IPSearchDialog.ErrorMsg.FailedToReceive"));
                        }
                        break;
                    }
                    SystemSpeck speck = new SystemSpeck();
                    speck.ip = rpack.getAddress().getHostAddress();
                    addSpeck(buf, speck);
                }
            }
            try {
                // If socket creation failed, sock is null and the resulting exception is ignored
                // here.
                sock.close();
            } catch (Exception exc) {
            }
            // Reached after a timeout, a stop, or a send or receive failure, so the dialog always
            // leaves its waiting state in those cases.
            dialog.searchFinished(elements);
        }

        /**
         * Parses config;tid;peer_tid;revision;type from the payload. For the bytes
         * "A;7;8;1.5/12;X" followed by zeros, config is "A", tid "7", peer_tid "8", revision
         * "1.5/12" and type "X".
         */
        private void addSpeck(byte[] buf, SystemSpeck speck) {
            int start = 0, end = 0;
            while ((end < buf.length) && (buf[end] != (byte) ';')) {
                end++;
            }
            // Each of the first three fields must end with ';' inside the buffer; otherwise the
            // reply is dropped without being added.
            if (end >= buf.length) {
                return;
            }
            speck.config = new String(buf, start, end - start);
            start = end + 1;

            end = start;
            while ((end < buf.length) && (buf[end] != (byte) ';')) {
                end++;
            }
            if (end >= buf.length) {
                return;
            }
            speck.tid = new String(buf, start, end - start);
            start = end + 1;

            end = start;
            while ((end < buf.length) && (buf[end] != (byte) ';')) {
                end++;
            }
            if (end >= buf.length) {
                return;
            }
            speck.peer_tid = new String(buf, start, end - start);
            start = end + 1;

            end = start;
            // The revision may end at ';', a zero byte or the end of the buffer.
            while ((end < buf.length) && (buf[end] != (byte) ';') && (buf[end] != (byte) 0)) {
                end++;
            }
            speck.revision = new String(buf, start, end - start);
            // Clamped so that a revision running to the buffer end leaves type empty instead of
            // starting past the array.
            start = Math.min(end + 1, buf.length);

            end = start;
            while ((end < buf.length) && (buf[end] != (byte) ';') && (buf[end] != (byte) 0)) {
                end++;
            }
            speck.type = new String(buf, start, end - start);

            elements.add(speck);
        }
    }

  /**
   * The table model for ResultsTable.
   */
    static final class SearchModel extends AbstractTableModel {

        /**
         * Every comparator result is multiplied by the current order, so DESCEND reverses it.
         */
        static final int ASCEND = 1;
        static final int DESCEND = -1;
        /**
         * Static, so all models and the static comparators share one sort direction.
         */
        private static int sortingOrder = ASCEND;
        private int sortingColumn;
        /**
         * Column order IP, TID, config, revision, peer TID, type matches the cases 0 to 5 in
         * getValueAt and setSortingColumn.
         */
        private static final String[] columns = {
            GlobalResources.getLocalString("IPSearchDialog.IPColumn"),
            GlobalResources.getLocalString("IPSearchDialog.TIDColumn"),
            GlobalResources.getLocalString("IPSearchDialog.ConfigColumn"),
            GlobalResources.getLocalString("IPSearchDialog.RevisionColumn"),
            GlobalResources.getLocalString("IPSearchDialog.PeerTIDColumn"),
            GlobalResources.getLocalString("IPSearchDialog.Type")};
        private static final Comparator tidComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((SystemSpeck) o1).tid.compareTo(((SystemSpeck) o2).tid) * sortingOrder;
            }
        };
        private static final Comparator cfgComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((SystemSpeck) o1).config.compareTo(((SystemSpeck) o2).config) * sortingOrder;
            }
        };
        private static final Comparator revComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                // Splits revisions like "1.5/12" at '/'. The first part is scaled to hundredths,
                // 1.5 giving 150 and 2.0 giving 200; only on a tie are the integer second parts
                // compared, so "1.5/12" against "1.5/3" gives 12 - 3 = 9 before the direction is
                // applied.
                StringTokenizer str1 = new StringTokenizer(((SystemSpeck) o1).revision, "/");
                StringTokenizer str2 = new StringTokenizer(((SystemSpeck) o2).revision, "/");
                int r1 = (int) (Double.parseDouble(str1.nextToken()) * 100);
                int r2 = (int) (Double.parseDouble(str2.nextToken()) * 100);
                int ret = r1 - r2;
                if (ret == 0) {
                    r1 = Integer.parseInt(str1.nextToken());
                    r2 = Integer.parseInt(str2.nextToken());
                    ret = r1 - r2;
                }
                return (ret * sortingOrder);
            }
        };
        private static final Comparator peerComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((SystemSpeck) o1).peer_tid.compareTo(((SystemSpeck) o2).peer_tid) * sortingOrder;
            }
        };
        private static final Comparator addrComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                // Compares the numeric values from IPAddress.getAsInt as longs, then casts the
                // scaled difference to int.
                long i1 = IPAddress.getAsInt(((SystemSpeck) o1).ip);
                long i2 = IPAddress.getAsInt(((SystemSpeck) o2).ip);
                return (int) ((i1 - i2) * sortingOrder);
            }
        };
        private static final Comparator typeComparator = new Comparator() {

            public int compare(Object o1, Object o2) {
                return ((SystemSpeck) o1).type.compareTo(((SystemSpeck) o2).type) * sortingOrder;
            }
        };
        /**
         * Current rows, kept in sorted order; never null, since the initializer and clearAll use
         * an empty array.
         */
        private SystemSpeck[] elements;
        private Comparator currentComparator;

        {
            elements = new SystemSpeck[0];
        }

        /**
         * Out-of-range indices, such as -1 for no selection, give null.
         */
        String getAddressAt(int idx) {
            if ((idx >= 0) && (idx < elements.length)) {
                return elements[idx].ip;
            }
            return null;
        }

        String getRevisionAt(int row) {
            if ((row >= 0) && (row < elements.length)) {
                return elements[row].revision;
            }
            return null;
        }

        void clearAll() {
            elements = new SystemSpeck[0];
            fireTableDataChanged();
        }

        /**
         * Copies the searcher's list into a new array, sorts it with the current comparator and
         * tells the table to redraw.
         */
        void setElements(ArrayList a) {
            elements = new SystemSpeck[a.size()];
            a.toArray(elements);
            resort();
            fireTableDataChanged();
        }

        public int getSortingColumn() {
            return sortingColumn;
        }

        /**
         * Picks the comparator for the column and then the direction. From the initial state,
         * column 0 gives ascending; column 0 again gives descending; a click on column 1 then
         * gives ascending again.
         */
        public void setSortingColumn(int sortingColumn) {
            this.sortingColumn = sortingColumn;
            Comparator currentComparator;

            switch (sortingColumn) {
                case 0:
                    currentComparator = addrComparator;
                    break;
                case 1:
                    currentComparator = tidComparator;
                    break;
                case 2:
                    currentComparator = cfgComparator;
                    break;
                case 3:
                    currentComparator = revComparator;
                    break;
                case 4:
                    currentComparator = peerComparator;
                    break;
                case 5:
                    currentComparator = typeComparator;
                    break;
                default:
                    currentComparator = null;
                    break;
            }
            //update sorting order
            if (this.currentComparator == null) {
                sortingOrder = ASCEND;
            }
            // The same column clicked twice flips the direction; any other column restarts at
            // ascending.
            if (this.currentComparator == currentComparator) {
                sortingOrder = (sortingOrder == ASCEND ? DESCEND : ASCEND);
            } else {
                sortingOrder = ASCEND;
            }
            this.currentComparator = currentComparator;

            resort();
            fireTableDataChanged();
        }

        /**
         * Resorts and redraws only when the direction actually changes.
         */
        public void setSortingOrder(int sortingOrder) {
            if (this.sortingOrder != sortingOrder) {
                this.sortingOrder = sortingOrder;
                resort();
                fireTableDataChanged();
            }
        }

        public int getColumnCount() {
            return columns.length;
        }

        public Class getColumnClass(int col) {
            return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
        }

        public String getColumnName(int i) {
            return columns[i];
        }

        public int getRowCount() {
            return Math.max(0, elements.length);
        }

        public Object getValueAt(int r, int c) {
            // Rows past the end of the array show an empty string.
            if (r >= elements.length) {
                return "";
            }
            SystemSpeck speck = elements[r];
            switch (c) {
                case 0:
                    return speck.ip;
                case 1:
                    return speck.tid;
                case 2:
                    return speck.config;
                case 3:
                    return speck.revision;
                case 4:
                    return speck.peer_tid;
                case 5:
                    return speck.type;
                default:
                    return null;
            }
        }

        private void resort() {
            // With no comparator, as after an unknown column index, the array keeps its current
            // order.
            if (currentComparator != null) {
                Arrays.sort(elements, currentComparator);
            }
        }
    }
}
