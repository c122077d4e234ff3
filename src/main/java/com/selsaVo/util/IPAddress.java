/*
 * Holds an IPv4 address as its dotted string. The string is accepted only if it passes
 * TL1InputVerifier's IP field check and is not the all-ones value. Equality and hashing use that
 * exact string, so two spellings of the same numeric address are not equal. The static helpers
 * work on plain strings without building an instance.
 */
package com.selsaVo.util;

import java.io.Serializable;
import java.util.StringTokenizer;

public class IPAddress implements Serializable {

    public static final String EMPTY_IP = "0.0.0.0";
    public static final String ILLEGAL_IP = "255.255.255.255";

    protected String address;

    /**
     * <BR><B>Signature:</B> IPAddress()
     * <BR><B>Description:</B> Constructs IPAddress object without an address
     */
    protected IPAddress(){ };

    /**
     * Input that fails the verifier or equals ILLEGAL_IP throws IllegalArgumentException; valid
     * input is stored as given.
     */
    public IPAddress(String address){
        if(!TL1InputVerifier.verify(TL1InputVerifier.IPADDR_FIELD,address)){
            throw new  IllegalArgumentException("Invalid Address: "+address);
        }
        if(isIllegalRange(address)){
            throw new  IllegalArgumentException("Invalid Address: "+address);
        }
        StringTokenizer str = new StringTokenizer(address, ".");
        this.address = address;
    }

    public String toString(){
        return address;
    }

    public boolean equals(Object other_addr){
        return other_addr != null &&
                other_addr instanceof IPAddress &&
                other_addr.toString().equals(address);
    }

    public int hashCode(){
        return address == null ? 0 : address.hashCode();
    }

    public static IPAddress valueOf(String address){
        return new IPAddress(address);
    }

    /**
     * <BR><B>Signature:</B> getAsInt()
     * <BR><B>Description:</B> The current IP address in long format
     * <BR><B>@exception:</B>
     * <BR><B>@return:</B> long value
     */
    public static long getAsInt(String addr) {
        StringTokenizer str = new StringTokenizer(addr, ".");
        long rez = Long.parseLong(str.nextToken()) << 24;
        rez |= Long.parseLong(str.nextToken()) << 16;
        rez |= Long.parseLong(str.nextToken()) << 8;
        rez |= Long.parseLong(str.nextToken());

        return rez;
    }

    /**
     * Called from the constructor before the address is stored.
     */
    protected boolean isIllegalRange(String address){
        return address.equals(ILLEGAL_IP);
    }

    public boolean isEmpty() {
    	return address.equals(EMPTY_IP);
    }
    
    public static boolean isEmpty(String ip){
        long ipInt = getAsInt(ip);
        if (ipInt == 0) {
            return true;
        }
        return false;
    }
}
