package com.selsaVo.pcgui;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class ContextHelp
{
  private HelpSet hs;
  private HelpBroker hb;

  /**
   * The HelpSet and broker are built on the first successful call and then reused, so later
   * strHelpSet values are ignored.
   */
  public boolean ShowHelp(String strTopic, String strHelpSet)
  {
    if (hb == null)
    {
      // get the ClassLoader
      ClassLoader loader = this.getClass().getClassLoader();

      // find the HelpSet file and create the HelpSet object
      try
      {
        // Find the HelpSet file
        URL url = HelpSet.findHelpSet(loader, strHelpSet);

        // Create new HelpSet
        hs = new HelpSet(loader, url);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        // hb stays null, so the next call tries loading again.
        return false;
      }

      hb = hs.createHelpBroker();
    }

    // Display the Jump information
    hb.setCurrentID(strTopic);
    hb.setDisplayed(true);
    return true;
  }
}
