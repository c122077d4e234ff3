/*
 * Builds the E1 port AIDs once, when the class loads, and hands them out by one-based port number
 * or as the whole array.
 */
package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

/**
 * E1 Facility AID's.
 */

public class EFacilityAid extends PortFacilityAid {
    public static final int NOF_E1_PORTS = 4;
    private static EFacilityAid[] E1s = new EFacilityAid[NOF_E1_PORTS];

    static {
        for (int n = 0; n < NOF_E1_PORTS; n++) {
            E1s[n] = new EFacilityAid(AIDType.E1, n + 1);
            E1s[n].setPrefix(AIDPrefix.E1);
        }
    }

    public static EFacilityAid E1(int e1Port) {
        try {
            // Converts the one-based port to an index from 0 to NOF_E1_PORTS - 1; a port of 0 or 5
            // falls outside the array and becomes an InternalSoftwareException naming the port.
            return EFacilityAid.E1s[e1Port - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException( AIDPrefix.E1  + "-" + e1Port + " is not a valid AID");
        }
    }
    
    public static EFacilityAid[] getE1Ports() {
        return EFacilityAid.E1s;
    }

    private EFacilityAid(AIDType type, int index1) {
        super(type, index1);
    }
}
