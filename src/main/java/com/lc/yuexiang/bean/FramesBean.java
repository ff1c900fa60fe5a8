/*
 * Holds one frames entry: an id, a title, an intro, a picture URL, a market price, a buy count and
 * an int type. All values are stored as given, and Serializable lets the entry travel in an
 * Intent.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class FramesBean implements Serializable {
    private String id;
    private String intro;
    /**
     * marketprice is a String, so any price arithmetic needs parsing first.
     */
    private String marketprice;
    private String picurl;
    private String title;
    /**
     * type is an int defaulting to 0, while buy_count is a String, so counting or comparing
     * buy_count needs parsing first.
     */
    private int type;
    private String buy_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }
}
