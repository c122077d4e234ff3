/*
 * Base for an HSL entity on a network element: it owns a performance monitoring object, Ethernet
 * statistics and PM counters built for the same AID, and answers status questions by checking the
 * set from getSSTSet for one secondary state. Subclasses supply the peer revision and the active
 * line count.
 */
package com.selsaVo.metalight;

import com.selsaVo.mlenum.Aid;
import com.selsaVo.mlenum.HSLSecondaryState;
import com.selsaVo.version.SupportItem;

import java.util.Set;

public abstract class HSL extends AlarmedAgentEntity implements PerformanceMonitoredEntity
{
	/**
	 * Created in the constructor and nulled by destroy, so the getters return null after destroy.
	 */
	private PerformanceMonitoring pm;
	private EthernetStatistics statistics;
	private HslPmStatistics pmStatistics;	
	
	/**
	 * Construct an HSL object representing the HSL identified by the
	 * given AID on the given MetaLight network element.
	 */
	public HSL(Aid aid, MetaLightNE metaLight)
	{
		super(aid, metaLight);
		pm = new PerformanceMonitoring(this,metaLight);
		statistics = new EthernetStatistics(aid, metaLight);
		pmStatistics = new HslPmStatistics(aid, metaLight);		
	}

	/**
	 * Releases the three owned helpers before the base entity is destroyed.
	 */
	public void destroy()
	{
		pm.destroy();
		pm = null;
		statistics.destroy();
		statistics = null;
		pmStatistics.destroy();
		pmStatistics = null;		
		super.destroy();
	}

	public PerformanceMonitoring getPerformanceMonitoring()
	{
		return pm;
	}
	
	public EthernetStatistics getEthernetStatistics()
	{
		return statistics;
	}
	
	public HslPmStatistics getHslPmStatistics()
	{
		return pmStatistics;
	}
	
	public abstract String getPeerRev();
	public abstract Integer getLinesActive();
	
	public boolean isDiagnostic()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.DIAG);
	}

	public boolean isPlanningFault()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.PLANFLT);
	}
	
	public boolean isCalibPend()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.CALIBPEND);
	}
	
	public boolean isActive()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.UP);
	}
	
	/**
	 * Unlike isActive, which accepts only UP, this also accepts UPMGMT.
	 */
	public boolean  isUp()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.UP) || sstset.contains(HSLSecondaryState.UPMGMT);
	}
	
	public boolean isUpMgmt()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.UPMGMT);
	}
	
	public boolean isFixRate()
	{
		Set sstset = getSSTSet();
		return sstset.contains(HSLSecondaryState.FIXRATE);
	}	
	
    /**
     * Performance monitoring is refreshed after the base refresh, and only when the element
     * supports PM.
     */
    public void refresh(boolean refreshAlarms)
    {
		super.refresh(refreshAlarms);
		if (getMetaLightNE().getProductSupport().isSupported(SupportItem.PM))
			getPerformanceMonitoring().refresh();
    }
}
