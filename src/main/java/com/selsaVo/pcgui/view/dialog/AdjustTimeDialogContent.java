/*
 * Loads a date, a time, a GMT offset and a peer choice from an AdjustTimeDialogModel into a form,
 * then writes the edited values back through that model. getFromModel fills the fields and sets
 * the peer check box text and enabled state. It also adds a listener: on a non-CO model, ticking
 * the box shows the peer's date and locks the fields, and unticking restores the model's own date.
 * performEdit sends a changed offset, then the typed date if both fields are enabled, then the
 * peer update, and throws any TL1 errors and timeouts together. The three input-check methods
 * share the same date, year-range and time tests.
 */
package com.selsaVo.pcgui.view.dialog;

import com.selsaVo.metalight.SystemDate;
import com.selsaVo.mlenum.GMTOffset;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.OperationFailedException;
import com.selsaVo.pcgui.comp.DialogBoldLabel;
import com.selsaVo.pcgui.comp.DialogComboBox;
import com.selsaVo.pcgui.comp.DialogTextField;
import com.selsaVo.pcgui.comp.MultiValueCheckBox;
import com.selsaVo.pcgui.model.dialog.AdjustTimeDialogModel;
import com.selsaVo.pcgui.view.DialogContent;
import com.selsaVo.tl1.TL1ErrorException;
import com.selsaVo.tl1.TimeoutException;
import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Tokenizer;
import com.selsaVo.version.MLSupport;
import com.selsaVo.version.SupportItem;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import javax.swing.JLabel;
import javax.swing.text.PlainDocument;

/**
 * This class manages the "Adjust Time and Date" dialog box.
 */


public class AdjustTimeDialogContent extends DialogContent {


   /**
    * Layout manager that jbInit installs on this panel.
    */
   GridBagLayout gridBagLayout1 = new GridBagLayout();

   DialogBoldLabel l_time = new DialogBoldLabel();
   DialogTextField tf_time = new DialogTextField();
   DialogBoldLabel l_date = new DialogBoldLabel();
   DialogTextField tf_date = new DialogTextField();
   DialogBoldLabel l_gmtOffset = new DialogBoldLabel();
   /**
    * Combo box built from the GMTOffset class; getFromModel selects the model's offset and
    * performEdit reads the selection back as a GMTOffset.
    */
   DialogComboBox  cb_gmtOffset =
                    new DialogComboBox(GMTOffset.class);
   /**
    * Peer check box; performEdit acts on it only when it is both selected and enabled.
    */
   MultiValueCheckBox c_topeer = new MultiValueCheckBox();
   /**
    * Empty label that jbInit places in row 3 with vertical weight 1.0 and a 250-pixel right inset,
    * so it takes the spare height below the controls.
    */
   JLabel jLabel1 = new JLabel();

   /**
    * Constructor.
    * @param args String array of args.
    */
   public AdjustTimeDialogContent(String args[]) {
     this() ; // call a suitable defined constructor
   }

   /**
    * Constructor
    */
   public AdjustTimeDialogContent() {
      // A failure while building the components is printed and otherwise ignored, so the
      // constructor still goes on to set the documents.
      try {
         jbInit();
      } catch (Exception e) {
         e.printStackTrace();
      }
      // Each text field gets a new PlainDocument after jbInit, replacing the document it had
      // before.
      tf_time.setDocument(new PlainDocument());
      tf_date.setDocument(new PlainDocument());
   }

   public Class getModelClass() {
     return AdjustTimeDialogModel.class ;
   }

   public void getFromModel() {
      // this.model must already hold an AdjustTimeDialogModel, or this cast throws
      // ClassCastException.
      AdjustTimeDialogModel model=(AdjustTimeDialogModel)this.model;            

      Date date = model.getDate() ;
      // One Date fills both fields through separate formatters; performEdit joins the two strings
      // again with yearParseDate.
      tf_date.setText(GlobalResources.yearFormatDate(date)) ;
      tf_time.setText(GlobalResources.formatTime(date)) ;
         
      cb_gmtOffset.setSelectedItem(model.getGMTOffset()) ;
      String peertext = null ;

      // A CO offers to apply the time to the RT peer, and an RT offers to take it from the CO.
      // Each case has a not-available text for when there is no peer. The available texts insert
      // the peer's TID into the localized pattern.
      if ( model.isCO() ) {
         if ( model.isPeerAvailable() ) {
            peertext = MessageFormat.format(GlobalResources.getLocalString(
               "AdjustTimeDialogContent.ApplyToRT"),
               model.getTIDRT());
         }
         else {
            peertext = GlobalResources.getLocalString(
               "AdjustTimeDialogContent.ApplyToRTNotAvailable");
         }
      } else { // ! isCO()
         if (model.isPeerAvailable()) {
            peertext = MessageFormat.format(GlobalResources.getLocalString(
               "AdjustTimeDialogContent.ApplyFromCO"),
               model.getTIDCO());
         }
         else {
            peertext = GlobalResources.getLocalString(
               "AdjustTimeDialogContent.ApplyFromCONotAvailable") ;
         }

      }
      c_topeer.setText(peertext) ;
      // For a CO the box needs an editable peer, and for a non-CO only an available peer. For
      // example, a CO whose peer is available but not editable gets a disabled box.
      c_topeer.setEnabled((model.isCO()&&model.isPeerEditable()) ||
         (!model.isCO()&&model.isPeerAvailable()));

      c_topeer.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {

            // The fields change only on a non-CO model; on a CO, ticking just tells performEdit to
            // also send the typed date to the peer.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
                if(!model.isCO())
                {
                	//refresh only when we're going from rt to co
                	model.performRefresh();
                	
                	// Both sides are refreshed before the peer date is read, so the fields show
                	// the peer's current time. Disabling the fields makes performEdit skip the
                	// local date and take the peer branch, which sends this peer date.
                	model.performPeerRefresh();
		            Date date = model.getPeerDate();
		            tf_date.setText(GlobalResources.yearFormatDate(date));
		            tf_time.setText(GlobalResources.formatTime(date));
                	tf_date.setEnabled(false);
                	tf_time.setEnabled(false);
                }
            } 
            else 
            {
            	if(!model.isCO())
            	{
           			//revert to original time - before change
	            	Date date = model.getDate();
	            	tf_date.setText(GlobalResources.yearFormatDate(date));
	            	tf_time.setText(GlobalResources.formatTime(date));         
	            	// Re-enabling both fields lets performEdit send the typed date once more.
	            	tf_date.setEnabled(true);
	            	tf_time.setEnabled(true);
            	}
            }
         }
      });			

		// With SNTP support, auto sync on locks both fields, so performEdit skips the date update;
		// a null auto-sync value counts as off. Without SNTP support the fields keep their current
		// enabled state.
		if ( model.isSupported(SupportItem.SNTP) ) 
		{
			if ( ( model.getAutoSync() != null ) && ( model.getAutoSync().booleanValue() ))
		 	{
	        	tf_date.setEnabled(false);
         		tf_time.setEnabled(false);
		 	}
		 	else
		 	{
	        	tf_date.setEnabled(true);
         		tf_time.setEnabled(true);
		 	}
		}            
   }


   /**
    * Runs time zone, local date, then peer. A timeout on the local date clears continueEdit and
    * skips the peer step, while a TL1 error is recorded and the peer step still runs. Recorded
    * exceptions are thrown together; otherwise it returns true.
    */
   public boolean performEdit() {
      AdjustTimeDialogModel model = (AdjustTimeDialogModel)this.model ;
      LinkedList excList = null ;
      Date date = null ;
      boolean continueEdit = true ; 
      
      try
      {
      	// If the fields do not parse, date stays null and the steps below still run.
      	date = GlobalResources.yearParseDate(tf_date.getText(),tf_time.getText()) ;
      }
		catch(Exception e)
		{

		}            

      // The offset is sent only when time zones are supported and the selection differs from the
      // model's; without support the model's offset is set to null.
      if ( model.isSupported(SupportItem.TIMEZONE)) {
         //invoke edit only if changed
		 if(!model.getGMTOffset().equals((GMTOffset)cb_gmtOffset.getSelectedItem()))
		 {
         	model.setGMTOffset((GMTOffset)cb_gmtOffset.getSelectedItem()) ;
         	model.doUpdateTimeZone();
		 }
      }else{
         model.setGMTOffset(null) ;
      }

      // Auto sync or ticking the peer box on a non-CO model disables the fields, and either one
      // skips the local date edit.
      if(tf_date.isEnabled() && tf_time.isEnabled()) {
         model.setDate(date) ;
         //Update the date.
         
         try {
	        model.performEdit() ;
         }
         catch (TL1ErrorException exc) {
	        // The list is created only on the first failure, so a null excList at the end means
	        // nothing failed.
	        if (excList == null) excList = new LinkedList() ;
	        excList.addLast(exc) ;
         }
		 catch(TimeoutException exc)
		 {
	        //if a timeouted occured then don't continue to peer
	        if (excList == null) excList = new LinkedList() ;
	        excList.addLast(exc) ;
			continueEdit = false;

		 }
			
      }
	  
      if (continueEdit)
      {
      if (c_topeer.isSelected() && c_topeer.isEnabled()) {

         //Update the Peer.
         try {
            // On a CO the same typed date goes to the peer. On a non-CO the model's date is
            // replaced by the peer date that the check box listener loaded, and it is sent through
            // performEdit.
            if (model.isCO()) {
               model.setPeerDate(date) ;
               model.performPeerEdit() ;
            } else {
               model.setDate(model.getPeerDate()) ;
               model.performEdit() ;
            }
         }
         catch (TL1ErrorException exc) {
            if (excList == null) excList = new LinkedList() ;
            excList.addLast(exc) ;
         }
		 catch(TimeoutException exc)
		 {	
            if (excList == null) excList = new LinkedList() ;
            excList.addLast(exc) ;
			continueEdit=false;
		 }
      }
      }
	  
      if (excList != null) {
         // All recorded failures go out in one exception, even when an earlier step succeeded.
         throw new OperationFailedException(excList,"Adjust Time failed") ;
      }

      return true ;
   }


   /**
    * Checks the time first, then the date and its year; any parse exception counts as an error.
    * The year must lie between SystemDate.MIN_YEAR and MAX_YEAR inclusive, so one below MIN_YEAR
    * returns true.
    */
   public boolean hasInputErrors() {
      String date_str = tf_date.getText() ;
      Date date=null;
      Calendar cal = null ;
      int year = -1 ;

      try {
         GlobalResources.parseTime(tf_time.getText()) ;
         date = GlobalResources.yearParseDate(date_str) ;
         cal = new GregorianCalendar() ;
         cal.setTime(date) ;
         year = cal.get(Calendar.YEAR) ;
      } catch (Exception exc) { return true ; }

      return (year < SystemDate.MIN_YEAR
              || year > SystemDate.MAX_YEAR) ;
   }


   /**
    * Tests date format, year range and time format in that order and returns the message for the
    * first failure; the format messages add the bad text after a space. With valid input it throws
    * InternalSoftwareException.
    */
   public String getInputErrorMessage() {
      String date_str = tf_date.getText() ;
      Date date=null;
      Calendar cal = null ;
      int year = -1 ;
      try {
         date = GlobalResources.yearParseDate(date_str) ;
         cal = new GregorianCalendar() ;
         cal.setTime(date) ;
         year = cal.get(Calendar.YEAR) ;
      } catch (Exception exc) {
         return new StringBuffer().append(
            GlobalResources.getLocalString("AdjustTimeDialogContent." +
                                            "ErrorMsg.InvalidDateFormat")).append(" ").append(
            date_str).toString() ;
      }

      if (year < SystemDate.MIN_YEAR
          || year > SystemDate.MAX_YEAR)
         return GlobalResources.getLocalString("AdjustTimeDialogContent."
                                               +
                                               "ErrorMsg.InvalidYear") ;

      try {
         GlobalResources.parseTime(tf_time.getText()) ;
      } catch (Exception exc) {
         return new StringBuffer().append(
            GlobalResources.getLocalString("AdjustTimeDialogContent." +
                                           "ErrorMsg.InvalidTimeFormat")).
            append(" ").append(
            tf_time.getText()).toString() ;
      }

      throw new InternalSoftwareException(
         "getInputErrorMessage called while no input errors encountered") ;
   }

   /**
    * Uses the same tests in the same order as getInputErrorMessage, so the focused field matches
    * the message: the date field for a format or year error, the time field for a time error.
    */
   public void setFocusOnErrorField() {
      String date_str = tf_date.getText() ;
      Date date=null;
      Calendar cal = null ;
      int year = -1 ;
      try {
         date = GlobalResources.yearParseDate(date_str) ;
         cal = new GregorianCalendar() ;
         cal.setTime(date) ;
         year = cal.get(Calendar.YEAR) ;
      } catch (Exception exc) {
         tf_date.requestFocus() ;
         return ;
      }

      if (year < SystemDate.MIN_YEAR
          || year > SystemDate.MAX_YEAR) {
         tf_date.requestFocus() ;
         return ;
      }

      try {
         GlobalResources.parseTime(tf_time.getText()) ;
      } catch (Exception exc) {
         tf_time.requestFocus() ;
         return ;
      }

      throw new InternalSoftwareException(
         "setFocusOnErrorField called while no input errors encountered") ;
   }

   /*
    * Unselects and disables the apply to peer checkbox
    * when the peer is no longer available
    */
   public void checkPeerAvailability() {
   	
      // Only a ticked box is changed; an unticked box keeps its enabled state even when the peer
      // is gone.
      if (c_topeer.getSelected()==Boolean.TRUE && !model.isPeerAvailable()) {
         c_topeer.setSelected(false);
         c_topeer.setEnabled(false) ;
		 
      }
   }

   /**
    * The time and date labels show the current local time and date from when the panel is built.
    * Rows run date 0, time 1, offset 2 and peer box 3 across three columns, and jLabel1 shares row
    * 3.
    */
   private void jbInit() throws Exception {
      l_time.setText(MessageFormat.format(GlobalResources.getLocalString(
         "AdjustTimeDialogContent.TimeLabelFormat"),
                                          GlobalResources.formatTime(
                                             new Date()))) ;

      l_date.setText(MessageFormat.format(GlobalResources.getLocalString(
         "AdjustTimeDialogContent.DateLabelFormat"),
                                          GlobalResources.yearFormatDate(
                                             new Date()))) ;

      l_gmtOffset.setText(GlobalResources.getLocalString("AdjustTimeDialogContent."+
                                          "GMTOffsetFormat")) ;      

      this.setLayout(gridBagLayout1);
      // getFromModel replaces this text with the localized peer text.
      c_topeer.setText("Apply to peer");
      tf_time.setColumns(10);
      this.add(l_time, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(tf_time, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
      this.add(l_date, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      this.add(tf_date, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
			this.add(l_gmtOffset, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(cb_gmtOffset, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
      this.add(c_topeer, new GridBagConstraints(0, 3, 3, 1, 1.0, 0.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
      this.add(jLabel1, new GridBagConstraints(0, 3, 2, 1, 0.0, 1.0
               ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 250), 0, 0));

   }
   
	public void setVersionSupport(MLSupport ver) {
		c_topeer.setSupport (ver.getRtAsPeerSupport()) ;
		l_gmtOffset.setSupport (ver.getTimeZoneSupport()) ;
		cb_gmtOffset.setSupport (ver.getTimeZoneSupport()) ;
		// The offset label and combo box are shown only when the time-zone support level equals 3;
		// other levels hide them but are still passed to setSupport.
		l_gmtOffset.setVisible(ver.getTimeZoneSupport()==3);
		cb_gmtOffset.setVisible(ver.getTimeZoneSupport()==3);
	}
	
	
	public static void main(String[] args)
	{
		// Prints how many tokens Tokenizer finds in "-" split on "-"; it does not touch the
		// dialog.
		String str = "-";
		
		Tokenizer tkn = new Tokenizer(str,"-");
		
		System.out.println(tkn.countTokens());
		
	}
}
