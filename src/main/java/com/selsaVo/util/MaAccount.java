/*
 * Serializable holder of one user name, an IP address and two passwords, one for CO and one for
 * RT. Names and passwords pass through code on the way in and decode on the way out. Both return
 * their argument unchanged, so the getters return exactly what was given. The IP is stored without
 * either step.
 */
package com.selsaVo.util;

import java.io.Serializable;

public class MaAccount implements Serializable {
    String user;
    String passwordCo;
    String passwordRt;
    String ip;

    public MaAccount(String user, String ip, String passwordCo, String passwordRt)
    {
        this.user = code(user);
        this.passwordCo = code(passwordCo);
        this.passwordRt = code(passwordRt);
        this.ip = ip;
    }


    public String getUser() {
        return decode(user);
    }
    public String  getPasswordCo() {
         return decode(passwordCo);
    }
    public String  getPasswordRt() {
         return decode(passwordRt);
    }

    public String  getIp() {
        return ip;
    }
    private String code(String val) {
        return val;
    }

    private String decode(String val) {
        return val;
    }

}
