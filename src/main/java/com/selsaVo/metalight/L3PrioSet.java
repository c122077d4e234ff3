/*
 * Works on the L3 priority of several cards together through TL1 commands with the L3PRIO
 * modifier. The card AIDs, traffic class and priority list are staged with the setters. update
 * sends them in an ED command, init sends INIT for the staged cards and initAll sends INIT with no
 * card list, and all three finish with refresh. refresh sends RTRV, copies each response line into
 * the L3Prio of the card it names through that object's property map, and raises change events
 * through the superclass only if something differed. Database change notices and agent change
 * events both run the same full refresh.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.TL1Response;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.util.Tokenizer;

import javax.swing.SwingUtilities;

/**
 * This class represents L3 priority for a card(set) in an NE;
 *
 */
public class L3PrioSet
    extends AgentEntity
    implements AgentChangeListener {

    /**
     * Staged card list for update and init; when it is null, an empty list is sent.
     */
    private Aid[] aids;
    private String highest;
    private String high;
    private String medium;
    private String low;
    /**
     * trfclass and priolist stay as staged after update sends them, so a later update repeats them
     * unless the setters are called again.
     */
    private EthPriority trfclass;
    private String priolist;

    public L3PrioSet(MetaLightNE ne) {
        super(ne);
    }

    void handleDBCHG(Aid[] aids) {
        // The given aids are not used; any database change rereads every card.
        refresh();
    }

    public void refresh() {
        // On the Swing event thread, the call queues itself through TL1Worker.invokeLater and
        // returns immediately, so the TL1 exchange below never runs on that thread. The queued run
        // calls refresh again and proceeds only off the event thread.
        if (SwingUtilities.isEventDispatchThread()) {
            TL1Worker.invokeLater(new Runnable() {
                public void run() {
                    refresh();
                }
            });
            return;
        }

        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV,
            CommandModifier.L3PRIO);

        // The response lines are taken from the value executeCommand returns.
        TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.
            createTL1Command());

        L3Prio l3Prio = null;
        boolean isChanged = false;
        EQPTAid eqpt = null;

        // Lines are visited from last to first; a line with no EQPT_AID value is skipped.
        for (int i = resp.getLines().length; i-- > 0; ) {
            eqpt = (EQPTAid) resp.getLines()[i].getPropertyValue(
                EthBridgeProperty.EQPT_AID);
            if (eqpt == null)
                continue;
            // The AID is looked up as an NE entity and cast to Card; when getL3Prio returns null,
            // the line is ignored.
            l3Prio = ( (Card) getMetaLightNE().getEntity(eqpt)).getL3Prio();
            if (l3Prio != null) {
                // applyProperties copies the line's values into the L3Prio through its reflected
                // field map, and a true result counts as a change; one such line is enough to flag
                // the set.
                if (resp.getLines()[i].applyProperties(l3Prio,
                    l3Prio.getProperties()))
                    isChanged = true;
            }
        }

        // Change events are raised once per refresh, after every line has been applied.
        if (isChanged) {
            entityChanged = true;
            super.manageEvents();
        }
    }

    public void setAIDs(Aid[] aids) {
        this.aids = aids;
    }

    public void setTrafficClass(EthPriority trafficClass) {
        this.trfclass = trafficClass;
    }

    public void setPrioList(String prioList) {
        this.priolist = prioList;
    }

    private String getEqptString() {
        // Joins the staged AIDs with "&": AIDs A, B and C give "A&B&C", and a null or empty array
        // gives an empty string.
        StringBuffer aid_block = new StringBuffer();
        if (aids != null) {
            for (int i = 0; i < aids.length; i++) {
                if (i > 0) {
                    aid_block.append("&");
                }
                aid_block.append(aids[i].toString());
            }
        }
        return aid_block.toString();
    }

    public void update() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED,
            CommandModifier.L3PRIO);
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
        cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);
        // The response is ignored here; the following refresh reads back what the cards now hold.
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    public void init() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
            CommandModifier.L3PRIO);
        // Unlike initAll, this INIT names only the staged cards.
        cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    public void initAll() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT,
            CommandModifier.L3PRIO);
        getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        refresh();
    }

    public Aid[] getEqptArray(String eqptStr) {
        // Null or empty input returns an empty array, never null.
        if (eqptStr == null || eqptStr.length() <= 0) {
            return new Aid[0];
        }
        // Splits on "&", reversing getEqptString: "A&B" gives two AIDs, filled from the last index
        // down to 0, each parsed by Aid.valueOf.
        Tokenizer t = new Tokenizer(eqptStr, "&");
        Aid[] aids = new Aid[t.countTokens()];

        for (int i = t.countTokens(); i-- > 0; ) {
            aids[i] = Aid.valueOf(t.getTokenAt(i));
        }
        return aids;
    }

    public void agentChanged(AgentChangeEvent e) {
        // Every agent change triggers a full refresh, regardless of the event's contents.
        refresh();
    }

}
