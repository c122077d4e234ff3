/*
 * Declares what the version code supplies for each element: a title and the Swing panels that the
 * common frame places in its window.
 */
package com.actelis.commontoversion;

import javax.swing.JPanel;

/**
 * The version's side of a network element: its title and the panels the common frame shows.
 */
public interface IVersionNetworkElement {

    String getTitle();

    JPanel getPairTreePanel();

    JPanel getConfigScreenPanel();

    JPanel getAlarmsPanel();

    JPanel getStatusbar();

    JPanel getWizardPanel();
}
