/*
 * Writes the PM view table to an HTML file chosen through a save dialog limited to the .html
 * filter, puts the view's title in the output, and shows an error dialog when writing fails.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.comp.BrowseDialog;

import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

class SaveAction extends AbstractAction {
private static final String HTML_TYPE = ".html";

private final PMViewDialogContent content;
 
      SaveAction(PMViewDialogContent content,String title) {
       super(title); 
       this.content = content;
    }

      public void actionPerformed(ActionEvent e) {
        File file = null;
        BrowseDialog browseDialog = new BrowseDialog(GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
        browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
        FileFilter[] filters = browseDialog.getChoosableFileFilters();
        // Every filter the dialog starts with is removed, so the HTML filter added next is the
        // only one offered.
        for (int i = 0; i < filters.length; i++) {
          browseDialog.removeChoosableFileFilter(filters[i]);
        }
        browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
        int returnVal = browseDialog.showSaveDialog(content);
        
        if (returnVal == JFileChooser.APPROVE_OPTION) {
          file = browseDialog.getSelectedFile();
          String endFile = file.getName();
          // The check is case-sensitive: report becomes report.html in the same folder, while
          // report.HTML becomes report.HTML.html.
          if (!endFile.endsWith(HTML_TYPE)) {
            file = new File(file.getParentFile(), endFile + HTML_TYPE);
          }
          try {
            
            // FileWriter replaces any existing file of that name; an exception while opening,
            // writing or closing leads to the error dialog below.
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            content.table.writerTableToHtml(writer,content.getTitle());
            writer.flush();
            writer.close();
          }
          catch (Exception ex) { 
        	  
        	  MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
          }
        }
      }
    }
