/*
 * Holds a MAC address in TL1 form. The address is checked by TL1InputVerifier and padded on the
 * left with zeros to twelve characters when shorter. Equality and hashing compare the form with
 * dashes removed, while compareTo and toString use the stored padded string.
 */
package com.selsaVo.util;

import java.io.Serializable;

public class MACAddress implements Serializable {

    protected  String tl1Address;

    protected String canonicalAddress;

    protected MACAddress(){};
    public MACAddress(String address){
        if(TL1InputVerifier.verify(TL1InputVerifier.TL1MACADDR_FIELD,address)){
            tl1Address = address;
            // Example: 1A2B3C has 6 characters, so six zeros go in front to give 0000001A2B3C; the
            // loop bound comes from the unpadded value, which does not change while buf grows.
            if (tl1Address.length() < 12) {
                StringBuffer buf = new StringBuffer(12);
                for (int i = 0; i < 12 - tl1Address.length(); i++) {
                    buf.append("0");
                }
                buf.append(tl1Address);
                tl1Address = buf.toString();
            }
        }else{
            throw new IllegalArgumentException("Invalid TL1 Address "+address);
        }

    }

    public boolean equals(Object other_addr){
        return other_addr != null
                && other_addr instanceof MACAddress && getStripMAC((MACAddress) other_addr).equals(getStripMAC(this));
    }

    public int hashCode(){
        return getStripMAC(this).hashCode();
    }

    public static MACAddress valueOf(String address){
        return new MACAddress(address);
    }

    public String toString(){
        return tl1Address;
    }

    /**
     * Casts without a check, so an argument that is not a MACAddress throws ClassCastException;
     * the order is plain string order of the padded form, dashes included.
     */
    public int compareTo(Object other_mac){
        return tl1Address.compareTo(((MACAddress)other_mac).tl1Address);
    }

    /**
     * <BR><B>Description:</B> represents MAC address string in unconditional format
     * <BR><B>@exception:</B>
     * <BR><B>@param:</B>
     * <BR><B>@return:</B> The canonical form of MAC
     */

    public String toCanonicalString(){
        return canonicalAddress;
    }

    /**
     * Joins the dash-separated tokens, e.g. 00-1A-2B-3C-4D-5E becomes 001A2B3C4D5E; an address
     * without dashes is returned as it is.
     */
    public String  getStripMAC(MACAddress mac) {
        if(mac.toString().indexOf("-")==-1){
            return mac.toString();
        }
        String ret = "";
        Tokenizer t  = new Tokenizer(mac.toString(), "-");
        for (int i = 0; i < t.countTokens(); i++) {
            ret += t.getTokenAt(i);
        }
        return ret;
    }
    public static void main(String[] args){
        System.out.println(MACAddress.valueOf("121212121212").toString());
    }
}
