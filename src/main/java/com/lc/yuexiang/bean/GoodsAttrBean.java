/*
 * Serializable description of one goods attribute option: its own id, a goods_id, attribute text,
 * a picture string and several price strings, plus a selection flag.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class GoodsAttrBean implements Serializable {
    private String attribute;
    private String homenum;
    /**
     * All price fields are Strings, so they are shown as given and any arithmetic needs parsing
     * first; nothing here checks their format.
     */
    private String marketprice;
    private String picurl2;
    private String vipprice;
    /**
     * Defaults to false; the flag belongs to this one option only, so keeping a single option
     * selected among several is up to the caller.
     */
    private boolean isSelect;
    /**
     * Kept apart from id below; the class does not check that either is set.
     */
    private String goods_id;
    private String id;
    private String price;

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getHomenum() {
        return homenum;
    }

    public void setHomenum(String homenum) {
        this.homenum = homenum;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getPicurl2() {
        return picurl2;
    }

    public void setPicurl2(String picurl2) {
        this.picurl2 = picurl2;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
