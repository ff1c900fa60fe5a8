/*
 * Holds three agreement strings, server_agree, secret_agree and agree, and is Serializable; its
 * fields are all Strings, so serialization depends on no other application class.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class ServiceHttpBean implements Serializable {
    /**
     * Quotes each value, so an unset field prints as 'null'.
     */
    @Override
    public String toString() {
        return "ServiceHttpBean{" +
                "server_agree='" + server_agree + '\'' +
                ", secret_agree='" + secret_agree + '\'' +
                ", agree='" + agree + '\'' +
                '}';
    }

    private String server_agree;
    private String secret_agree;
    private String agree;

    /**
     * Getters return the stored strings unchanged, null when never set.
     */
    public String getServer_agree() {
        return server_agree;
    }

    public void setServer_agree(String server_agree) {
        this.server_agree = server_agree;
    }

    public String getSecret_agree() {
        return secret_agree;
    }

    public void setSecret_agree(String secret_agree) {
        this.secret_agree = secret_agree;
    }

    public String getAgree() {
        return agree;
    }

    public void setAgree(String agree) {
        this.agree = agree;
    }
}
