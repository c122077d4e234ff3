package com.selsaVo.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * The Class Persistency.
 *
 */
public class Persistency
{
    private static final String FILE_NAME = "persistency.txt";
    private static Properties properties;

    static
    {
        load();
    }

    private Persistency()
    {
    }
    
    public static void setProperty(String property, String value)
    {
        properties.setProperty(property, value == null ? "" : value);
    }
    
    public static void setProperty(String property, boolean value)
    {
        properties.setProperty(property, String.valueOf(value));
    }
    
    public static void setProperty(String property, int value)
    {
        properties.setProperty(property, String.valueOf(value));
    }
    
    public static String getProperty(String property)
    {
        return properties.getProperty(property);
    }

    public static Boolean getBooleanProperty(String property)
    {
        Boolean ret = null;
        String ret_str = properties.getProperty(property);
        if (ret_str != null)
            try { ret = Boolean.valueOf(ret_str); } catch (Exception exc) {};
        
        return ret;
    }
    
    public static Integer getIntegerProperty(String property)
    {
        Integer ret = null;
        String ret_str = properties.getProperty(property);
        if (ret_str != null)
            try { ret = Integer.valueOf(ret_str); } catch (Exception exc) {};
        
        return ret;
    }
    
    public static void save()
    {
        try
        {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(FILE_NAME));
            properties.store(out, "Acme Systems. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
            out.close();
        }
        catch (Exception exc)
        {
        }
    }
    
    public static void save(String path)
    {
        try
        {
            BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(path + FILE_NAME));
            properties.store(out, "Acme Systems. MetaASSIST Persistency. Do not edit manually !!");
            out.flush();
            out.close();
        }
        catch (Exception exc)
        {
        }
    }
    
    public static void load()
    {
        properties = new Properties();
        
        try
        {
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(FILE_NAME));
            properties.load(in);
            in.close();
        }
        catch (Exception exc) 
        {
        }
    }
}
