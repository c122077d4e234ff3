package com.selsaVo.pcgui.model.config;

import com.selsaVo.metalight.MetaLightNE;
import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.DSTDay;
import com.selsaVo.mlenum.DSTMonth;
import com.selsaVo.mlenum.DSTSeq;
import com.selsaVo.mlenum.GMTOffset;
import com.selsaVo.mlenum.SNTPStatus;
import com.selsaVo.pcgui.AgentEntityStatus;
import com.selsaVo.pcgui.ConfigViewTypeSpecifier;
import com.selsaVo.pcgui.GlobalResources;
import com.selsaVo.pcgui.model.ConfigScreenModel;
import com.selsaVo.util.IPAddress;

import java.text.MessageFormat;
import java.util.Date;

/**
 * model for SNTP view of configuration screen
 */
public class SNTPModel extends ConfigScreenModel
{

    /**
     * Constructor
     * resolves resource keys
     */
    public SNTPModel(MetaLightNE ne)
    {
        super(ConfigViewTypeSpecifier.SNTP, ne);
        // Listens on the system date entity, because every SNTP and DST value below is read from
        // it.
        ne.getSystemDate().addAgentChangeListener(this);
        treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SNTPView.TreeLabelFormat"));
    }


    public void destroy()
    {
        super.destroy();
        // Mirrors the registration in the constructor, and skips it when the NE or its system date
        // entity is gone.
        if (ne != null && ne.getSystemDate() != null)
            ne.getSystemDate().removeAgentChangeListener(this);
    }


    public void doRefreshFromNE()
    {
        if (ne != null)
            ne.getSystemDate().refresh();
    }

    /**
     * sets Critical as selfstatus when SNTP is in alert, Unchanging otherwise
     */
    public void recalculateSelfStatus()
    {
        // A null status, which happens whenever ne is null, counts as Unchanging. Only ALERT gives
        // Critical.
        if (getStatus() != null && getStatus().equals(SNTPStatus.ALERT))
            selfStatus = AgentEntityStatus.Critical;
        else
            selfStatus = AgentEntityStatus.Unchanging;
    }

    public Object[] getTitleLabelArgs()
    {
        return new Object[]{ne.getSystemParams().getNodeConfig(), ne.getTID()};
    }

    /**
     * Display the IP address of the primary server used by SNTP
     *
     * @return
     */
    public IPAddress getPriServerIp()
    {
        // The server, sync, status, mode and interval getters return null when ne is null. The
        // date and DST getters below have no such check and need a non-null ne.
        return ne == null ? null : ne.getSystemDate().getPrimServer();
    }

    /**
     * Display the 1st backup server IP
     *
     * @return
     */
    public IPAddress getFirstBackupServerIp()
    {
        return ne == null ? null : ne.getSystemDate().getBackupIP1();
    }

    /**
     * Display the 2nd backup server IP
     *
     * @return
     */
    public IPAddress getSecondBackupServerIp()
    {
        return ne == null ? null : ne.getSystemDate().getBackupIP2();
    }

    /**
     * Display the 3rd  backup server IP
     *
     * @return
     */
    public IPAddress getThirdBackupServerIp()
    {
        return ne == null ? null : ne.getSystemDate().getBackupIP3();
    }

    /**
     * Display the last synchronization
     *
     * @return
     */
    public Integer getLastsync()
    {
        return ne == null ? null : ne.getSystemDate().getLastsync();
    }

    /**
     * Display the status of the SNTP.
     *
     * @return
     */
    public SNTPStatus getStatus()
    {
        return ne == null ? null : ne.getSystemDate().getStatus();
    }

    /**
     * Display status of the sntp mode
     * Yes-> broadcast otherwise unicast
     *
     * @return
     */
    public BoolYN getMode()
    {
        return ne == null ? null : ne.getSystemDate().getBroadcast();
    }

    /**
     * Display auto sync status
     * Yes->Auto sync otherwise no
     * @return
     */
    public BoolYN getAutoSync()
    {
        return ne == null ? null : ne.getSystemDate().getAutoSync();
    }

    /**
     * Display the polling interval
     *
     * @return
     */
    public Integer getPollingInterval()
    {
        return ne == null ? null : ne.getSystemDate().getPolling();
    }

    /**
     * Display timeout interval
     *
     * @return
     */
    public Integer getTimeoutInterval()
    {
        return ne == null ? null : ne.getSystemDate().getTimeout();
    }

    /**
     * Display the Waiting interval
     *
     * @return
     */
    public Integer getWaitingInterval()
    {
        return ne ==null ? null :ne.getSystemDate().getWaiting();
    }

    /**
     * Gives the GMT Offset
     *
     * @return
     */
    public GMTOffset getGMTOffset()
    {
         return ne ==null ? null :ne.getSystemDate().getGMTOffset();
    }

    /**
     * Display Date
     *
     * @return
     */
    public Date getDate()
    {
         // Requires a non-null ne. The same holds for every DST getter after this one.
         return ne.getSystemDate().getDate();
    }

    /**
     * Get DST start seq
     * @return
     */
    public DSTSeq getStartSeq()
    {
        return ne.getSystemDate().getDSTStartSeq();
    }


    /**
     * Get DST start Day
     * @return
     */
    public DSTDay getStartDay()
    {
        return ne.getSystemDate().getDSTStartDay();
    }

    /**
     * Get DST start month
     * @return
     */
    public DSTMonth getStartMonth()
    {
        return ne.getSystemDate().getDSTStartMonth();
    }

    /**
     * Get DST start time
     * @return
     */


    public Integer getStartTime()
    {
        return ne.getSystemDate().getDSTStartTime();

    }

    /**
     * Get DST End Seq
     * @return
     */
    public DSTSeq getEndSeq()
    {
        return ne.getSystemDate().getDSTEndSeq();
    }

    /**
     * Get DST End Day
     * @return
     */


    public DSTDay getEndDay()
    {
        return ne.getSystemDate().getDSTEndDay();
    }

    /**
     * Get DST End Month
     * @return
     */
    public DSTMonth getEndMonth()
    {
        return ne.getSystemDate().getDSTEndMonth();
    }
    /**
     * Get DST End Time
     * @return
     */

     public Integer getEndTime()
    {
        return ne.getSystemDate().getDSTEndTime();

    }


    public boolean isEnabled()
    {
        // A null DST enable flag counts as disabled. A non-null flag gives its boolean value.
        return ne.getSystemDate().getDSTEnable() != null ? ne.getSystemDate().getDSTEnable().booleanValue() : false;
    }



}
