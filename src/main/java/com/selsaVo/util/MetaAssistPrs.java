/*
 * Saves and loads one MaAccount object with Java object serialization, in a file named
 * MaAccount.dat. Each method is synchronized on the instance, so calls through one shared instance
 * do not overlap, while separate instances are not coordinated. Failures are reported only by a
 * message on standard output: the read then returns null and the writes return normally.
 */
package com.selsaVo.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class MetaAssistPrs
{
    private final String FILENAME = "MaAccount.dat";

    public synchronized MaAccount getMaAccount ()
    {
        try
        {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILENAME));
            // A file holding some other type makes this cast throw ClassCastException, which the
            // last catch turns into a null result like any other read failure.
            MaAccount maAccount = (MaAccount)in.readObject();
            in.close();
            return maAccount;
        }
        catch (ClassNotFoundException e)
        {
            System.out.println("getMaAccount faild: ClassNotFoundException ");
        }
        catch (IOException e)
        {
            System.out.print("getMaAccount faild: IOException " + e.getMessage());
        }
        catch (Exception e)
        {
            System.out.print("getMaAccount faild: Exception " + e.getMessage());
        }
        return null;
    }

    public synchronized void storeMaAccount (MaAccount maAccount)
    {
        try
        {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILENAME));
            out.writeObject(maAccount);
            out.close();
        }
        catch (IOException e)
        {
            System.out.print("storeMaAccount faild: IOException " + e.getMessage());
        }
        catch (Exception e)
        {
            System.out.print("storeMaAccount faild: Exception " + e.getMessage());
        }
    }
    
    public synchronized void storeMaAccount (MaAccount maAccount, String path)
    {
        try
        {
            // The path is prefixed exactly as given, so it needs its own trailing separator:
            // "data/" gives "data/MaAccount.dat", while "data" gives "dataMaAccount.dat".
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path+FILENAME));
            out.writeObject(maAccount);
            out.close();
        }
        catch (IOException e)
        {
            System.out.print("storeMaAccount faild: IOException " + e.getMessage());
        }
        catch (Exception e)
        {
            System.out.print("storeMaAccount faild: Exception " + e.getMessage());
        }
    }    
}
