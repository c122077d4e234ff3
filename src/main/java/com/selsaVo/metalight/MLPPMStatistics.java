/*
 * Holds the ES, SES and UAS counters for one MLP and keeps them in step with the element through
 * TL1 RTRV and INIT commands with the PMSTATS modifier. A static map ties each PMStatsProperty to
 * a reflected field, so a response Line can write values straight into the fields through
 * applyProperties. The static init and refresh methods act on all MLPs at once. When called on the
 * Swing event thread they re-post themselves to TL1Worker. They then run the command on the
 * calling thread and hand the parsed lines to the event thread with invokeAndWait, which updates
 * each MLP's statistics object.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.Line;
import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.PMStatsProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.pcgui.ExcHandler;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.SwingUtilities;

public class MLPPMStatistics extends ConfigurableAgentEntity {

    /**
     * Shared by all instances; maps each PMStatsProperty to the Field it fills and is filled once
     * by the static block below.
     */
    protected static Map properties = new HashMap();

    static {
        // A wrong field name becomes an InternalSoftwareException during class initialization, so
        // renaming es, ses or uas must be mirrored here.
        try {
            associateProperty(PMStatsProperty.ES, "es");
            associateProperty(PMStatsProperty.SES, "ses");
            associateProperty(PMStatsProperty.UAS, "uas");
        } catch(NoSuchFieldException exc) {
            throw new InternalSoftwareException("One of the MLPPMStatistics fields not found");
        }
    }

    private static void associateProperty(Property prop,String fieldName) throws NoSuchFieldException {
        // Resolves the class lazily through loadClass and caches it; setAccessible lets
        // applyProperties write the protected fields by reflection.
        Field field = (mlpPMStatisticsClass==null?(mlpPMStatisticsClass=loadClass("com.selsaVo.metalight.MLPPMStatistics")):mlpPMStatisticsClass).getDeclaredField(fieldName);
        field.setAccessible(true);
        properties.put(prop,field);
    }

    /**
     * Counters start at zero until a refresh fills them.
     */
    protected Long es = new Long(0);
    protected Long ses = new Long(0);
    protected Long uas = new Long(0);

    public MLPPMStatistics(Aid aid,MetaLightNE ne) {
        super(aid,ne);
    }

    public Long getES() {
        return es;
    }

    public Long getSES() {
        return ses;
    }

    public Long getUAS() {
        return uas;
    }

    /**
     * Returns null: no update command is built for these counters, only refresh and init commands.
     */
    protected MetaLightCommand getUpdateCommand() {
        return null;
    }

    /**
     * Asks for this entity's counters alone, addressed by its own AID and AID type.
     */
    protected MetaLightCommand getRefreshCommand() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PMSTATS,getAID().getAIDType());
        cmd.setAID(getAID());
        return cmd;
    }

    public void initStatistics() {
        // TL1 commands block, so a call from the event thread is re-posted to TL1Worker and this
        // call returns at once.
        if(SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    initStatistics();
                }
            });
            return;
        }
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,CommandModifier.PMSTATS,getAID().getAIDType());
        cmd.setAID(getAID());
        try {
            getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refresh();
        }
    }

    /**
     * Resets the counters of every MLP with one INIT that carries no AID, then rereads them all
     * through refreshStatistics.
     */
    public static void initStatistics(final MetaLightNE ne) {
        if(SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    initStatistics(ne);
                }
            });
            return;
        }
        try {
            MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,CommandModifier.PMSTATS,AIDType.MLP);
            ne.getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            refreshStatistics(ne);
        }
    }

    public static void refreshStatistics(final MetaLightNE ne) {
        if(SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refreshStatistics(ne);
                }
            });
            return;
        }
        // One RTRV with the MLP AID type and no AID, whose response is read as one line per MLP.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,CommandModifier.PMSTATS,AIDType.MLP);
        TL1Response resp = ne.getInterface().executeCommand(cmd.createTL1Command());
        final Line[] lines = resp.getLines();

        try {
            // The parsed lines are applied on the event thread; invokeAndWait keeps this worker
            // blocked until that finishes, and any exception goes to ExcHandler.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    Map aidToResult = new HashMap();
                    // An empty response clears the properties of each MLP on the first MLU and
                    // returns early; e.g. a count of 8 clears MLP(1,1) to MLP(1,8).
                    if(lines.length==0) {
                        int count = ne.getMLU(1).getMLPCount();
                        for(int i=1;i<=count;i++) {
                            MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(1,i));
                            MLPPMStatistics stat = mlp.getPMStatistics();
                            stat.clearProperties();
                        }
                        return;
                    } else {
                        // Walks the lines from last to first and skips lines without an ENTITY
                        // AID; if two lines share an AID, the earlier line in the response wins
                        // because it is put last.
                        for(int i=lines.length;i-->0;) {
                            Line line = lines[i];
                            Aid aid = (Aid)line.getPropertyValue(Property.ENTITY);
                            if(aid==null) {
                                continue;
                            } else {
                                aidToResult.put(aid,line);
                            }

                        }
                    }

                    Iterator iter = aidToResult.keySet().iterator();
                    while(iter.hasNext()) {
                        // AIDs that map to no entity are skipped.
                        MLP mlp = (MLP)ne.getEntity((Aid)iter.next());
                        if(mlp==null) {
                            continue;
                        } else {
                            // Looks the line up again by the entity's own AID, which relies on
                            // that AID equalling the key taken from the response.
                            Line line = (Line)aidToResult.get(mlp.getAID());
                            MLPPMStatistics stat = mlp.getPMStatistics();
                            // manageEvents runs only when applyProperties returns true.
                            if(line.applyProperties(stat,stat.getProperties()))
                                stat.manageEvents();
                        }
                    }
                }

            });
        } catch(Exception exc) {
            new ExcHandler().handle(exc);
        }
    }

    /**
     * Returns the shared static map itself.
     */
    public Map getProperties() {
        return properties;
    }

    public String toString() {
        return new StringBuffer("MLPPMStatistics for ").append(this.getAID())
                .append(": ")
                .append(" es ='")
                .append(this.es)
                .append("' ses ='")
                .append(this.ses)
                .append("' uas ='")
                .append(this.uas)
                .append("'")
                .toString();
    }

    /**
     * Cache for the Class object, filled on first use by associateProperty.
     */
    static Class mlpPMStatisticsClass;
    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
