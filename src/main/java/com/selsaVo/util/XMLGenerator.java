package com.selsaVo.util;

import com.selsaVo.formatter.Property;
import com.selsaVo.metalight.AgentEntity;
import com.selsaVo.metalight.Card;
import com.selsaVo.metalight.HSL;
import com.selsaVo.metalight.MLP;
import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.metalight.MetaLightPair;
import com.selsaVo.mlenum.AIDPrefix;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.MessageDialog;
import com.selsaVo.version.SupportItem;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 *<B>Description: </B>Generate XML file from all properties.<p>
 * We are using here direct access to the System Params Havl and Inventory objects<br>
 * for getting all fileds also not loaded <br>
 * Format of generated XML is: <br>
 *<br>
 * for PTP:<br>
 *  CO
 *    SYS<br>
 *      param<br>
 *      .......<br>
 *    INV<br>
 *      type<br>
 *      sttus<br>
 *      ..........<br>
 *    HSL<br>
 *      type<br>
 *      sttus<br>
 *      ..........<br>
 *    MLP<br>
 *      MLUId<br>
 *      id<br>
 *      stuts<br>
 *      ..........<br>
 *      .........<br>
 *  RT<br>
 *    SYS<br>
 *      param<br>
 *      .......<br>
 *    INV<br>
 *      type<br>
 *      sttus<br>
 *      ..........<br>
 *    HSL<br>
 *      type<br>
 *      sttus<br>
 *      ..........<br>
 *    MLP<br>
 *      MLUId<br>
 *      id<br>
 *      stuts<br>
 *      ..........<br>
 *      .........<br>
 *<br>
 * for PTMP:<br>
 *  CO<br>
 *    SYS<br>
 *      param<br>
 *      .......<br>
 *    INV<br>
 *      type<br>
 *      sttus<br>
 *      ..........<br>
 *  CPEs<br>
 *    CPE<br>
 *      HSL<br>
 *        type<br>
 *        sttus<br>
 *        ..........<br>
 *      MLP<br>
 *        MLUId<br>
 *          id<br>
 *          stuts<br>
 *          ..........<br>
 *          .........<br>
 *<br>
 */
public class XMLGenerator
    {
  private static  String START_TAG_FORMAT = "<{0}>";
  private static  String END_TAG_FORMAT = "</{0}>";
  /**
   * The tag name fills both {0} and {2}, so each field becomes one line "<name> value </name>".
   */
  private static  String FIELD_TAG_FORMAT = "<{0}> {1} </{2}>";
  private FileOutputStream file = null;


  /**
   * Generate the XML file, named by the attached IP and the current date, in the working directory.
   */
  public void generateFile()
  {
       IPAddress ip = null;
       try
       {
         if(
             GlobalResources.getTopFrame() != null &&
             GlobalResources.getTopFrame().getPairModel() != null &&
             GlobalResources.getTopFrame().getPairModel().getPair() != null &&
             GlobalResources.getTopFrame().getPairModel().getPair().getAttached() != null &&
             GlobalResources.getTopFrame().getPairModel().getPair().getAttached().getCommunication() != null
         )
         {
           ip = GlobalResources.getTopFrame().getPairModel().getPair().getAttached().getCommunication().getIPAddr();
         }
         SimpleDateFormat date = new SimpleDateFormat();
         String dateString = date.format(new Date());
         // The default SimpleDateFormat pattern depends on the locale; spaces, slashes and colons
         // are replaced so the text can be used in a file name.
         dateString = dateString.replace(' ', '_');
         dateString = dateString.replace('/', '-');
         dateString = dateString.replace(':', '-');
         // The dots of the address become dashes. When no attached communication exists, "(None)"
         // is used instead.
         String ipString = (ip != null ? ip.toString() : "(None)").replace('.', '-');
         // The name has the form "IP<ip>@<date>.xml" and is relative to the working directory.
         String fileName = "IP" + ipString + "@" + dateString +  ".xml";
         // false means an existing file of the same name is overwritten.
         file = new FileOutputStream(fileName, false);
         execute();
         file.close();
         MessageDialog.showNotificationDialog("File saved in:\n" +
                                              System.getProperties().get("user.dir") +
                                              "\\" + fileName);
         file = null;
       }
       catch (FileNotFoundException ex)
       {
       }
       catch (IOException ex)
       {
       }
  }

  /**
   * Write the XML of the current pair, PTP or PTMP.
   */
  private void execute()
  {
    if(
        GlobalResources.getTopFrame() != null &&
        GlobalResources.getTopFrame().getPairModel() != null &&
        GlobalResources.getTopFrame().getPairModel().getPair() != null
    )
    {
      MetaLightPair pair = GlobalResources.getTopFrame().getPairModel().getPair();
      if(pair.getAttached() == null)
      {
        return;
      }
      // Feature 102 selects the PTP layout with CO and RT; without it the PTMP layout with CPEs is
      // used.
      if(pair.getAttached().isSupported(SupportItem.RT_AS_PEER))
      {
        executePTP(pair.getAttached(), pair.getPeer());
      }
      else
      {
        executePTMP(pair.getAttached());
      }
    }
  }

  /**
   * Create the PTP proper xml from all the fields.
   */
  private void executePTP(MetaLightNE att, MetaLightNE peer)
  {
    addStartTag("Metalight");
    addStartTag("CO");
    showSystemInfo(att);
    showInventoryInfo(att);
    // In PTP only HSL 1 is written for each side.
    showHslInfo(1,  att);
    showMlpsInfo(att);
    addEndTag("CO");
    if(peer != null)
    {
      addStartTag("RT");
      showSystemInfo(peer);
      showInventoryInfo(peer);
      showHslInfo(1, peer);
      showMlpsInfo(peer);
      addEndTag("RT");
    }
    addEndTag("Metalight");
  }

  /**
   * Create the PTMP proper xml from all the fields.
   */
  private void executePTMP(MetaLightNE att)
  {
    addStartTag("Metalight");
    addStartTag("CO");
    showSystemInfo(att);
    showInventoryInfo(att);
    addEndTag("CO");
    addStartTag("CPEs");
    showCpesInfo();
    addEndTag("CPEs");
    addEndTag("Metalight");
  }


  /**
   * Check if all the fileds in properties are empty.
   * @param props The properties map to check.
   * @param agent The agent to fetch the fields from.
   * @return If all the fileds in properties are empty. Fields that can not be
   * accessed are skipped.
   */
  private boolean isEmptyField(Map props, AgentEntity agent)
  {
        Iterator keys = props.keySet().iterator();
        while(keys.hasNext())
        {
          Property property = (Property)keys.next();
          // Positional properties are skipped here just as in formatProp, so emptiness is judged
          // on the same fields that would be written.
          if(property.getResponsePosition().isPositional())
          {
            continue;
          }
          Field field = (Field)props.get(property);
          try
          {
            // Both null and "" count as empty. A section is written only if at least one field
            // holds something else.
            if(field.get(agent) == null || field.get(agent).equals(""))
            {
              continue;
            }
            else
            {
              return false;
            }
          }
          catch (IllegalAccessException ex)
          {
            continue;
          }
          catch (IllegalArgumentException ex)
          {
            continue;
          }
        }
    return true;
  }

  /**
   * Format properties map into tags.
   * @param header The header to mark the fields set.
   * @param props a Map. <B>Assumes that in the map all</B> -<br>
   * the keys are
   * <code>com.selsaVo.formatter.Property</code>, and the values are the
   * fields (java.lang.reflect) on this objects to search.
   * @param agent The object to search the field objects upon.
   * Will call <code>field.get(agent)</code>, and write the value as String.
   */
  private void formatProp(String header, Map props, AgentEntity agent)
  {
    // A header whose fields are all empty is left out entirely, with no empty open and close tag
    // pair.
    if(isEmptyField(props, agent))
    {
      return;
    }
    addStartTag(header);
    Iterator keys = props.keySet().iterator();
    while(keys.hasNext())
    {
      Property property = (Property)keys.next();
      if(property.getResponsePosition().isPositional())
      {
        continue;
      }
      String name = property.getResponsePosition().getTL1Name();
      Field field = (Field)props.get(property);
      try
      {
        Object value = field.get(agent);
        addFieldTag(name, value != null ? value.toString() : "");
      }
      catch (IllegalAccessException ex)
      {
      }
      catch (IllegalArgumentException ex)
      {
        continue;
      }
    }
    addEndTag(header);
  }


  /**
   * Format properties map into tags inside a section.
   * @param sectionHeader The header to mark the section.
   * @param propHeader The header to mark the fields set.
   * @param props The props map
   * @param agent The entity to fetch fields from.
   */
  private void formatProp(String sectionHeader, String propHeader, Map props, AgentEntity agent)
  {
    // The emptiness check is repeated here so the outer section tag is also left out when nothing
    // would go inside it.
    if(isEmptyField(props, agent))
    {
      return;
    }
    addStartTag(sectionHeader);
    formatProp(propHeader, props, agent);
    addEndTag(sectionHeader);
  }

  /**
   * Write given string to the current file.
   * @param line The String to write.
   */
  private void writeToFile(String line)
  {
    try
    {
      file.write(line.toString().getBytes(), 0, line.toString().length());
      // Every tag is written on its own line, ending with CRLF.
      file.write("\r\n".getBytes());
    }
    catch (IOException ex)
    {
    }
  }

  /**
   * Add start tag
   * @param s The inner string of the tag
   */
  private void addStartTag(String s)
  {
    String str = MessageFormat.format(START_TAG_FORMAT, s.toString());
    writeToFile(str);
  }

  /**
   * Add end tag
   * @param s The inner string of the tag
   */
  private void addEndTag(String s)
  {
    String str = MessageFormat.format(END_TAG_FORMAT, s.toString());
    writeToFile(str);
  }
  /**
   * Add field start-tag content end tag
   * @param field The tag name of the field
   * @param value the value of the field
   */
  private void addFieldTag(String field, String value)
  {
    String str = MessageFormat.format(FIELD_TAG_FORMAT, field.toString(), value, field.toString());
    writeToFile(str);
  }

  /**
   * Show the system params of the given metaLightNe
   * @param ne the metaLightNE to show the info from.
   */
  private void showSystemInfo(MetaLightNE ne)
  {
    formatProp(CommandModifier.SYS.toString(), ne.getSystemParams().getProperties(), ne.getSystemParams());
  }

  /**
   * Show the inventory info of the given metaLightNE
   * @param ne the metaLightNE to show the info from.
   */
  private void showInventoryInfo(MetaLightNE ne)
  {
    addStartTag(CommandModifier.INVENTORY.toString());
    Aid[] aids = MetaLightNE.getAidList(AIDType.EQPT);
    for(int i = 0; i < aids.length; i++)
    {
      if(ne.getEntity(aids[i]) == null)
      {
        continue;
      }
      // CPE equipment is never listed under the CO inventory.
      if(aids[i].getPrefix().equals(AIDPrefix.CPE))
      {
        continue;
      }
      // Returns true only when no field that can be read and is non-positional holds a value other
      // than null or "".
      if(
          !(!ne.isSupported(SupportItem.ML50_CARD) ||
            ne.isSupported(SupportItem.ML50_CARD) && !aids[i].getPrefix().equals(AIDPrefix.SDU) ||
            !aids[i].getPrefix().equals(AIDPrefix.MLU))
          )
      {
        continue;
      }
      // Every entity found for an EQPT aid is assumed to be a Card.
      formatProp(aids[i].toString(),
                 ((Card)ne.getEntity(aids[i])).getInventoryProperties(),
                 (Card)ne.getEntity(aids[i]));
    }
    addEndTag(CommandModifier.INVENTORY.toString());
  }

  /**
   * Show HSL info for index. in given ne.
   * @param index The id of the HSL aid.
   * @param ne The ne to bring from.
   */
  private void showHslInfo(int index, MetaLightNE ne)
  {
     HSL hsl = ne.getHSL(index);
     if(hsl == null)
     {
       return;
     }
     formatProp(hsl.getAID().toString() , hsl.getProperties(), hsl);
  }


  /**
   * Show all the CPEs hsl and mlp info.
   */
  private void showCpesInfo()
  {
    // This is reached only through execute(), which has already checked that the top frame, pair
    // model, pair and attached NE are non-null.
    MetaLightPair pair = GlobalResources.getTopFrame().getPairModel().getPair();
    MetaLightNE ne = pair.getAttached();
    // CPE ids are one-based, from 1 to getCPECount() inclusive.
    for (int i = 1; i <= ne.getCPECount(); i++)
    {
      showCpeInfo(i);
    }
  }

  /**
   * Show the cpe hsl and mlp info by index.
   * @param index the id of the cpe to show.
   */
  private void showCpeInfo(int index)
  {
     MetaLightPair pair = GlobalResources.getTopFrame().getPairModel().getPair();
     MetaLightNE ne = pair.getAttached();
     addStartTag(EQPTAid.CPE(index).toString());
     // The HSL index equals the CPE index.
     showHslInfo(index, ne);
     addStartTag(CommandModifier.MLP.toString());
     for(int i = 1; i <= ne.getMLUCount();i++)
     {
       for(int j = 1; j <= ne.getMLU(i).getMLPCount();j++)
       {
         // Only MLPs whose HSL equals this CPE's HSL AID are nested under that CPE.
         if(isMlpBelongToHsl(i, j, index))
         {
           showMlpInfo(i, j, ne);
         }
       }
     }
     addEndTag(CommandModifier.MLP.toString());
     addEndTag(EQPTAid.CPE(index).toString());
  }

  /**
   * Show the mlp by its mlu and id.
   * @param mlu The mlu to ask.
   * @param index the mlp id.
   * @param ne The ne to bring from.
   */
  private void showMlpInfo(int mlu, int index, MetaLightNE ne)
  {
    GlobalResources.getTopFrame().getPairModel().getPair();
    // Assumes an MLP entity exists for every id from 1 to getMLPCount() of its MLU.
    MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mlu, index));
    formatProp(mlp.getAID().toString() , mlp.getProperties(), mlp);
  }

  /**
   * Show MLPs info in given ne.
   * @param ne The ne to bring from.
   */
  private void showMlpsInfo(MetaLightNE ne)
  {
    addStartTag(CommandModifier.MLP.toString());
    for(int i = 1; i <= ne.getMLUCount();i++)
     {
       for(int j = 1; j <= ne.getMLU(i).getMLPCount();j++)
       {
         showMlpInfo(i, j, ne);
       }
     }
    addEndTag(CommandModifier.MLP.toString());
  }

  /**
   * Check if aMLP according to given mlu and mpl id belong to given hsl id, using the atached to hsl MLP property.
   * @param mluId The MLU id of the MLP to check.
   * @param mlpId the MLP id of the MLP.
   * @param hslId the HSL id to check.
   * @return If belonging to of that MLP to tat HSL.
   */
  private boolean isMlpBelongToHsl(int mluId, int mlpId, int hslId)
  {
     MetaLightPair pair = GlobalResources.getTopFrame().getPairModel().getPair();
     MetaLightNE ne = pair.getAttached();
     HSL hsl = ne.getHSL(hslId);
     MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(mluId, mlpId));
     // Any missing MLP, HSL or AID makes the answer false.
     return( mlp != null && mlp.getHSL() != null && hsl != null && hsl.getAID() != null) ?
       (mlp.getHSL().equals(hsl.getAID())) : false;
  }

  public static void main(String[] args)
  {
    XMLGenerator gen = new XMLGenerator();
    gen.generateFile();
  }
}
