/*
 * Holds one photo's detail: ids, picture, creation time, shot name, price fields, and VIP, collect
 * and watermark flags. It is Serializable, and every field is a String or a primitive, so
 * serializing it pulls in no other application class. Three fields are public and the rest
 * private, yet all have getters and setters.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class PhotoDetailBean implements Serializable{
    /**
     * Prints all twelve fields; the doubles use Java's default double format, so 9.9 prints as 9.9
     * and 10 as 10.0.
     */
    @Override
    public String toString() {
        return "PhotoDetailBean{" +
                "frames_id='" + frames_id + '\'' +
                ", picurl='" + picurl + '\'' +
                ", create_time='" + create_time + '\'' +
                ", shot_name='" + shot_name + '\'' +
                ", shot_id='" + shot_id + '\'' +
                ", price=" + price +
                ", task_id='" + task_id + '\'' +
                ", is_vip=" + is_vip +
                ", is_collect=" + is_collect +
                ", is_has_water=" + is_has_water +
                ", marketprice=" + marketprice +
                ", vipprice=" + vipprice +
                '}';
    }

    /**
     * 原价格
     */
    public double marketprice;

    /**
     * marketprice and vipprice are public, so code can change them directly without the setters.
     */
    public double getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(double marketprice) {
        this.marketprice = marketprice;
    }

    /**
     * 会员价格
     */
    public double vipprice;

    public double getVipprice() {
        return vipprice;
    }

    public void setVipprice(double vipprice) {
        this.vipprice = vipprice;
    }

    /**
     * 1：有水印 0：无水印
     */
    public int is_has_water;

    /**
     * Reads 0 until set; nothing here alters the picture based on it.
     */
    public int getIs_has_water() {
        return is_has_water;
    }

    public void setIs_has_water(int is_has_water) {
        this.is_has_water = is_has_water;
    }

    /**
     * 流水号
     */
    private String task_id;
    /**
     * 1:会员 0：非会员
     */
    private int is_vip;
    /**
     * 1:收藏 0:否
     */
    private int is_collect;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    /**
     * is_vip here is a per-object int; setting it does not change which price getPrice returns.
     */
    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    private String frames_id;
    private String picurl;
    private String create_time;
    private String shot_name;
    private String shot_id;
    /**
     * Explicitly starts at 0, the same value a double field gets by default.
     */
    private double price = 0;

    public String getShot_id() {
        return shot_id;
    }

    public void setShot_id(String shot_id) {
        this.shot_id = shot_id;
    }

    public String getFrames_id() {
        return frames_id;
    }

    public void setFrames_id(String frames_id) {
        this.frames_id = frames_id;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getShot_name() {
        return shot_name;
    }

    public void setShot_name(String shot_name) {
        this.shot_name = shot_name;
    }

    /**
     * price is a third double separate from marketprice and vipprice; none is derived from another
     * here.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

}
