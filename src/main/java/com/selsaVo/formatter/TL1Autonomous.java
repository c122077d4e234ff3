package com.selsaVo.formatter;

import com.selsaVo.mlenum.AutonomousReport;
import com.selsaVo.mlenum.AutonomousSeverity;

/**
 *This class is a representation of a TL1 message from the MetaLIGHT
 *that is a Autonomous Message.
 *
 */
public class TL1Autonomous extends TL1Output
{
    /**
     * The same object as the inherited hdr field.
     */
    private TL1Header hdr;
	private Line line;
	

    public TL1Autonomous(TL1Header hdr)
    {
        super(hdr);
        this.hdr = hdr;
        
        // The text after the header is trimmed and read as a single Line. The header content must
        // be non-null.
        line = new Line(hdr.getContent().trim());
    }


    public Line getLine() 
    {
        return line;
    }
    public AutonomousReport getReport()
    {
        return hdr.getReport();
    }

    
    public AutonomousSeverity getSeverity()
    {
        return hdr.getSeverity();
    }
    
}
