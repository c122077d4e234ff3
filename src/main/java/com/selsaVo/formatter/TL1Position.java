/*
 * Locates one field of a TL1 message either by block number and index within that block, or by
 * block number and field name. The constructor chosen fixes which kind it is, and the getter for
 * the other kind throws InternalSoftwareException.
 */
package com.selsaVo.formatter;

import com.selsaVo.util.InternalSoftwareException;

public class TL1Position
{
    /**
     * Unused fields keep -1 or null, since only block is set by both constructors.
     */
    private int block = -1;
    private int pos = -1;
    private String tl1Name = null;
    private boolean isPositional = false;
    
    public TL1Position(int block, int pos) {
        this.isPositional = true;
        this.block = block;
        this.pos = pos;
    }
    
    public TL1Position(int block, String tl1Name) {
        this.isPositional = false;
        this.block = block;
        this.tl1Name = tl1Name;
    }
    
    public boolean isPositional() {
        return isPositional;
    }
    
    public int getBlock() { return this.block; }
    
    public int getPosition() { 
        if (this.isPositional)
            return this.pos;
        else
            throw new InternalSoftwareException("TL1Position: Not a positional field");
    }
    
    public String getTL1Name() { 
        if (!this.isPositional)
            return this.tl1Name;
        else
            throw new InternalSoftwareException("TL1Position: Not a named field");
    }

    public String toString() {
        return "Block " + block + (isPositional ? ", Position " + pos : ", Name" + tl1Name);
    }
}
