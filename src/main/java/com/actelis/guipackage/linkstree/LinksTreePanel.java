/*
 * Keeps a flat Swing tree whose hidden root has one child for each managed element, and each
 * child's user object is the NetworkElement itself. Lookups walk the root's children in a line,
 * either by key string (findElement) or by object identity (findNode). The public key-based
 * operations (connect, change address, remove, status queries) all go through findElement.
 * Selection events pass the element to the TopFrame so it shows that element's page. A
 * TreeChangeEvent only redraws the matching node, on the event thread.
 */
package com.actelis.guipackage.linkstree;

import com.actelis.mlenum.NEConnectionStatus;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.TopFrame;
import com.actelis.util.IPAddress;

import java.awt.BorderLayout;
import java.util.Enumeration;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The tree of managed elements on the left of the common frame, one node per element (the node's
 * user object is the NetworkElement). Selecting a node shows that element's page.
 */
public class LinksTreePanel extends JPanel {

    private DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    private DefaultTreeModel model = new DefaultTreeModel(root);
    /**
     * The tree must use this model and the model must wrap this root, so that insertNodeInto and
     * removeNodeFromParent notify the tree.
     */
    private JTree tree = new JTree(model);
    private TopFrame topFrame;

    public LinksTreePanel(TopFrame topFrame) {
        this.topFrame = topFrame;
        jbInit();
    }

    private void jbInit() {
        setLayout(new BorderLayout());
        tree.setRootVisible(false);
        tree.setShowsRootHandles(false);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Deselection events arrive here as well; only a newly added path is acted on, so
                // moving the selection from one node to another shows the new element once.
                if (!e.isAddedPath())
                    return;
                NetworkElement ne = (NetworkElement) ((DefaultMutableTreeNode) e.getPath().getLastPathComponent()).getUserObject();
                // An element whose version objects are not built yet, because its login is still
                // running, is not shown; selecting it does nothing.
                if (ne.getVerNetworkElement() != null)
                    topFrame.showElement(ne);
            }
        });
        add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    /**
     * Adds a node for the element. Event thread only.
     */
    public void addElement(NetworkElement ne) {
        // Appends at the end, so the nodes keep the order in which elements were added;
        // insertNodeInto fires the insert event that the JTree needs.
        model.insertNodeInto(new DefaultMutableTreeNode(ne), root, root.getChildCount());
        // The root is hidden and has no handle, so it is expanded here; without this its children
        // would not appear.
        tree.expandPath(new TreePath(root));
    }

    /**
     * Removes the element's node. Event thread only.
     */
    public void removeElement(NetworkElement ne) {
        DefaultMutableTreeNode node = findNode(ne);
        if (node != null)
            model.removeNodeFromParent(node);
    }

    /**
     * Locks the tree (no selection by the user) while a wizard runs.
     */
    public void setLocked(boolean locked) {
        tree.setEnabled(!locked);
    }

    /**
     * Setting the selection path fires valueChanged, which shows the element's page if its version
     * objects exist.
     */
    public void selectElement(NetworkElement ne) {
        DefaultMutableTreeNode node = findNode(ne);
        if (node != null)
            tree.setSelectionPath(new TreePath(node.getPath()));
    }

    public void navigateToElementInTree(String key) {
        NetworkElement ne = findElement(key);
        if (ne != null)
            selectElement(ne);
    }

    /**
     * Redraws the event's element node.
     */
    public void treeChanged(final TreeChangeEvent event) {
        // Callers such as ConnectionManager run on worker threads, so the lookup and nodeChanged
        // are posted to the event thread. An element removed in the meantime is simply skipped.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                DefaultMutableTreeNode node = findNode(event.getNetworkElement());
                if (node != null)
                    model.nodeChanged(node);
            }
        });
    }

    public void connectToElementWithIP(String key, String ip) {
        NetworkElement ne = findElement(key);
        if (ne != null)
            ne.connectToDevice(key, ip);
    }

    public void changeIP(String oldIP, String newIP) {
        // The old address is used as the element's key; the element then re-keys itself through
        // its ConnectionManager.
        NetworkElement ne = findElement(oldIP);
        if (ne != null)
            ne.getConnectionManager().changeIP(new IPAddress(newIP));
    }

    public void removeNodeByIP(String ip) {
        NetworkElement ne = findElement(ip);
        if (ne != null)
            removeElement(ne);
    }

    /**
     * True while the element is added but its login has not reported a status yet.
     */
    public boolean isIPTryingToConnect(String ip) {
        NetworkElement ne = findElement(ip);
        return ne != null && ne.getStatus() == NEConnectionStatus.NOT_CONNECTED;
    }

    public boolean isIPLinkLoggedIn(String ip) {
        NetworkElement ne = findElement(ip);
        return ne != null && ne.getStatus() == NEConnectionStatus.LOGGED_IN;
    }

    /**
     * True if an element other than sourceIP already has the key ipToCheck.
     */
    public boolean isIPAlreadyExists(String sourceIP, String ipToCheck) {
        // Comparing with sourceIP first lets an element keep its own key when it is edited:
        // isIPAlreadyExists(k, k) is false for any key k, even though k exists.
        return !ipToCheck.equals(sourceIP) && findElement(ipToCheck) != null;
    }

    private NetworkElement findElement(String key) {
        for (Enumeration<TreeNode> e = root.children(); e.hasMoreElements();) {
            NetworkElement ne = (NetworkElement) ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            // Every child's key is compared with equals and the first match wins, so with
            // duplicate keys the later elements are never found by key.
            if (ne.getKey().equals(key))
                return ne;
        }
        return null;
    }

    private DefaultMutableTreeNode findNode(NetworkElement ne) {
        for (Enumeration<TreeNode> e = root.children(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            // Compares by identity, not equals: it matches the node that holds this exact element
            // instance.
            if (node.getUserObject() == ne)
                return node;
        }
        return null;
    }
}
