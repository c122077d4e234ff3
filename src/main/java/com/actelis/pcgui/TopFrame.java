/*
 * Builds the main window and switches its right-hand side between one card per element, where each
 * card is built once from the element's version panels and cached. Elements enter through
 * addElement, which only adds a tree node, and become visible through showElement, which builds
 * the card on first use and selects the node. currentElement is the shared state that
 * setWizardMode and openUpgradeDialog act on. removeElement drops the card and node and falls back
 * to a blank card when the removed element was current. Closing the window exits only when no
 * session is active.
 */
package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.linkstree.LinksTreePanel;
import com.actelis.pcgui.comp.BrowseDownloadDialog;
import com.actelis.upgrade.interfaces.IVersionUpgrader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The main window: the links tree of elements on the left and, on the right, a card (page) per
 * element built from its version panels. The menu bar is set by the version code.
 */
public class TopFrame extends JFrame {

    /**
     * Name of the blank card, shown at start and whenever the current element is removed.
     */
    private static final String EMPTY_CARD = "empty";

    private LinksTreePanel linksTreePanel;
    private CardLayout cardLayout = new CardLayout();
    private JPanel cardsPanel = new JPanel(cardLayout);
    /**
     * NetworkElement does not override equals or hashCode, so cards are looked up by object
     * identity.
     */
    private Map<NetworkElement, JPanel> cards = new HashMap<NetworkElement, JPanel>();
    private Controller controller = new Controller();
    /**
     * Element whose card is shown; null when none is. setWizardMode and openUpgradeDialog act only
     * on this element.
     */
    private NetworkElement currentElement;

    public TopFrame() {
        linksTreePanel = new LinksTreePanel(this);
        jbInit();
    }

    private void jbInit() {
        // Without this, Swing would hide the frame itself before the listener runs, even while a
        // session is active.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // While a session runs, the version's Controller handles closing (logout, then exit).
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (!TopFrameFactory.getCommonTopFrameStarter().isSessionActive())
                    System.exit(0);
            }
        });
        // The width of 180 fixes the tree's column; the height of 0 does not matter because
        // BorderLayout stretches WEST to the full height.
        linksTreePanel.setPreferredSize(new Dimension(180, 0));
        // Added first, so CardLayout shows this blank card until an element is shown.
        cardsPanel.add(new JPanel(), EMPTY_CARD);
        getContentPane().add(linksTreePanel, BorderLayout.WEST);
        getContentPane().add(cardsPanel, BorderLayout.CENTER);
        setSize(800, 575);
        setLocationRelativeTo(null);
    }

    public LinksTreePanel getLinksTreePanel() {
        return linksTreePanel;
    }

    public Controller getController() {
        return controller;
    }

    public void refresh() {
        // invalidate then validate makes the layout pick up cards that were added or removed;
        // repaint then redraws the result.
        invalidate();
        validate();
        repaint();
    }

    /**
     * The panel holding one card per element.
     */
    public Container getCardsTopFrame() {
        return cardsPanel;
    }

    /**
     * Adds the element to the links tree and makes it the current one. Event thread only.
     */
    void addElement(NetworkElement ne) {
        linksTreePanel.addElement(ne);
        // The element becomes current without its card being shown; showElement must still be
        // called to build and display the card.
        currentElement = ne;
    }

    /**
     * Shows the element's card, building it on first use from the version panels: row 0 the
     * wizard panel (hidden until wizard mode), row 1 the pair tree and config screen above the
     * alarms, row 2 the status bar. Event thread only.
     */
    public void showElement(NetworkElement ne) {
        // Cards are cached per element, so the version panels are asked for only once. The element
        // must already have its version element attached, or the first show fails on ver.
        JPanel card = cards.get(ne);
        if (card == null) {
            IVersionNetworkElement ver = ne.getVerNetworkElement();
            card = new JPanel(new GridBagLayout());
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, ver.getPairTreePanel(), ver.getConfigScreenPanel());
            splitPane.setDividerSize(2);
            JSplitPane splitPane1 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPane, ver.getAlarmsPanel());
            splitPane1.setDividerSize(2);
            // A resize weight of 0.5 shares extra height equally between the upper split and the
            // alarms panel.
            splitPane1.setResizeWeight(0.5);
            // The wizard row and the status bar row have weighty 0 and keep their preferred
            // height, while row 1 has weighty 1 and takes all extra space. Every row spans both
            // grid columns.
            card.add(ver.getWizardPanel(), new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            card.add(splitPane1, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            card.add(ver.getStatusbar(), new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
            cards.put(ne, card);
            cardsPanel.add(card, cardName(ne));
        }
        currentElement = ne;
        cardLayout.show(cardsPanel, cardName(ne));
        // Selecting the node keeps the tree in step when the card is shown from somewhere other
        // than the tree.
        linksTreePanel.selectElement(ne);
        refresh();
    }

    /**
     * Removes the element's card and tree node. Event thread only.
     */
    void removeElement(NetworkElement ne) {
        JPanel card = cards.remove(ne);
        // The element may never have been shown, so it may have no card to remove.
        if (card != null)
            cardsPanel.remove(card);
        linksTreePanel.removeElement(ne);
        // The blank card is shown only when the removed element was current; otherwise the card on
        // screen stays.
        if (currentElement == ne) {
            currentElement = null;
            cardLayout.show(cardsPanel, EMPTY_CARD);
        }
        refresh();
    }

    private static String cardName(NetworkElement ne) {
        // The name comes from the object's identity, not from the key, so setKey does not separate
        // an element from its card.
        return "ne" + System.identityHashCode(ne);
    }

    /**
     * true: shows the current element's wizard panel and locks the links tree; false undoes both.
     */
    public void setWizardMode(boolean wizardMode) {
        // With no current element, or one without a version element, only the tree lock changes.
        if (currentElement != null && currentElement.getVerNetworkElement() != null)
            currentElement.getVerNetworkElement().getWizardPanel().setVisible(wizardMode);
        linksTreePanel.setLocked(wizardMode);
    }

    public boolean isEMSLaunch() {
        String[] args = CommonTopFrameStarter.getApplicationArgs();
        // The match is exact and case-sensitive; the flag may appear anywhere among the arguments.
        for (int i = 0; i < args.length; i++)
            if (args[i].equals("-EMS_LAUNCH"))
                return true;
        return false;
    }

    /**
     * The installation directory: the working directory.
     */
    public String getMavDir() {
        // The result depends on the directory the process was started from.
        return System.getProperty("user.dir");
    }

    /**
     * Automatic upgrade of the current element: the user picks a release file, and the element's
     * upgrade agent downloads it; the element then upgrades itself.
     */
    public void openUpgradeDialog() {
        // Returns quietly when there is nothing to upgrade.
        if (currentElement == null || currentElement.getVerNetworkElement() == null)
            return;
        // The chooser opens in the installation directory; because that is a directory,
        // BrowseDownloadDialog does not preselect it.
        BrowseDownloadDialog browse = new BrowseDownloadDialog(new File(getMavDir()));
        // Cancel or an error ends the action with nothing sent.
        if (browse.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        // The cast needs the version element to implement IVersionUpgrader; otherwise it throws
        // ClassCastException.
        IVersionUpgrader upgrader = (IVersionUpgrader) currentElement.getVerNetworkElement();
        // The absolute path is passed as args[0], the form the "download" action takes.
        upgrader.getUpgradeAgent().doAction("download", new Object[] {browse.getSelectedFile().getAbsolutePath()});
    }
}
