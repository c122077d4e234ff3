package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;

/**
 * DS1/3 (and T1 channel) Facility AID's.
 */

public class DSFacilityAid extends PortFacilityAid {
    public static final int NOF_T1_PORTS = 4;
    public static final int NOF_T1_CHANNS = 28;
    public static final int NOF_T3_PORTS = 1;
    private static DSFacilityAid[] T1s = new DSFacilityAid[NOF_T1_PORTS];
    private static DSFacilityAid[] T3s = new DSFacilityAid[NOF_T3_PORTS];
    /**
     * Static initializers run in textual order, so these arrays must be declared above the block
     * that fills them.
     */
    private static DSFacilityAid[][] T1_CHANNELS = new DSFacilityAid[NOF_T3_PORTS][NOF_T1_CHANNS];

    static {
        for (int n = 0; n < NOF_T3_PORTS; n++) {
            T3s[n] = new DSFacilityAid(AIDType.T3, n + 1);
            T3s[n].setPrefix(AIDPrefix.T3);
        }
        for (int n = 0; n < NOF_T1_PORTS; n++) {
            T1s[n] = new DSFacilityAid(AIDType.T1, n + 1);
            T1s[n].setPrefix(AIDPrefix.T1);
        }
        for (int n = 0; n < NOF_T3_PORTS; n++) {
            for (int k = 0; k < NOF_T1_CHANNS; k++) {
                T1_CHANNELS[n][k] = new DSFacilityAid(AIDType.T1, n + 1, k + 1);
                // Channel AIDs take the T3 prefix because they belong to a T3 port.
                T1_CHANNELS[n][k].setPrefix(AIDPrefix.T3);
            }
        }
    }
    /**
     * get a T1 port AID
     * @param t1Port  T1 port number AID 
     * @return the T1 port AID 
     */
    public static DSFacilityAid T1(int t1Port) {
        // Port numbers are 1-based; 0 or anything above 4 throws InternalSoftwareException naming
        // the bad AID, not the array error.
        try {
            return DSFacilityAid.T1s[t1Port - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException( AIDPrefix.T1 + "-" + t1Port + " is not a valid AID");
        }
    }
    /**
     * get a T1 channel AID of a T3 port
     * @param t3Port T3 port number 
     * @param channel  T1 channel AID 
     * @return the T1 Chann AID 
     */
    public static DSFacilityAid T1(int t3Port, int channel) {
        try {
            // Both numbers are 1-based, so T1(1, 28) gives T1_CHANNELS[0][27], and T1(2, 1) throws
            // because there is one T3 port.
            return DSFacilityAid.T1_CHANNELS[t3Port - 1][channel - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException( AIDPrefix.T3 + "-" + t3Port + "-" + channel +" is not a valid AID");
        }
    }


    /**
     * get a T3 port AID
     * @param t3Port T3 port number AID 
     * @return the T3 port AID 
     */
    public static DSFacilityAid T3(int t3Port) {

        try {
            return DSFacilityAid.T3s[t3Port - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException( AIDPrefix.T3 + "-" + t3Port + " is not a valid AID");
        }
    }

    /**
     * get the T1 Ports AID
     * @return the T1 port AID 
     */
    public static DSFacilityAid[] getT1Ports() {
        // This returns the shared array, not a copy, so a caller's writes change what T1(int)
        // returns.
        return DSFacilityAid.T1s;
    }

    /**
     * get the T3 Ports AID
     * @return the T3 port AID 
     */
    public static DSFacilityAid[] getT3Ports() {
        return DSFacilityAid.T3s;
    }


    /**
     * get all T1 Channels AID 
     * @return the T1 channels AID 
     */
    public static DSFacilityAid[] getT1Channels(){
        // This builds a new flat array: channel k of T3 port n lands at (n-1)*28 + k-1, so port 1
        // channel 28 is entry 27.
        DSFacilityAid[] ret = new DSFacilityAid[NOF_T3_PORTS*NOF_T1_CHANNS];
        for(int n=0; n<NOF_T3_PORTS; n++) {
            System.arraycopy(T1_CHANNELS[n],0,ret,n*NOF_T1_CHANNS,NOF_T1_CHANNS);
        }
        return ret;
    }

    private DSFacilityAid(AIDType type, int index1) {
        super(type, index1);
    }

    private DSFacilityAid(AIDType type, int index1, int index2) {
        super(type, index1, index2);
    }
}
