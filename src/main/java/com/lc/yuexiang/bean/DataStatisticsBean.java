/*
 * Holds a set of statistics figures, each stored as a String rather than a number. Values pass
 * through unchanged: setters store, getters return, and toString lists all eight fields for
 * logging.
 */
package com.lc.yuexiang.bean;

public class DataStatisticsBean {
    /**
     * Wraps each String value in single quotes, so a null field prints as 'null' and an empty one
     * as ''.
     */
    @Override
    public String toString() {
        return "DataStatisticsBean{" +
                "top_total_user='" + top_total_user + '\'' +
                ", yesterday_user='" + yesterday_user + '\'' +
                ", vip_user='" + vip_user + '\'' +
                ", down_total_user='" + down_total_user + '\'' +
                ", buy_count='" + buy_count + '\'' +
                ", free_down_photo='" + free_down_photo + '\'' +
                ", free_down_person='" + free_down_person + '\'' +
                ", total_sale='" + total_sale + '\'' +
                '}';
    }

    /**
     * Every count here is a String, so summing or comparing them numerically means parsing first;
     * an empty or non-numeric value would fail such parsing.
     */
    private String top_total_user;
    private String yesterday_user;
    private String vip_user;
    private String down_total_user;
    private String buy_count;
    private String free_down_photo;
    /**
     * free_down_photo and free_down_person are stored separately; nothing here relates one to the
     * other.
     */
    private String free_down_person;

    public String getFree_down_photo() {
        return free_down_photo;
    }

    public void setFree_down_photo(String free_down_photo) {
        this.free_down_photo = free_down_photo;
    }

    public String getFree_down_person() {
        return free_down_person;
    }

    public void setFree_down_person(String free_down_person) {
        this.free_down_person = free_down_person;
    }

    public String getTotal_sale() {
        return total_sale;
    }

    public void setTotal_sale(String total_sale) {
        this.total_sale = total_sale;
    }

    /**
     * Declared after its accessors; Java field order has no effect on behavior, and toString still
     * prints it last.
     */
    private String total_sale;

    public String getTop_total_user() {
        return top_total_user;
    }

    public void setTop_total_user(String top_total_user) {
        this.top_total_user = top_total_user;
    }

    public String getYesterday_user() {
        return yesterday_user;
    }

    public void setYesterday_user(String yesterday_user) {
        this.yesterday_user = yesterday_user;
    }

    public String getVip_user() {
        return vip_user;
    }

    public void setVip_user(String vip_user) {
        this.vip_user = vip_user;
    }

    public String getDown_total_user() {
        return down_total_user;
    }

    public void setDown_total_user(String down_total_user) {
        this.down_total_user = down_total_user;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }
}
