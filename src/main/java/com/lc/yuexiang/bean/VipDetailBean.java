/*
 * Serializable detail with an end_time string, a vip_price string and an int is_vip.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class VipDetailBean implements Serializable {
    private String end_time;
    private String vip_price;
    /**
     * is_vip is an int, not a boolean, so callers test its value; it is 0 when never set.
     */
    private int is_vip;

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }
}
