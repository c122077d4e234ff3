package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties.PMThresholdProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.Direction;
import com.selsaVo.mlenum.Location;
import com.selsaVo.mlenum.MonTypeThreshold;
import com.selsaVo.mlenum.TimePer;
import com.selsaVo.version.SupportItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * <p> PerformanceMonitoringThreshold class communicates with the E1Port and MLP entities
 *      to retrieve threshold data parameters.</p>
 *
 */
public class PerformanceMonitoringThreshold extends AgentEntity {

  //keys to monitoring type maps
  private static final Object E1_MODEL_MLP_PORT__KEY = new Object();    //MLP port
  private static final Object E1_NODEL_E1_PORT_KEY = new Object();      //E1 tail port
  private static final Object ML_50_KEY = new Object();                //MLP port on NEs supporting feature 164

  /**
   * Maps a table key to a map of MonTypeThreshold to MonTypeParams. It is filled once in the
   * static block and only read afterwards.
   */
  private static final Map availableMonThresholdTypes = new HashMap();
  private ConfigurableAgentEntity entity;

  static {
    // Each MonTypeParams lists the locations and directions a monitoring type accepts. Every
    // MLP-port type here is near end, receive only.
    availableMonThresholdTypes.put(E1_MODEL_MLP_PORT__KEY, new HashMap());
    HashMap map = (HashMap) availableMonThresholdTypes.get(E1_MODEL_MLP_PORT__KEY);

    // MONTYPE = All Tot of ES, SES, UAS, LofS-WS
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ALL,
               new MonTypeParams( new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = ESL Errored Seconds (ES) performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ESL,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = SESL Severely Errored Seconds (SES)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_SESL,
               new MonTypeParams( new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = UASL Unavailable Seconds (UAS)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_UASL,
                      new MonTypeParams(
       new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = LOSWSL Loss-of-Signal Seconds (LOSS)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_LOSWSL,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );


    // The E1 tail-port table differs from the MLP tables. T_UCSS_L allows both directions, and
    // T_SUSS_L allows transmit only.
    availableMonThresholdTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap());  //For tail syntax
    map = (HashMap) availableMonThresholdTypes.get(E1_NODEL_E1_PORT_KEY);

    // MONTYPE = All Tot of ES, SES, UAS, LofS-WS
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ALL,
               new MonTypeParams( new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE - T_CV_L - CV-L MONTYPE
    // NEND: in opposite direction
    map.put(
        MonTypeThreshold.T_CV_L,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE - T_ES_L - ES-L MONTYPE
    // NEND: in opposite direction
    map.put(
        MonTypeThreshold.T_ES_L,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE - T_SES_L - SES-L MONTYPE
    // NEND: in opposite direction
    map.put(
        MonTypeThreshold.T_SES_L,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE - T_UAS_L - UAS-L MONTYPE
    // NEND: in opposite direction
    map.put(
        MonTypeThreshold.T_UAS_L,
               new MonTypeParams(
        new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE - T_UCSS_L - UCSS-L MONTYPE
    // NEND: in both directions
    map.put(
        MonTypeThreshold.T_UCSS_L,
               new MonTypeParams(
        new Location[] { Location.NEND },
        new Direction[] { Direction.RCV, Direction.TRMT })
           );

    // MONTYPE - T_SUSS_L - SUSS-L MONTYPE
    // NEND: in transmit direction
    map.put(
        MonTypeThreshold.T_SUSS_L,
               new MonTypeParams(
        new Location[] { Location.NEND }, new Direction[] { Direction.TRMT })
           );


    // This is the MLP table plus four far-end types, used when the NE supports feature 164.
    availableMonThresholdTypes.put(ML_50_KEY, new HashMap());
    map = (HashMap) availableMonThresholdTypes.get(ML_50_KEY);

    // MONTYPE = All Tot of ES, SES, UAS, LofS-WS
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ALL,
               new MonTypeParams( new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = ESL Errored Seconds (ES) performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ESL,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = SESL Severely Errored Seconds (SES)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_SESL,
               new MonTypeParams( new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = UASL Unavailable Seconds (UAS)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_UASL,
               new MonTypeParams(
        new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = LOSWSL Loss-of-Signal Seconds (LOSS)
    // performance monitoring parameter
    // nend:  in opposite direction
    map.put(
        MonTypeThreshold.T_LOSWSL,
               new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = ESLFE Errored Seconds (ES)
    // performance monitoring parameter for the far end
    // fend:  in opposite direction
    map.put(
        MonTypeThreshold.T_ES_LFE,
               new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = SESLFE Severly Errored Seconds (SES)
    // performance monitoring parameter for the far end
    // fend:  in opposite direction
    map.put(
        MonTypeThreshold.T_SES_LFE,
               new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = UASLFE Unavailable Seconds (UAS)
    // performance monitoring parameter for the far end
    // fend:  in opposite direction
    map.put(
        MonTypeThreshold.T_UAS_LFE,
               new MonTypeParams(
        new Location[] { Location.FEND }, new Direction[] { Direction.RCV })
           );

    // MONTYPE = LOSWSLFE Loss-of-signal Seconds (LOSS)
    // performance monitoring parameter for the far end
    // fend:  in opposite direction
    map.put(
        MonTypeThreshold.T_LOSWS_LFE,
               new MonTypeParams(new Location[] { Location.FEND }, new Direction[] { Direction.RCV })
           );
  }

  /**
   * Creates a new instance of PerformanceMonitoringThreshold
   *
   * @param entity the entity responsible for creating this threshold object
   * @param ne the network element the entity resides on
   */
  public PerformanceMonitoringThreshold(ConfigurableAgentEntity entity, MetaLightNE ne) {
    // The class of entity decides which monitoring-type table applies.
    super(ne);
    this.entity = entity;
  }

  //================================================================
  //=======================ENTITY METHODS===========================
  //================================================================

  public MonTypeThreshold[] getAvailableMonTypesThreshold() {

    // The key is null for any entity other than E1Port or MLP, and the lookup then finds no map.
    // Only those two entity kinds can call this.
    Map montypeMap = (Map) availableMonThresholdTypes.get(getMonTypeKey());

    MonTypeThreshold[] types = new MonTypeThreshold[montypeMap.size()];
    montypeMap.keySet().toArray(types);
    // HashMap key order is unspecified, so the natural ordering of MonTypeThreshold gives callers
    // a fixed order.
    Arrays.sort(types);   //sort into order
    return types;
  }

  private Object getMonTypeKey() {
    if (entity instanceof E1Port) {
      return E1_NODEL_E1_PORT_KEY;
    } else if (entity instanceof MLP) {
      // The feature is checked on every call, so the table follows the NE's current support.
      if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD)) {
        return ML_50_KEY;
      } else {
        return E1_MODEL_MLP_PORT__KEY;
      }
    } else {
      return null;
    }
  }

  public MonTypeParams getMonTypeValidParams(MonTypeThreshold type) {
    Map montypeMap = (Map) availableMonThresholdTypes.get(getMonTypeKey());
    // Returns null for a type absent from this entity's table.
    return (MonTypeParams)montypeMap.get(type);
  }

  public void refresh() {
  }

  //================================================================
  //======================INTERFACE METHODS=========================
  //================================================================

  public PMThresholdData[] getPMThresholdData(final MonTypeThreshold type, final Location loc, final TimePer period, final Aid[] aids) {
    return refreshPMThresholdData(type, loc, period, aids);
  }

  private PMThresholdData[] refreshPMThresholdData(final MonTypeThreshold type, final Location loc,  final TimePer period, final Aid[] aids) {
    // On the Swing event thread the query is queued on TL1Worker and null is returned at once.
    // Callers that need the data must call from another thread.
    if (SwingUtilities.isEventDispatchThread()) {
      final Runnable r = new Runnable() {
        public void run() {
          refreshPMThresholdData(type, loc, period, aids);
        }
      };
      TL1Worker.invokeLater(r);
    } else {
      MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TH);
      cmd.setProperty(PMThresholdProperty.T_RTRV_MONTYPE, type);
      // One command object is reused for every query. Each setProperty overwrites the previous
      // value, so the period and location must be set before each createTL1Command.
      cmd.setAID(aids);
      Line[] lines1tmp;
      Line[] lines2tmp;
      Line[] lines3tmp;
      Line[] lines4tmp;
      // Up to four queries are made, and each list not queried stays empty. With both period and
      // location null the order is 15-min NEND, 15-min FEND, 1-day NEND, then 1-day FEND.
      if (period != null && loc != null) {
        //specified
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
        cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);

        lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        lines2tmp = new Line[0];
        lines3tmp = new Line[0];
        lines4tmp = new Line[0];
      } else if (period != null && loc == null) {   //NEND default
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
        cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);

        lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) {  //check support valid for FEND
          cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
          lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        } else {
          lines2tmp = new Line[0];
        }
        lines3tmp = new Line[0];
        lines4tmp = new Line[0];
      } else if (period == null && loc != null) {   //15 minutes default and given Loc
        cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);

        lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        //and 1day from Location taken
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
        lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();

        lines3tmp = new Line[0];
        lines4tmp = new Line[0];
      } else {   //both defaults: 15 minutes and 1 day, NEND and FEND
        //15 minutes
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
        cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);

        lines1tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) {  //check support valid for FEND
          cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
          lines2tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        } else {
          lines2tmp = new Line[0];
        }

        //1day
        cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
        // Location must go back to NEND because the previous step may have left FEND on the shared
        // command.
        cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
        lines3tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        if (getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)) {  //check support valid for FEND
          cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
          lines4tmp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command()).getLines();
        } else {
          lines4tmp = new Line[0];
        }
      }
      return analyzeLinesAndCreateData(lines1tmp, lines2tmp, lines3tmp, lines4tmp, aids);
    }

    return null;
  }

  private PMThresholdData[] analyzeLinesAndCreateData(final Line[] lines1, final Line[] lines2, final Line[] lines3, final Line[] lines4, final Aid[] aids) {
    // Each list contributes lines/aids.length entries, using integer division. For example, 6
    // lines for 3 aids give 2 entries. The aids array must be non-empty, or the division throws
    // ArithmeticException.
    PMThresholdData[] pmDataThreshold = new PMThresholdData[lines1.length/aids.length+lines2.length/aids.length+lines3.length/aids.length+lines4.length/aids.length];
    PMThresholdData[] pmDataThresholdTemp1 = createPMThresholdDataFromLines(lines1, aids);
    PMThresholdData[] pmDataThresholdTemp2 = createPMThresholdDataFromLines(lines2, aids);
    PMThresholdData[] pmDataThresholdTemp3 = createPMThresholdDataFromLines(lines3, aids);
    PMThresholdData[] pmDataThresholdTemp4 = createPMThresholdDataFromLines(lines4, aids);
    // The lists are concatenated in query order, so entry order follows the order the queries were
    // made.
    System.arraycopy(pmDataThresholdTemp1, 0, pmDataThreshold, 0, pmDataThresholdTemp1.length);
    System.arraycopy(pmDataThresholdTemp2, 0, pmDataThreshold, pmDataThresholdTemp1.length, pmDataThresholdTemp2.length);
    System.arraycopy(pmDataThresholdTemp3, 0, pmDataThreshold, pmDataThresholdTemp1.length + pmDataThresholdTemp2.length, pmDataThresholdTemp3.length);
    System.arraycopy(pmDataThresholdTemp4, 0, pmDataThreshold, pmDataThresholdTemp1.length + pmDataThresholdTemp2.length + pmDataThresholdTemp3.length, pmDataThresholdTemp4.length);

    return pmDataThreshold;
  }

    /**
     * Lines arrive grouped by aid, each aid giving numOfDataLines consecutive lines. Only the
     * first aid's lines become objects; the other aids' lines are used only to compare threshold
     * levels.
     */
    private PMThresholdData[] createPMThresholdDataFromLines(final Line[] lines, final Aid[] aids) {
    //lines are grouped by aid, each aid contributing the same number of lines
    int numOfDataLines = lines.length/aids.length;

    PMThresholdData[]  pmDataThreshold  = new PMThresholdData[numOfDataLines];
    int numOfEntities = aids.length;


    // assigning properties for each data line
    for (int i = 0; i < numOfDataLines; i++) {
      pmDataThreshold[i] = new PMThresholdData(getMetaLightNE(), aids);
      pmDataThreshold[i].assignPropertiesFromResponseLine(lines[i]);
    }

    // keeping the threshold level if it is identical for all aids
    // or null otherwise
	    for (int indexInFirstEntity = 0; indexInFirstEntity < numOfDataLines&&pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null; indexInFirstEntity++) {
	      //compares the other entities with the first one
	      for (int entityNumber = 1; entityNumber < numOfEntities&&pmDataThreshold[indexInFirstEntity].getThresholdLevel()!=null; entityNumber++) {
	        // This is the same row in another aid's block. For example, with 3 rows per aid, row 1
	        // of the second aid (entityNumber 1) is line 1*3+1 = 4.
	        int lineIndex = entityNumber * numOfDataLines + indexInFirstEntity;
	        // The inner loop ends at the first mismatch, since the level is then null.
	        if (!pmDataThreshold[indexInFirstEntity].getThresholdLevel().equals((Integer)lines[lineIndex].getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL))) {
	        	//if at least one entity is not equal to the others
          pmDataThreshold[indexInFirstEntity].setThresholdLevel(null);
	        }
	      }
	    }
    return pmDataThreshold;
  }

}
