/*
 * Turns one Properties set into a key pair on disk, reporting success as a boolean instead of
 * throwing.
 */
package com.selsaVo.util;

import com.jcraft.jsch.JSch;
import com.jcraft.jsch.KeyPair;

import java.util.Properties;

/**
 * Generates an SSH client key pair with JSch: the private key goes to the "keyfile" file in
 * OpenSSH format, encrypted with "password" unless that is empty, and the public key to the same
 * name plus ".pub", in the one-line OpenSSH form ending with "comment".
 */
public class GenerateKeyPair
{
    /**
     * @param props algorithm (DSA or RSA), bits, keyfile, password, comment; format is openssh
     * and subject has no place in that format.
     * @return true when both files were written.
     */
    public boolean generate(Properties props)
    {
        try
        {
            // Any algorithm but RSA, in any letter case, gives DSA. A missing algorithm, bits or
            // password property fails with an exception that the catch below turns into false.
            int type = props.getProperty("algorithm").equalsIgnoreCase("RSA") ? KeyPair.RSA : KeyPair.DSA;
            KeyPair pair = KeyPair.genKeyPair(new JSch(), type, Integer.parseInt(props.getProperty("bits")));
            String password = props.getProperty("password");
            String keyFile = props.getProperty("keyfile");
            pair.writePrivateKey(keyFile, password.length() == 0 ? null : password.getBytes());
            pair.writePublicKey(keyFile + ".pub", props.getProperty("comment"));
            // dispose releases the pair's key data once both files are written.
            pair.dispose();
            return true;
        }
        catch (Exception exc)
        {
            exc.printStackTrace();
            return false;
        }
    }
}
