/*
 * Stages a daylight saving time rule and writes it to the NE. The setters only store the enable
 * flag and the start and end sequence, day, month and time in fields. The getters read the NE's
 * current system date instead, so a getter never returns a staged value. performEdit sends all
 * nine staged values in one doUpdateDLS call.
 */
package com.selsaVo.pcgui.model.dialog;

import com.selsaVo.mlenum.BoolYN;
import com.selsaVo.mlenum.DSTDay;
import com.selsaVo.mlenum.DSTMonth;
import com.selsaVo.mlenum.DSTSeq;
import com.selsaVo.pcgui.model.DialogModel;

/**
 * The model for editing the daylight saving time configuration.
 *  
 */

public class DSTConfigDialogModel extends DialogModel{
    /**
     * Staged values start as null, and any that no setter fills are passed to doUpdateDLS as null.
     */
    private BoolYN         isEnabled;
    private DSTSeq         startSeq,  endSeq;
    private DSTDay         startDay,  endDay;
    private DSTMonth       startMonth,endMonth;
    private Integer        startTime, endTime;
    
    
    public void    setDSTEnabled(BoolYN isEnabled) {this.isEnabled  = isEnabled;}
    public boolean isEnabled()                     {
        // A null enable setting on the NE reads as disabled rather than failing.
        return ne.getSystemDate().getDSTEnable() != null ? ne.getSystemDate().getDSTEnable().booleanValue() : false;
    }
    
    public void      setStartSeq(DSTSeq startSeq) {this.startSeq   = startSeq;}
    public DSTSeq    getStartSeq()                {return ne.getSystemDate().getDSTStartSeq();}
    public void      setStartDay(DSTDay startDay) {this.startDay   = startDay;}
    public DSTDay    getStartDay()                {return ne.getSystemDate().getDSTStartDay();}
    public void      setStartMonth(DSTMonth startMonth) 
                                                  {this.startMonth = startMonth;}
    public DSTMonth  getStartMonth()              {return ne.getSystemDate().getDSTStartMonth();}
    public void      setStartTime(Integer startTime)
                                                  {this.startTime  = startTime;}
    public Integer   getStartTime()               {return ne.getSystemDate().getDSTStartTime();}
    
    
    public void      setEndSeq(DSTSeq endSeq)     {this.endSeq     = endSeq;}
    public DSTSeq    getEndSeq()                  {return ne.getSystemDate().getDSTEndSeq();}
    public void      setEndDay(DSTDay endDay)     {this.endDay     = endDay;}
    public DSTDay    getEndDay()                  {return ne.getSystemDate().getDSTEndDay();}
    public void      setEndMonth(DSTMonth endMonth)
                                                  {this.endMonth   = endMonth;}
    public DSTMonth  getEndMonth()                {return ne.getSystemDate().getDSTEndMonth();}
    public void      setEndTime(Integer endTime)  {this.endTime    = endTime;}
    public Integer   getEndTime()                 {return ne.getSystemDate().getDSTEndTime();}


    /**
     * Fixed fallbacks for the dialog, first Sunday of January at time 0; they never read the NE.
     */
    public DSTSeq    getDefaultSeq   ()           {return DSTSeq.FIRST;}
    public DSTDay    getDefaultDay   ()           {return DSTDay.SUN;}
    public DSTMonth  getDefaultMonth ()           {return DSTMonth.JAN;}
    public Integer   getDefaultTime  ()           {return new Integer(0);}
    
    public boolean performEdit(){
        // The argument order must stay as shown: the enable flag, then start sequence, day, month
        // and time, then the same four for the end.
        ne.getSystemDate().doUpdateDLS(isEnabled,startSeq,startDay,startMonth,startTime,
                                   endSeq,endDay,endMonth,endTime);
        return true;
    }
    
    /**
     * The title parameters are those for the regular standard parent NE 
     * @return the NE nodeConfig, the NE TID
     */
    public Object[] getTitleParams(){
        // The title is built from the NE's node configuration and TID.
        return new Object[] {
    	        ne.getSystemParams().getNodeConfig(),
    	        ne.getTID()
    		    };
    }
}
