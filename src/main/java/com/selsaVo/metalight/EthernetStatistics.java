/*
 * Holds the Ethernet counters of one AID as nullable Long fields filled by reflection. The static
 * initializer maps each counter property to its private field, and getProperties hands out that
 * map. getRefreshCommand builds the read and getUpdateCommand the reset, both scoped to this AID
 * and its AID type. initStatistics chains the reset and then a re-read, and keeps that TL1
 * exchange off the Swing event thread. The two static helpers reset a whole AID type on an NE
 * without using any instance.
 */
package com.selsaVo.metalight;

import com.selsaVo.formatter.MetaLightCommand;
import com.selsaVo.formatter.Property;
import com.selsaVo.formatter.properties100e.EthPortProperty;
import com.selsaVo.mlenum.AIDType;
import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.CommandModifier;
import com.selsaVo.mlenum.CommandVerb;
import com.selsaVo.util.InternalSoftwareException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * The Ethernet counters of one port or HSL (RTRV-STATS-<type>::<aid>): the port's own counters,
 * and for a CPE port also its WAN and LAN side counters. INIT-STATS clears them.
 */
public class EthernetStatistics extends ConfigurableAgentEntity
{
	/**
	 * One map shared by every instance, built once by the static initializer below.
	 */
	protected static Map properties = new HashMap();

	/**
	 * Java leaves these fields null until something writes them, so callers of the getters must
	 * expect null.
	 */
	private Long rxFrames;
	private Long rxBytes;
	private Long rxCrcErrors;
	private Long rxAlignErrors;
	private Long rxUndersizeErrors;
	private Long rxOversizeErrors;
	private Long rxDiscards;
	private Long txFrames;
	private Long txBytes;
	private Long txErrors;
	private Long txDiscards;
	private Long collisions;
	private Long wanRxFrames;
	private Long wanRxBytes;
	private Long wanRxCrcErrors;
	private Long wanRxAlignErrors;
	private Long wanRxUndersizeErrors;
	private Long wanRxOversizeErrors;
	private Long wanRxDiscards;
	private Long wanTxFrames;
	private Long wanTxBytes;
	private Long wanTxErrors;
	private Long wanTxDiscards;
	private Long lanRxFrames;
	private Long lanRxBytes;
	private Long lanRxCrcErrors;
	private Long lanRxAlignErrors;
	private Long lanRxUndersizeErrors;
	private Long lanRxOversizeErrors;
	private Long lanRxDiscards;
	private Long lanTxFrames;
	private Long lanTxBytes;
	private Long lanTxErrors;
	private Long lanTxDiscards;
	private Long lanCollisions;

	static
	{
		// Any name that matches no declared field aborts class initialization. A static
		// initializer can only throw unchecked exceptions, so the class then fails to load.
		try
		{
			associateProperty(EthPortProperty.RX_FRAMES, "rxFrames");
			associateProperty(EthPortProperty.RX_BYTES, "rxBytes");
			associateProperty(EthPortProperty.RX_ERRCRC, "rxCrcErrors");
			associateProperty(EthPortProperty.RX_ERRALIGN, "rxAlignErrors");
			associateProperty(EthPortProperty.RX_ERRUNDER, "rxUndersizeErrors");
			associateProperty(EthPortProperty.RX_ERROVER, "rxOversizeErrors");
			associateProperty(EthPortProperty.RX_DISCARDS, "rxDiscards");
			associateProperty(EthPortProperty.TX_FRAMES, "txFrames");
			associateProperty(EthPortProperty.TX_BYTES, "txBytes");
			associateProperty(EthPortProperty.TX_ERRORS, "txErrors");
			associateProperty(EthPortProperty.TX_DISCARDS, "txDiscards");
			associateProperty(EthPortProperty.COLLISIONS, "collisions");
			associateProperty(EthPortProperty.WANRX_FRAMES, "wanRxFrames");
			associateProperty(EthPortProperty.WANRX_BYTES, "wanRxBytes");
			associateProperty(EthPortProperty.WANRX_ERRCRC, "wanRxCrcErrors");
			associateProperty(EthPortProperty.WANRX_ERRALIGN, "wanRxAlignErrors");
			associateProperty(EthPortProperty.WANRX_ERRUNDER, "wanRxUndersizeErrors");
			associateProperty(EthPortProperty.WANRX_ERROVER, "wanRxOversizeErrors");
			associateProperty(EthPortProperty.WANRX_DISCARDS, "wanRxDiscards");
			associateProperty(EthPortProperty.WANTX_FRAMES, "wanTxFrames");
			associateProperty(EthPortProperty.WANTX_BYTES, "wanTxBytes");
			associateProperty(EthPortProperty.WANTX_ERRORS, "wanTxErrors");
			associateProperty(EthPortProperty.WANTX_DISCARDS, "wanTxDiscards");
			associateProperty(EthPortProperty.LANRX_FRAMES, "lanRxFrames");
			associateProperty(EthPortProperty.LANRX_BYTES, "lanRxBytes");
			associateProperty(EthPortProperty.LANRX_ERRCRC, "lanRxCrcErrors");
			associateProperty(EthPortProperty.LANRX_ERRALIGN, "lanRxAlignErrors");
			associateProperty(EthPortProperty.LANRX_ERRUNDER, "lanRxUndersizeErrors");
			associateProperty(EthPortProperty.LANRX_ERROVER, "lanRxOversizeErrors");
			associateProperty(EthPortProperty.LANRX_DISCARDS, "lanRxDiscards");
			associateProperty(EthPortProperty.LANTX_FRAMES, "lanTxFrames");
			associateProperty(EthPortProperty.LANTX_BYTES, "lanTxBytes");
			associateProperty(EthPortProperty.LANTX_ERRORS, "lanTxErrors");
			associateProperty(EthPortProperty.LANTX_DISCARDS, "lanTxDiscards");
			associateProperty(EthPortProperty.LANCOLLISIONS, "lanCollisions");
		}
		catch(NoSuchFieldException exc)
		{
			throw new InternalSoftwareException("One of the EthernetStatistics fields not found");
		}
	}

	private static void associateProperty(Property prop, String fieldName) throws NoSuchFieldException
	{
		// Same pattern as in EthernetPort: the class is resolved once through classForName and
		// cached, and setAccessible lets the reflective writes reach the private counters.
		Field field = (ethernetStatisticsClass == null ? ethernetStatisticsClass = classForName("com.selsaVo.metalight.EthernetStatistics") : ethernetStatisticsClass).getDeclaredField(fieldName);
		field.setAccessible(true);
		properties.put(prop, field);
	}

	public EthernetStatistics(Aid aid, MetaLightNE ne)
	{
		super(aid, ne);
	}

	/**
	 * Reads the counters of this AID only, with its AID type as the modifier.
	 */
	protected MetaLightCommand getRefreshCommand()
	{
		// The AID type supplies the command's third part, so the same code reads the counters of
		// any AID type.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.STATS, getAID().getAIDType());
		cmd.setAID(getAID());
		return cmd;
	}

	/**
	 * The counters are read only; the one change sent is their reset.
	 */
	protected MetaLightCommand getUpdateCommand()
	{
		// Same shape as the refresh command, with INIT in place of RTRV, so an update never sends
		// counter values to the NE.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, getAID().getAIDType());
		cmd.setAID(getAID());
		return cmd;
	}

	/**
	 * Clears the counters of this AID and reads them again, off the event thread.
	 */
	public void initStatistics()
	{
		// On the event thread the call re-posts itself to TL1Worker and returns at once. The
		// re-run must not land on the event thread, or it would post itself again.
		if(SwingUtilities.isEventDispatchThread())
		{
			TL1Worker.invokeLater(new Runnable()
			{
				public void run()
				{
					initStatistics();
				}
			});
			return;
		}
		try
		{
			// Runs on the calling thread, which at this point is not the event thread.
			getMetaLightNE().getInterface().executeCommand(getUpdateCommand().createTL1Command());
		}
		finally
		{
			// Placed in finally, so the counters are read again even when the reset throws; the
			// exception still propagates after refresh returns.
			refresh();
		}
	}

	/**
	 * Clears the counters of every Ethernet port of the NE, on the caller's thread.
	 */
	public static void clearEthStatistics(MetaLightNE ne)
	{
		// No AID is set, unlike getUpdateCommand, so the command names the ETH type as a whole.
		// Instances already created keep their old values until they are refreshed.
		ne.getInterface().executeCommand(new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.ETH).createTL1Command());
	}

	/**
	 * Clears the counters of every CPE port of the NE, on the caller's thread.
	 */
	public static void clearCPEStatistics(MetaLightNE ne)
	{
		// Same as clearEthStatistics, but for the CPE AID type.
		ne.getInterface().executeCommand(new MetaLightCommand(CommandVerb.INIT, CommandModifier.STATS, AIDType.CPE).createTL1Command());
	}

	public Map getProperties()
	{
		return properties;
	}

	public Long getRxFrames() { return rxFrames; }
	public Long getRxBytes() { return rxBytes; }
	public Long getRxCrcErrors() { return rxCrcErrors; }
	public Long getRxAlignErrors() { return rxAlignErrors; }
	public Long getRxUndersizeErrors() { return rxUndersizeErrors; }
	public Long getRxOversizeErrors() { return rxOversizeErrors; }
	public Long getRxDiscards() { return rxDiscards; }
	public Long getTxFrames() { return txFrames; }
	public Long getTxBytes() { return txBytes; }
	public Long getTxErrors() { return txErrors; }
	public Long getTxDiscards() { return txDiscards; }
	public Long getCollisions() { return collisions; }
	public Long getWANRxFrames() { return wanRxFrames; }
	public Long getWANRxBytes() { return wanRxBytes; }
	public Long getWANRxCrcErrors() { return wanRxCrcErrors; }
	public Long getWANRxAlignErrors() { return wanRxAlignErrors; }
	public Long getWANRxUndersizeErrors() { return wanRxUndersizeErrors; }
	public Long getWANRxOversizeErrors() { return wanRxOversizeErrors; }
	public Long getWANRxDiscards() { return wanRxDiscards; }
	public Long getWANTxFrames() { return wanTxFrames; }
	public Long getWANTxBytes() { return wanTxBytes; }
	public Long getWANTxErrors() { return wanTxErrors; }
	public Long getWANTxDiscards() { return wanTxDiscards; }
	public Long getLANRxFrames() { return lanRxFrames; }
	public Long getLANRxBytes() { return lanRxBytes; }
	public Long getLANRxCrcErrors() { return lanRxCrcErrors; }
	public Long getLANRxAlignErrors() { return lanRxAlignErrors; }
	public Long getLANRxUndersizeErrors() { return lanRxUndersizeErrors; }
	public Long getLANRxOversizeErrors() { return lanRxOversizeErrors; }
	public Long getLANRxDiscards() { return lanRxDiscards; }
	public Long getLANTxFrames() { return lanTxFrames; }
	public Long getLANTxBytes() { return lanTxBytes; }
	public Long getLANTxErrors() { return lanTxErrors; }
	public Long getLANTxDiscards() { return lanTxDiscards; }
	public Long getLANCollisions() { return lanCollisions; }

	/**
	 * Has no initializer, which matters because it is declared after the static block: an
	 * initializer here would run after that block and overwrite the value it cached.
	 */
	static Class ethernetStatisticsClass;

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// Turns the checked ClassNotFoundException into an Error with the same message, so
			// callers need no try block for it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
