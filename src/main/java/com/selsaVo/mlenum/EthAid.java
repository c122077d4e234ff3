package com.selsaVo.mlenum;

import com.selsaVo.util.InternalSoftwareException;
import com.selsaVo.util.Tokenizer;

/**
 * AID : Ether net Port AID: ETH, GBE, CPE, HSL
 */
public class EthAid extends Aid
{

    /**Number of ETH ports in a sub-sys (currently 6)*/
    public static final int NOF_ETH_PORTS 		= 6;
    /**Number of CPE ETH ports in a sub-sys (currently 100)*/
    public static final int NOF_CPE_ETH_PORTS 	= 100;

    /**Number of ETH ports that connat be configured(100L) */
    public static final int NOF_ETH_PORTS_100L	= 1;
    /**Number of ETH ports that can be configured(50) */
    public static final int NOF_ETH_PORTS_50 = 1;
    /**Number of ETH ports that can be configured(100) */
    public static final int NOF_ETH_PORTS_100 = 2;
    /**Number of ETH ports that can be configured(320) */
    public static final int NOF_ETH_PORTS_320 = 2;
    /**Number of ETH ports that can be configured(excluding GBE port) */
    public static final int NOF_ETH_PORTS_WITHOUT_GBE = 4;
    /**Number of GBE ethernet ports in the machine */
    public static final int NOF_GBE_ETH_PORTS 	= 1;
        /**Number of valid CPE ETH ports(currently NOF_CPE_ETH_PORTS)*/
    public static final int NOF_VALID_CPE_ETH_PORTS 	= NOF_CPE_ETH_PORTS;

    /** 1 ETH CPE per CPE */
    public static final int NOF_ETHCPE_PER_CPE	=1;
    /** 2 ETH CPE per CPE for ti line*/
    public static final int NOF_ETHCPE_PER_CPE_TI	=2;
    /** maximum 2 ETH CPE*/
    public static final int NOF_ETHCPE_PER_CPE_MAX	=2;

    /**Number of ETHCPE ports(==max ETHCPE per CPE * number of CPE)*/
    public static final int NOF_ETHCPE_PORTS	= (NOF_ETHCPE_PER_CPE_MAX*NOF_CPE_ETH_PORTS);
    /**Number of valid ETHCPE ports(currently NOF_ETHCPE_PORTS)*/
    public static final int NOF_VALID_ETHCPE_PORTS	= NOF_ETHCPE_PORTS;

    /**
     * COLAN, NONE and ALL carry no index. Each is a single instance distinguished only by its
     * prefix.
     */
    private static final EthAid COLAN = new EthAid(AIDType.ETH);
    static { COLAN.setPrefix(AIDPrefix.COLAN); }

    private static final EthAid[] CPEs = new EthAid[NOF_CPE_ETH_PORTS];

    private static final EthAid[] Eths = new EthAid[NOF_ETH_PORTS];

    private static final EthAid[] Hsls = new EthAid[NOF_CPE_ETH_PORTS];

    private static final EthAid[] GBEs = new EthAid[NOF_GBE_ETH_PORTS];

    /**
     * Sized 6 + 100 + 1 = 107. The static block fills it with ETH 1..6, GBE 1, then HSL 1..100. No
     * CPE entries go in.
     */
    private static final EthAid[] AllEthAids = new EthAid[NOF_ETH_PORTS+NOF_CPE_ETH_PORTS+NOF_GBE_ETH_PORTS];

    private static final EthAid[] AllPortsAids = new EthAid[NOF_ETH_PORTS+NOF_CPE_ETH_PORTS+NOF_GBE_ETH_PORTS];

    /**
     * Sized 6 + 2*100 + 1 = 207. It is filled with ETH 1..6, GBE 1, then ETHCPE 1-1, 1-2, ...
     * 100-2.
     */
    private static final EthAid[] AllEthAidsWithCPEETH = new EthAid[NOF_ETH_PORTS+2*NOF_CPE_ETH_PORTS+NOF_GBE_ETH_PORTS];


    private static final EthAid NONE =  new EthAid(AIDType.ETH);
    static { NONE.setPrefix(AIDPrefix.NONE); }

    private static final EthAid ALL =  new EthAid(AIDType.ETH);
    static { ALL.setPrefix(AIDPrefix.ALL); }


    /**
     * The second dimension is the port line (1 or 2), matching NOF_ETHCPE_PER_CPE_MAX.
     */
    private static final EthAid[][] ETHCPEs = new EthAid[NOF_CPE_ETH_PORTS][2];


    public static EthAid Eth(int n){
        try {
            return Eths[n-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException(AIDPrefix.ETH + "-" + n + " is not a valid AID");
        }
    }

    public static EthAid CPE(int n){
        try {
            return CPEs[n-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException(AIDPrefix.CPE + "-" + n + " is not a valid AID");
        }
    }

    /**
     * Get the ETHCPE AID object
     * @return The ETHCPE-slot-port AID object
     * @param slot the cpe slot (1..100)
     * @param portLine indicate left or right CPE ehternet port
     */
    public static EthAid ETHCPE(int slot,int portLine) {
        try {
            return ETHCPEs[slot-1][portLine-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            // portLine is 1-based, and only lines 1 and 2 exist. Any other slot or line becomes an
            // InternalSoftwareException.
            throw new InternalSoftwareException(AIDPrefix.ETHCPE + "=" + slot+'-'+portLine + " is not a valid AID");
        }
    }

    public static EthAid GBE(int n){
        try {
            return GBEs[n-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException(AIDPrefix.GBE + "-" + n + " is not a valid AID");
        }
    }

    public static EthAid Hsl(int n){
        try {
            return Hsls[n-1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new InternalSoftwareException(AIDPrefix.HSL + "-" + n + " is not a valid AID");
        }
    }

    public static EthAid COLAN(){
        return COLAN;
    }

    public static EthAid NONE(){
        return NONE;
    }

    public static EthAid ALL(){
        return ALL;
    }
    /**
     * These getters return the shared arrays themselves, so writes into them affect every caller.
     */
    public static EthAid[] getEthPorts(){
        return Eths;
    }
    public static EthAid[] getCPEPorts(){
        return CPEs;
    }
    public static EthAid[] getGBEPorts(){
        return GBEs;
    }

    public static EthAid[] getHslPorts(){
        return Hsls;
    }

    public static EthAid[] getAllEthPorts(){
        return AllEthAids;
    }

    /**
     * True only for CPE and ETHCPE prefixes. ETH, GBE, HSL, COLAN, NONE and ALL give false.
     */
    public boolean isPrefixCPE(){
    	return  getPrefix().equals(AIDPrefix.CPE) ||getPrefix().equals(AIDPrefix.ETHCPE);

    }
    public static EthAid[] getAllEthPortsWithETHCPEs(){
        return AllEthAidsWithCPEETH;
    }

    private EthAid(AIDType type, int slot,int port){
        super(type, slot,port);
    }
    private EthAid(AIDType type, int n){
        super(type, n);
    }

    private EthAid(AIDType type){
        super(type);
    }

    static {
        EthAid eth;
        // Two separate fill counters: iEthCPE for AllEthAids and iAidEths for
        // AllEthAidsWithCPEETH. Loop order fixes the order of entries in both lists.
        int iAidEths = 0;
        int iEthCPE = 0;

        for (int i = 0; i < NOF_ETH_PORTS; i++) {
            eth = new EthAid(AIDType.ETH, i+1);
            eth.setPrefix(AIDPrefix.ETH);
            Eths[i] = eth;
            AllEthAids[iEthCPE++] = eth;
            AllEthAidsWithCPEETH[iAidEths++] =  eth;
        }

        for (int i = 0; i < NOF_CPE_ETH_PORTS; i++) {
            CPEs[i] = new EthAid(AIDType.ETH, i+1);
            CPEs[i].setPrefix(AIDPrefix.CPE);
        }

        for (int i = 0; i < NOF_GBE_ETH_PORTS; i++) {
            GBEs[i] = new EthAid(AIDType.ETH, i+1);
            GBEs[i].setPrefix(AIDPrefix.GBE);
            AllEthAids[iEthCPE++] = GBEs[i];
            AllEthAidsWithCPEETH[iAidEths++] =  GBEs[i];
        }

        for (int i = 0; i < NOF_CPE_ETH_PORTS; i++) {
            Hsls[i] = new EthAid(AIDType.ETH, i+1);
            Hsls[i].setPrefix(AIDPrefix.HSL);
            // Always true while NOF_VALID_CPE_ETH_PORTS equals NOF_CPE_ETH_PORTS. A smaller value
            // would leave null entries at the end of AllEthAids.
            if (i<NOF_VALID_CPE_ETH_PORTS)
                AllEthAids[iEthCPE++] = Hsls[i];
        }


        for (int i = 0; i < NOF_CPE_ETH_PORTS; i++) {
            for (int j=0;j<NOF_ETHCPE_PER_CPE_MAX;j++){
                ETHCPEs[i][j] = new EthAid(AIDType.ETH, i+1,j+1);
                ETHCPEs[i][j].setPrefix(AIDPrefix.ETHCPE);
                // ETHCPE() reads the entry assigned two lines above, so that assignment must come
                // first.
                AllEthAidsWithCPEETH[iAidEths++] =
                    ETHCPE(i+1,j+1);
            }
        }
    }

    /**
     * Return a specialized AID
     */
    public static Aid valueOf(String aid_str){
    	// The ETHCPE test must come before the CPE test, because "ETHCPE" also contains "CPE".
    	// Matching is by substring anywhere in the upper-cased text.
    	String port = aid_str.toUpperCase();
    	if (port.indexOf("ETHCPE")!=-1) {
    		Tokenizer t = new Tokenizer(port,"-");
    		// Token 1 is the slot and token 2 the port line, so "ethcpe-3-2" gives ETHCPE(3, 2). A
    		// non-numeric token throws NumberFormatException.
    		return ETHCPE(new Integer(t.getTokenAt(1)).intValue(),new Integer(t.getTokenAt(2)).intValue());
    	}
    	else if (port.indexOf("CPE")!=-1) {
    		Tokenizer t = new Tokenizer(port,"-");
    		return CPE(new Integer(t.getTokenAt(1)).intValue());
    	}
    	else if (port.indexOf("HSL")!=-1) {
    		Tokenizer t = new Tokenizer(port,"-");
    		return Hsl(new Integer(t.getTokenAt(1)).intValue());
    	}
    	else

    		return (Aid.valueOf(aid_str));
    }
}
