/*
 * Keeps a fixed 4 by 16 table of MLPAid objects, one per slot 1-4 and port 1-16, built once in the
 * static block with the MLP type and prefix. MLP fetches one by 1-based coordinates, and getMLPs
 * returns all 64 in a new flat array.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

// Referenced classes of package com.selsaVo.mlenum:
//            Aid, AIDType, AIDPrefix

public class MLPAid extends Aid
{

    private MLPAid(AIDType type, int slot, int index)
    {
        super(type, slot, index);
        this.slot = slot;
    }

    public static MLPAid MLP(int mluSlot, int port)
    {
        try
        {
            // Coordinates are 1-based: MLP(2, 3) reads MLPs[1][2]; a slot outside 1-4 or a port
            // outside 1-16, including 0, goes past the array bound.
            return MLPs[mluSlot - 1][port - 1];
        }
        catch(ArrayIndexOutOfBoundsException arrayindexoutofboundsexception)
        {
            throw new InternalSoftwareException((new StringBuilder()).append("MLP-").append(mluSlot).append("-").append(port).append(" is not a valid AID").toString());
        }
    }

    public int getMLUSlot()
    {
        return slot;
    }

    public static MLPAid[] getMLPs()
    {
        // Slot-major layout: slot s, port p lands at index (s-1)*16 + (p-1), so MLP(2, 3) is at
        // 18; a new array is built on each call.
        MLPAid aids[] = new MLPAid[64];
        for(int i = 0; i < 4; i++)
            System.arraycopy(MLPs[i], 0, aids, i * 16, 16);

        return aids;
    }

    public static final int NOF_MLP_PER_MLU = 16;
    private static MLPAid MLPs[][] = new MLPAid[4][16];
    private int slot;

    static 
    {
        for(int i = 0; i < 4; i++)
        {
            for(int j = 0; j < 16; j++)
            {
                MLPs[i][j] = new MLPAid(AIDType.MLP, i + 1, j + 1);
                MLPs[i][j].setPrefix(AIDPrefix.MLP);
            }

        }

    }

}
