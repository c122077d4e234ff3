/*
 * Shows a start dialog around a WizardDialogContent panel and, when the user confirms, calls the
 * top frame's setWizardMode with the content's wizard name and selected Aid. The constructor gives
 * the content the top frame's pair model, builds the layout, and stores itself in a static field
 * that the shared OK and Cancel actions use. It then does one of three things: shows the content's
 * deny text, goes straight to wizard mode, or shows itself. Because the actions are static, they
 * always act on the dialog that was constructed last.
 */
package com.selsaVo.pcgui.wizard;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.pcgui.ModalDialog;
import com.selsaVo.pcgui.UIResources;
import com.selsaVo.pcgui.comp.DialogButton;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class WizardDialog extends ModalDialog
{
   /**
    * Shared by every WizardDialog and routed through currentInstance. Its label is looked up once,
    * when the class is loaded.
    */
   public static final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Start"))
   {
      public void actionPerformed( ActionEvent e )
      {
         currentInstance.doOK();
      }
   };

   /**
    * Closes the current dialog without starting any wizard.
    */
   public static final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("WizardDialog.Cancel"))
   {
      public void actionPerformed( ActionEvent e )
      {
         currentInstance.dispose();
      }
   };

   // this field holds the newest instance of the dialog, so that instance
   // can be reached from the static actions
   private static WizardDialog currentInstance; 

   private WizardDialogContent    content;

   JPanel      buttonPanel = new JPanel(); 
   GridBagLayout gridBagLayout1 = new GridBagLayout();
   GridLayout gridLayout1 = new GridLayout();
   /**
    * Both buttons wrap the static actions, so pressing them acts on currentInstance and not
    * necessarily on the dialog that contains them.
    */
   DialogButton okButton = new DialogButton(OK_ACTION);
   DialogButton cancelButton = new DialogButton(CANCEL_ACTION);

   public WizardDialog(Frame frame, WizardDialogContent content) 
   { 
       super(frame);

       this.content = content;
       
       // The model has to be in place before checkState, canBeSkipped and the content's access
       // helpers run, because those read it.
       content.setModel( GlobalResources.getTopFrame().getPairModel() );
       
       try 
       {
           // A failure in jbInit is only printed, and construction carries on with whatever layout
           // was built.
           jbInit();
       }
       catch (Exception e) 
       {
           e.printStackTrace();
       }
       
       // This is assigned before either branch below can show the dialog or start the wizard,
       // because the buttons reach this dialog only through the field.
       currentInstance = this; 
       
       // When the check fails, only the error message is shown. This dialog is never made visible
       // and no wizard starts.
       if(!content.checkState())
       {
           String denyText = content.getDenyText();
           MessageDialog.showErrorDialog(frame, denyText);
       }
       else if(content.canBeSkipped())
       {
          // Skippable content starts the wizard at once, and this dialog is never shown.
          showWizard(content.getWizardName(), content.getSelectedAid());
       }    
       else
       {
          // Without a replacement title, the localized key is the content's fully qualified class
          // name followed by ".StartTitle".
          if(content.ShouldUseAnotherTitle())
           setTitle(content.getAnotherTitle());
          else
            setTitle(GlobalResources.getLocalString(content.getClass().getName() + ".StartTitle"));
          
          pack();  
          setLocationRelativeTo(GlobalResources.getTopFrame());
          
          addComponentListener(new ComponentAdapter()
          {
             public void componentShown(ComponentEvent e)
             {
                // The default button is set after the shown event has been handled. The listener
                // then removes itself, so this happens only once.
                SwingUtilities.invokeLater(new Runnable()
                {
                   public void run()
                   {
                      getRootPane().setDefaultButton(okButton);
                   }
                });
                
                removeComponentListener(this);
             }
          });

          setVisible(true);
       }  
   }

   private void showWizard(String wizardName, Aid aid)
   {
      GlobalResources.getTopFrame().setWizardMode(wizardName, aid);   
   }
   
   /**
    * The wizard name is read before dispose. The Aid is read afterwards from the content, which
    * still holds it.
    */
   public void doOK()
   {
      String wizardName = content.getWizardName();

      dispose();
      
      showWizard(wizardName, content.getSelectedAid());
   }

   /**
    * The content goes in row 0 at its natural size. The button row gets weightx 1 and anchor EAST,
    * so the buttons sit at the right edge.
    */
   public void jbInit() 
   { 
      setBackground(UIResources.getColorResource("Dialog.Window.BG"));

      getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
      ((javax.swing.JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"), 1));      

      getContentPane().setLayout(gridBagLayout1);
      buttonPanel.setLayout(gridLayout1);
      gridLayout1.setHgap(5);

      getContentPane().add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 10, 0, 5), 0, 0));
      getContentPane().add(buttonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 0, 5, 5), 0, 0));

      buttonPanel.add(okButton);
      buttonPanel.add(cancelButton);
      buttonPanel.setOpaque(false);
   }
}
