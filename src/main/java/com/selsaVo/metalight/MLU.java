/*
 * Models an MLU card in a numbered slot and keeps the accessible flags of its sixteen MLPs in line
 * with the card's modem count. The constructor first marks MLPs 2 to 16 inaccessible. For slot 1
 * on an ML50 element it then makes exactly the first getMLPCount MLPs accessible; otherwise it
 * registers a listener that recomputes the flags on agent changes, mainly when the configured card
 * type differs from the last one seen. Flags that flip are announced together in one
 * AccessibilityEvent. The other methods send INIT, protection-switch and lock commands and refresh
 * the card afterward, or derive its status, modem count and CTC support.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties210.EQPTProperty;
import com.selsaVo.metalight.event.AccessibilityEvent;
import com.selsaVo.metalight.event.AgentChangeEvent;
import com.selsaVo.metalight.event.AgentChangeListener;
import com.selsaVo.mlenum.CardSST;
import com.selsaVo.mlenum.CardType;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.EQPTAid;
import com.selsaVo.mlenum.MLPAid;
import com.selsaVo.mlenum.ProtSwitchMode;
import com.selsaVo.version.SupportItem;

import java.util.ArrayList;

public class MLU extends Card {
    /**
     * Slot index used to build the AIDs of this card's MLPs.
     */
    protected int slotNumber;
    private CardSST prevStatus;
    /**
     * Card type seen at the previous agent change; it is null before the first event, so the first
     * event with a set type counts as a change.
     */
    private CardType oldCType;

    MLU(int slotNumber, MetaLightNE ne) {

        super(EQPTAid.MLU(slotNumber), ne);
        this.slotNumber = slotNumber;
        // Starts at i = 1, so the loop covers MLPs 2 to 16 and leaves MLP 1 as it is.
        for (int i = 1; i < 16; ++i) {
            MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i + 1));
            mlp.setAccessble(false);
        }
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD) && slotNumber == 1) {
            ArrayList array = new ArrayList();
            // E.g. a count of 8 makes MLPs 1 to 8 accessible and 9 to 16 inaccessible; only MLPs
            // whose flag actually flips go into the event.
            int shouldBeAccessible = getMLPCount();
            for (int i = 0; i < shouldBeAccessible; ++i) {
                MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i + 1));
                if (!mlp.isAccessible()) {
                    array.add(mlp);
                    mlp.setAccessble(true);
                }
            }
            for (int i = shouldBeAccessible; i < 16; ++i) {
                MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i + 1));
                if (mlp.isAccessible()) {
                    array.add(mlp);
                    mlp.setAccessble(false);
                }
            }
            AgentEntity[] list = new AgentEntity[array.size()];
            array.toArray(list);
            getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
        } else {
            addAgentChangeListener(new AgentChangeListener() {
                public void agentChanged(AgentChangeEvent e) {
                    // Fires when the card type changed on elements with FORMATER_PROPERTY_3000,
                    // when it changed on a slot other than 4 on other elements, or on every event
                    // for slot 1 of an ML50 element.
                    if (getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && oldCType != configCType ||
                            !getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && oldCType != configCType &&
                                    slotNumber != 4 ||
                            getMetaLightNE().isSupported(SupportItem.ML50_CARD) && slotNumber == 1) {
                        ArrayList array = new ArrayList();
                        int shouldBeAccessible = getMLPCount();
                        for (int i = 0; i < shouldBeAccessible; ++i) {
                            MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
                            if (!mlp.isAccessible()) {
                                array.add(mlp);
                                mlp.setAccessble(true);
                            }
                        }
                        for (int i = shouldBeAccessible; i < 16; ++i) {
                            MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i + 1));
                            if (mlp.isAccessible()) {
                                array.add(mlp);
                                mlp.setAccessble(false);
                            }
                        }
                        AgentEntity[] list = new AgentEntity[array.size()];
                        array.toArray(list);
                        getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
                    }
                    // Recorded after every event, whether or not the flags were recomputed.
                    oldCType = configCType;
                }
            });
        }
    }

    public void destroy() {
        // Same range as the constructor: MLPs 2 to 16.
        for (int i = 1; i < 16; ++i) {
            MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i + 1));
            mlp.setAccessble(false);
        }

        super.destroy();
    }

    /**
     * The card is recognised only by this part number string.
     */
    public boolean isFakeMLU8() {
        return "503R20013".equals(partNumber);

    }

    /**
     * True only for that part number when any of MLPs 9 to 12 is enabled.
     */
    public boolean hasEnteredFakeModems() {
        if (!isFakeMLU8()) {
            return false;
        }

        return ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 9))).isEnabled() ||
                ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 10))).isEnabled() ||
                ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 11))).isEnabled() ||
                ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 12))).isEnabled();

    }

    public int getSlotNumber() {
        return slotNumber;
    }

    /**
     * The refresh runs in finally, so card state is reread even when the command throws.
     */
    public void init() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, this.getAID());
        try {
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            this.refresh();
        }
    }

    public void protSwitch(ProtSwitchMode mode) {
        // Slot 4 is switched toward working and other slots toward protection.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW,
                getSlotNumber() == 4 ?
                        CommandModifier.TOWKG :
                        CommandModifier.TOPROTN,
                this.getAID());
        cmd.setProperty(EQPTProperty.PROT_SW_MODE, mode);
        try {
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            this.refresh();
        }
    }

    public void protLock() {
        // Inhibit uses the same slot-4 choice as protSwitch; releaseProtLock lifts it with ALW.
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH,
                getSlotNumber() == 4 ?
                        CommandModifier.SWTOWKG :
                        CommandModifier.SWTOPROTN,
                this.getAID());
        try {
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            this.refresh();
        }
    }

    public void releaseProtLock() {
        MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW,
                getSlotNumber() == 4 ?
                        CommandModifier.SWTOWKG :
                        CommandModifier.SWTOPROTN,
                this.getAID());
        try {
            this.getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
        } finally {
            this.refresh();
        }
    }

    /**
     * An enabled card reports the first of INIT, UEQ or FLT found in the sst text, in that order,
     * and READY otherwise; a disabled card gives EQ when a type is configured and null when none
     * is.
     */
    public CardSST getStatus() {
        CardSST ret = null;
        if (isEnabled) {
            if (sst.indexOf(CardSST.INIT.toString()) != -1) {
                return CardSST.INIT;
            } else if (sst.indexOf(CardSST.UEQ.toString()) != -1) {
                return CardSST.UEQ;
            } else if (sst.indexOf(CardSST.FLT.toString()) != -1) {
                return CardSST.FLT;
            }
            return CardSST.READY;
        } else {
            if (getCTypeConfig() != null) {
                ret = CardSST.EQ;
            }
        }
        return ret;
    }

    public int getMLPCount() {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
            String model = getMetaLightNE().getProductSupport().getModel().toString();
            // Takes the single character after the first '5' in the model text: for "AB54" the
            // index is 3 and the count is 4; with no '5' the first character is parsed instead.
            int index = model.indexOf("5") + 1;
            return Integer.parseInt(model.substring(index, index + 1));
        } else if (isEnabled()) {
            // Off ML50, the configured card type's intValue is the count.
            return configCType.intValue();
        } else {
            return 0;
        }
    }

    public boolean isCtcSupported() {
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
            // On ML50 elements, CTC support follows a trailing "C" in the model text.
            return getMetaLightNE().getProductSupport().getModel().toString().endsWith("C");
        }
        return this.getCTypeConfig() == CardType.MLU_16C ||
                this.getCTypeConfig() == CardType.MLU_8C ||
                this.getCTypeConfig() == CardType.MLU_4C;
    }

    public boolean isEnabled() {
        // On ML50 elements the card always counts as enabled, whatever the isEnabled field holds.
        if (getMetaLightNE().isSupported(SupportItem.ML50_CARD)) {
            return true;
        }
        return isEnabled;
    }
}
