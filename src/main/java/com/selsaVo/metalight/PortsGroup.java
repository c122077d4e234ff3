package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.properties.T1PortProperty;
import com.selsaVo.formatter.properties.T3PortProperty;
import com.selsaVo.formatter.properties100e.EthBridgeProperty;
import com.selsaVo.formatter.properties100e.EthPortProperty;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.mlenum.DS3Type;
import com.selsaVo.mlenum.EthMode;
import com.selsaVo.mlenum.EthPriority;
import com.selsaVo.mlenum.MDIType;
import com.selsaVo.mlenum.QoSType;
import com.selsaVo.mlenum.SchedulerType;
import com.selsaVo.mlenum.TimingReference;

import java.util.ArrayList;

/**
 * This class is responsible to perform an operation on a group of ports or
 * channels
 */

public class PortsGroup extends AlarmedEntitiesGroup {
	private MetaLightCommand cmd = new MetaLightCommand();
	private ConfigurableAgentEntity[] entities;
	private ConnectionsGroup connHandler;
	private boolean maintenance;

	/**
	 * Constructor for the PortsGroup object
	 * 
	 * @param ne
	 *                the ML
	 */
	public PortsGroup(MetaLightNE ne) {
		super(ne);
		connHandler = new ConnectionsGroup(ne);
	}

	/**
	 * Sets the entities attribute of the PortsGroup object
	 * 
	 * @param entities
	 *                The new entities value
	 */
	public void setEntities(ConfigurableAgentEntity[] entities) {
		// Builds the list used for connections. A channelized DS3 port is replaced by its 28 T1
		// channels, because connections go to the channels and not to the port.
		this.entities = entities;
		ConfigurableAgentEntity[] connEntities = null;

		// if we are setting connection to T1 channels,
		// we will divide T3 to 28 T1 channels
		boolean isDS3Chann = false;
		// Any T3 port in the group counts only when the system DS3 type is CHANN. Other DS3 types
		// keep the port as it is.
		for (int i = entities.length; i-- > 0;) {
			if (entities[i] instanceof T3Port
					&& ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
				isDS3Chann = true;
			}
		}

		if (isDS3Chann) {
			// Sized for exactly one T3 port being expanded. For example, 3 entities with one T3
			// port give 3 - 1 + 28 = 30 slots.
			connEntities = new ConfigurableAgentEntity[entities.length - 1
					+ 28];
			// k walks the entities from the last one, while i fills slots from the front. The
			// result is in reverse entity order, but each T1 block runs from channel 1 to 28.
			for (int i = 0, k = entities.length; k-- > 0;) {
				if (entities[k] instanceof T3Port) {
					for (int t = 28; t-- > 0;) {
						connEntities[t + i] = ((T3Port) entities[k])
								.getT1Channel(t + 1);
					}
					// Skip past the 28 slots just filled by the channels.
					i += 28;
				} else {
					connEntities[i] = entities[k];
					i++;
				}
			}
		} else {
			connEntities = entities;
		}

		connHandler.setEntities(connEntities);
	}

	/**
	 * Perform the updates
	 */
	public void update() {
		// Each entity gets its own command carrying the shared properties set by the setters
		// below.
		if (enabled) {
			// if enabled send a "set" command to all the entities
			for (int i = entities.length; i-- > 0;) {
				updateEntities(new Aid[] { entities[i].getAID() }, cmd);
			}
		} else {
			// The clock sources and connections are removed first, while the entities still exist.
			// The delete commands follow. Ethernet groups and non-CO elements skip this.
			if (ne instanceof COMetaLightNE
					&& !(entities[0] instanceof EthernetPort)) {
				// if disabled, delete clocking for each entity
				handleClock();

				// delete connections for each entity if disabling
				connHandler.setEnabled(false);
				connHandler.update();
			}
			// send a "delete" command to all the entities
			for (int i = entities.length; i-- > 0;) {
				deleteEntities(new Aid[] { entities[i].getAID() });
			}
		}
	}

	/**
	 * Sets the lBO attribute of the PortsGroup object
	 * 
	 * @param lbo
	 *                The new lBO value
	 */
	public void setLBO(Object lbo) {
		// Every setter looks only at entities[0], so the group must be non-empty and hold one port
		// type. A property that does not fit the type is silently ignored.
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.LBOSET, lbo);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.LBOSET, lbo);
		}
	}

	/**
	 * Sets the lineCode attribute of the PortsGroup object
	 * 
	 * @param lc
	 *                The new lineCode value
	 */
	public void setLineCode(Object lc) {
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.LINECODE, lc);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.LINECODE, lc);
		}
	}

	/**
	 * Sets the FMT attribute of the PortsGroup object
	 * 
	 * @param fs
	 *                The new FMT value
	 */
	public void setFMT(Object fs) {
		if (entities[0] instanceof T1Port) {
			cmd.setProperty(T1PortProperty.FMT, fs);
		} else if (entities[0] instanceof T3Port) {
			cmd.setProperty(T3PortProperty.FMT, fs);
		}
	}

	/**
	 * Sets the aTMScrambler attribute of the PortsGroup object
	 * 
	 * @param sc
	 *                The new aTMScrambler value
	 */
	public void setATMScrambler(Boolean sc) {
		// The ATM properties apply only when the DS3 type is ATM. A null flag throws on
		// booleanValue().
		if (entities[0] instanceof T3Port
				&& ne.getSystemParams().getDS3Type() == DS3Type.ATM) {
			cmd
					.setProperty(T3PortProperty.ATMSCRAMBLER, BoolYN
							.valueOf(sc.booleanValue()));
		}
	}

	/**
	 * Sets the aTMHECCOSet attribute of the PortsGroup object
	 * 
	 * @param set
	 *                The new aTMHECCOSet value
	 */
	public void setATMHECCOSet(Boolean set) {
		if (entities[0] instanceof T3Port
				&& ne.getSystemParams().getDS3Type() == DS3Type.ATM) {
			cmd.setProperty(T3PortProperty.ATMHECCOSET, BoolYN.valueOf(set
					.booleanValue()));
		}
	}

	/**
	 * Sets the mode attribute of the PortsGroup object
	 * 
	 * @param mode
	 *                The new mode value
	 */
	public void setMode(EthMode mode) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.MODE, mode);
		}
	}

	/**
	 * Sets the learning attribute of the PortsGroup object
	 * 
	 * @param learn
	 *                The new learning value
	 */
	public void setLearning(BoolYN learn) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.LEARN, learn);
		}
	}

	/**
	 * Sets the flowControl attribute of the PortsGroup object
	 * 
	 * @param flowControl
	 *                The new flowControl value
	 */
	public void setFlowControl(BoolYN flowControl) {
		if (entities[0] instanceof EthernetPort) {
			cmd.setProperty(EthPortProperty.FLOWCTRL, flowControl);
		}
	}

	/**
	 * Sets the MDI attribute of the PortsGroup object
	 * 
	 * @param mdi
	 *                The new MDI value
	 */
	public void setMDI(MDIType mdi) {
		// A null value leaves any earlier MDI, priority, schedule or QoS setting in the command
		// unchanged.
		if (entities[0] instanceof EthernetPort && mdi != null) {
			cmd.setProperty(EthPortProperty.MDI, mdi);
		}
	}

	/**
	 * Sets the priority attribute of the PortsGroup object
	 * 
	 * @param priority
	 *                The new priority value
	 */
	public void setPriority(EthPriority priority) {
		if (entities[0] instanceof EthernetPort && priority != null) {
			cmd.setProperty(EthPortProperty.PRIORITY, priority);
		}
	}

	/**
	 * Sets the schedule attribute of the PortsGroup object
	 * 
	 * @param schedule
	 *                The new schedule value
	 */
	public void setSchedule(SchedulerType schedule) {
		if (entities[0] instanceof EthernetPort && schedule != null) {
			cmd.setProperty(EthBridgeProperty.SCHEDULE, schedule);
		}
	}

	/**
	 * Sets the qos attribute of the PortsGroup object
	 * 
	 * @param qos
	 *                The new qos value
	 */
	public void setQos(QoSType qos) {
		if (entities[0] instanceof EthernetPort && qos != null) {
			cmd.setProperty(EthPortProperty.QOS, qos);
		}
	}

	/**
	 * Removes the group's entities from the clock sources and updates the
	 * clock on the agent
	 */
	private void handleClock() {
		if (ne instanceof COMetaLightNE) {
			Aid[] clks = getSelectedClockSources();

			COClock clock = (COClock) ne.getClock();

			// clks[0] is the primary source found in the group and clks[1] the secondary. If
			// neither is found, the agent is not touched.
			if (clks[0] != null || clks[1] != null) {
				// Only the primary leaves, so the secondary is promoted to primary and the
				// secondary slot is emptied.
				if (clks[0] != null && clks[1] == null) // delete timing
				// source
				{
					// source was primary, so shift it from secondary
					clock.setPrimarySource(clock.getSecondarySource());
					clock.setSecondarySource(null);
				} else if (clks[0] == null && clks[1] != null) {
					clock.setSecondarySource(null);
				} else if (clks[0] != null && clks[1] != null) {
					// Both sources leave, so the clock is left with no reference at all.
					clock.setPrimarySource(null);
					clock.setSecondarySource(null);
				}
				clock.updateAgent();
			}
		}
	}

	/**
	 * Gets the AIDs of selected clock sources in group
	 * 
	 * @return Clock source AIDs
	 */
	public Aid[] getSelectedClockSources() {
		COClock clock = (COClock) ne.getClock();

		// Index 0 holds the primary and index 1 the secondary. A slot stays null when no entity in
		// the group holds that role.
		Aid refs[] = new Aid[2];
		// goes over all entities in group
		for (int k = entities.length; k-- > 0;) {
			// if port is enabled
			if (((EnabledAgentEntity) entities[k]).isEnabled()) {
				// find reference type
				TimingReference tr = clock.getReferenceType(entities[k]
						.getAID());
				// update timing source references
				if (tr != null) {
					if (tr == TimingReference.PRI) {
						refs[0] = entities[k].getAID();
					} else {
						refs[1] = entities[k].getAID();
					}
				}
				// if DS3 is channelized, check all related T1 channels
				if (entities[k] instanceof T3Port
						&& ne.getSystemParams().getDS3Type() == DS3Type.CHANN) {
					// For channelized DS3, channels 1 to 28 are matched by AID against the clock's
					// current primary and secondary.
					for (int t = 28; t-- > 0;) {
						T1Channel T1 = ((T3Port) entities[k]).getT1Channel(t + 1);
						// update timing source references
						if (clock.getPrimarySource() == T1.getAID()) {
							refs[0] = T1.getAID();
						} else if (clock.getSecondarySource() == T1.getAID()) {
							refs[1] = T1.getAID();
						}
					}
				}
			}
		}

		return refs;
	}

	/**
	 * Sets the maintenance flag
	 * 
	 * @param maintenance
	 *                set/Reset maintenance
	 */
	public void setMaintenance(boolean maintenance) {
		this.maintenance = maintenance;
	}

	/**
	 * Update Maintenance action
	 */
	public void updateMaintenance() {
		Aid[] aids = null;
		try {
			ArrayList channelList = new ArrayList();
			// Only T1 channels whose maintenance state differs from the requested one are sent.
			// Other entity types are ignored.
			for (int i = entities.length; i-- > 0;) {
				if (entities[i] instanceof T1Channel)
					if (maintenance != ((T1Channel) entities[i]).getMaintenance()
							.booleanValue())
						channelList.add(entities[i].getAID());
			}

			aids = new Aid[channelList.size()];
			channelList.toArray(aids);
			// An empty selection sends no command. All chosen channels go in one command: RMV to
			// enter maintenance, RST to leave it.
			if (aids.length > 0) {
				MetaLightCommand cmd = new MetaLightCommand(maintenance
						? CommandVerb.RMV
						: CommandVerb.RST);
				cmd.setAID(aids);
				ne.getInterface().executeCommand(cmd.createTL1Command());
			}
		} finally {
			// The refresh runs even if the command throws, so the local state follows the agent
			// again.
			ne.refreshEntities(aids);
		}
	}

}
