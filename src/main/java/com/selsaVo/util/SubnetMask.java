package com.selsaVo.util;

import java.util.ArrayList;

public class SubnetMask extends IPAddress
{
    /**
     * Built during class initialization, so a rejected mask here would make the class fail to
     * load.
     */
    public static SubnetMask EMPTY_MASK = new SubnetMask("0.0.0.0");
    public static SubnetMask FULL_MASK = new SubnetMask("255.255.255.255");

    public SubnetMask (String mask)
    {
        super(mask);
        if (!isValidSubnetMask(mask))
            throw new IllegalArgumentException("Invalid Subnet Mask: " + mask);
    }

    public static boolean isValidSubnetMask(String mask)
    {
        int [] maskdigit = toBinaryArray(IPAddress.getAsInt(mask));

        boolean isSequenceOfOnes = true;
        for (int i = maskdigit.length - 1; i >= 0; i--)
        {
            isSequenceOfOnes &= (maskdigit[i] == 1);
            if (!isSequenceOfOnes && (maskdigit[i] == 1))
                return false;
        }
        
        return true;
    }
    
    public static boolean isOnSameSubnet(IPAddress[] addrs, SubnetMask mask)
    {
        //remove ip addresses that have 0.0.0.0
        ArrayList list = new ArrayList();
        for (int i = 0; i < addrs.length; i++)
            if (!addrs[i].toString().equals("0.0.0.0"))
                list.add(addrs[i]);
        
        IPAddress[] ips = new IPAddress[list.size()];
        list.toArray(ips);
        
        // With fewer than two addresses left there is nothing to compare.
        if (ips.length < 2)
            return true;
        
        //Get binary array for mask
        int[] maskDigits = toBinaryArray(IPAddress.getAsInt(mask.toString()));
        //Get binary return value for ips
        int[][] ipsDigits = new int[ips.length][];
        int i;
        for (i = 0; i < ips.length; i++)
            ipsDigits[i] = toBinaryArray(IPAddress.getAsInt(ips[i].toString()));
        
        //Compare ips digits if there is a difference in the relevant digit of the mask value
        boolean isOnSameSubnet = true;
        for (i = maskDigits.length - 1; i >= 0; i--)
        {
            //Did we reach the end of the ones of the subnet mask ?
            if (maskDigits[i] != 1)
                break;
            
            //Check that all ips bits are same for the relevant mask.
            int bin_val = ipsDigits[0][i];
            for (int j = 0; j < ips.length; j++)
            {
                if (ipsDigits[j][i] != bin_val)
                {
                    isOnSameSubnet = false;
                    // Leaves only the inner loop; the outer loop continues, but the result is
                    // already false.
                    break;
                }
            }
        }
        
        return isOnSameSubnet;
    }

    private static int[] toBinaryArray (long ip)
    {        
        int[] digits = new int[32];
        
        int i = digits.length - 1;
        while (i >= 0)
        {
            // digits[i] holds bit i, so digits[31] is the most significant bit.
            if ((ip & (1 << i)) != 0)
                digits[i] = 1;
            else
                digits[i] = 0;
            i--;
        }
        
        return digits;
    }
    
    /**
     * Returns false for every input, so no value is treated as an illegal range for a mask.
     */
    protected boolean isIllegalRange (String address) 
    {return false;}
            
    public static void main(String[] args)
    {
        // Prints false: bit 0 is set after zero bits.
        System.out.println(isValidSubnetMask("0.0.0.1"));
    }
}
