/*
 * Opens a file chooser at a given place and preselects it when it is a file.
 */
package com.actelis.pcgui.comp;

import java.io.File;

import javax.swing.JFileChooser;

/**
 * File chooser for a software release file; opens at the last file used.
 */
public class BrowseDownloadDialog extends JFileChooser {

    public BrowseDownloadDialog(File lastFile) {
        super(lastFile);
        // A directory only sets where the chooser starts; nothing is selected.
        if (lastFile.isFile())
            setSelectedFile(lastFile);
    }
}
