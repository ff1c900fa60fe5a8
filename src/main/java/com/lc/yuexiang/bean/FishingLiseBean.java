/*
 * Holds one picture item: id and title, three picture URLs (picurl, use_picurl and water_picurl),
 * three prices as Strings (price, marketprice and vipprice), the int fields is_buy, is_has_water
 * and state, width and height as longs, and a UI isSelect flag. Every numeric and boolean field
 * starts at 0 or false until set.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class FishingLiseBean implements Serializable {
    private String id;
    private String marketprice;
    private String picurl;
    private String title;
    private String use_picurl;
    private String vipprice;
    /**
     * is_buy and is_has_water are ints, not booleans. Both default to 0, and this class does not
     * restrict them to 0 or 1.
     */
    private int is_buy;
    private int is_has_water;
    private boolean isSelect;
    /**
     * Both dimensions default to 0, so a ratio computed before they are set divides by zero.
     * Integer division also truncates: 300 / 400 gives 0.
     */
    private long height;
    private long width;
    /**
     * Stored as a String like the other prices, so any sum needs parsing first.
     */
    private String price;
    /**
     * Only a setter exists for water_picurl, so this class exposes no getter for it.
     */
    private String water_picurl;
    /**
     * Defaults to 0; no values are defined here.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUse_picurl() {
        return use_picurl;
    }

    public void setUse_picurl(String use_picurl) {
        this.use_picurl = use_picurl;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_has_water() {
        return is_has_water;
    }

    public void setIs_has_water(int is_has_water) {
        this.is_has_water = is_has_water;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public long getHeight() {
        return height;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public long getWidth() {
        return width;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setWater_picurl(String water_picurl) {
        this.water_picurl = water_picurl;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
