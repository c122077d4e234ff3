/*
 * Notifies the TL1Worker instance every half second, so its wait() returns and it runs one queued
 * task and the refresh handler.
 */
package com.selsaVo.metalight;

import com.selsaVo.util.DebugUtil;

class WakeUpThread extends Thread
{
    private final TL1Worker worker;
    
    WakeUpThread(TL1Worker worker)
    {
        this.worker = worker;
    }
    
    public void run()
    {
        int count = 0;
        while(true)
        {
            try
            {
                sleep(500);
            }
            catch(Exception exc)
            {}
            // Counts 1 to 59 then 0, so the queue size is logged every 60 wakes, about every 30
            // seconds.
            count = (count+1)%60;
            if(count == 0) DebugUtil.println("TL1Worker TASKS SIZE = " + TL1Worker.tasks.size(), 4);
            // notify() needs the instance's monitor held.
            synchronized(TL1Worker.instance)
            {
                TL1Worker.instance.notify();
            }
        }
    }
}
