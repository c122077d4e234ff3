/*
 * Builds a one-row status strip that holds an alarm summary, an expanding message area, a TL1
 * activity LED and a date display, each in a lowered-bevel cell. A GridBagLayout places them in
 * columns 1 to 4. Getters hand out the LED, date and alarm components so that other code can
 * update them, while setMessage and clearMessage drive the message cell. After destroy all fields
 * are null, including messageLabel and the values the getters return.
 */
package com.selsaVo.pcgui;

import com.selsaVo.pcgui.comp.FieldLabel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel
{
    /**
     * All the parts are created by field initialisers, so they already exist when the
     * constructor's jbInit adds them.
     */
    TL1ActivityLed        led         = new  TL1ActivityLed ();
    DateStatus          date            = new DateStatus ();
    AlarmsStatusBar     alarms          = new  AlarmsStatusBar ();
    FieldLabel l_alarms         = new FieldLabel ();
    JPanel               ledPanel       = new JPanel ();
    JPanel               datePanel      = new JPanel ();
    JPanel               alarmsPanel    = new JPanel ();
    GridBagLayout        thisLayout     = new GridBagLayout ();
    GridLayout           ledPanelLayout = new GridLayout ();
    JLabel               messageLabel   = new JLabel ();


    /**
     * Only drops the field references; it does not remove the components from this panel.
     */
    public void destroy (){
        thisLayout = null;
        ledPanelLayout = null;
        messageLabel   = null;
        ledPanel       = null;
        datePanel      = null;
        alarmsPanel    = null;
        led            = null;
        date           = null;
        alarms         = null;
        l_alarms       = null;
    }

    /**
     * Any exception from jbInit is printed and swallowed, which can leave the bar partly built.
     */
    public StatusBar (){
        try{
            jbInit();
        }
        catch (Exception exc){
            exc.printStackTrace();
        }
    }

    private void jbInit ()throws Exception{
        setLayout (thisLayout);

        ledPanel.setLayout(ledPanelLayout);

        ledPanel.setOpaque(false);
        datePanel.setOpaque(false);
        alarmsPanel.setOpaque(false);

        ledPanel.setBorder (BorderFactory.createLoweredBevelBorder());
        datePanel.setBorder (BorderFactory.createLoweredBevelBorder());
        alarmsPanel.setBorder (BorderFactory.createLoweredBevelBorder());
        messageLabel.setBorder (BorderFactory.createLoweredBevelBorder());
        l_alarms.setText (GlobalResources.getLocalString ("AlarmStatusPanel.Alarms"));

        ((FlowLayout) datePanel.getLayout()).setVgap(0);
        ((FlowLayout) datePanel.getLayout()).setHgap(2);
        // The date panel keeps JPanel's default FlowLayout, which the casts above rely on when
        // they set a vertical gap of 0 and a horizontal gap of 2.
        ledPanel.add(led);
        datePanel.add(date);
        alarmsPanel.add (l_alarms);
        alarmsPanel.add (alarms);

        add (ledPanel, new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0
                                              ,GridBagConstraints.EAST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add (datePanel, new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0
                                               ,GridBagConstraints.EAST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Only the message cell has weightx 1, so it takes all spare width, with the alarms to its
        // left and the LED and date to its right.
        add (messageLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0
                                                  ,GridBagConstraints.EAST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add (alarmsPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0
                                                 ,GridBagConstraints.EAST,GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public TL1ActivityLed getTL1ActivityLed (){
        return  led;
    }

    public DateStatus getDateStatus (){
        return  date;
    }

    public AlarmsStatusBar getAlarmsStatusBar (){
        return  alarms;
    }

    /**
     * Prefixes a space to pad the text away from the bevel, and sets the ObjectArea.RedLabel.FG
     * colour on every call.
     */
    public void setMessage (String message) {
        messageLabel.setText(" "+message);
        messageLabel.setForeground(UIResources.getColorResource("ObjectArea.RedLabel.FG"));
    }

    /**
     * Clears only the text; the colour set by setMessage remains.
     */
    public void clearMessage () {
        messageLabel.setText("");
    }
}
