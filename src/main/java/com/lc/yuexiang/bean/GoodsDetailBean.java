/*
 * Gathers one product's detail data: banner images in picarr, size groups in attr, attribute
 * entries in goodsattr, one review in evaluate_content, and prices, counts and text as Strings.
 * Size choices nest two levels deep, since each ChooseSizeBean in attr holds its own title and
 * list of GoodsSizeBean. All values pass through unchanged; no method computes a price or count,
 * and getters return the stored lists and objects themselves rather than copies.
 */
package com.lc.yuexiang.bean;

import java.util.List;

public class GoodsDetailBean {
    /**
     * Prints all eighteen fields; lists and the nested review print through their elements' own
     * toString, and unset references print as null.
     */
    @Override
    public String toString() {
        return "GoodsDetailBean{" +
                "picarr=" + picarr +
                ", is_vip=" + is_vip +
                ", is_collect=" + is_collect +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", marketprice='" + marketprice + '\'' +
                ", vipprice='" + vipprice + '\'' +
                ", buy_count='" + buy_count + '\'' +
                ", content='" + content + '\'' +
                ", type='" + type + '\'' +
                ", attrtitle='" + attrtitle + '\'' +
                ", attrcount='" + attrcount + '\'' +
                ", evaluate_count='" + evaluate_count + '\'' +
                ", evaluate_content=" + evaluate_content +
                ", web_url='" + web_url + '\'' +
                ", attr=" + attr +
                ", goodsattr=" + goodsattr +
                ", picurl='" + picurl + '\'' +
                '}';
    }

    /**
     * picurl is a single image string, separate from the picarr list; nothing here keeps the two
     * in step.
     */
    private String picurl;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /**
     * 属性
     */
    private List<GoodsAttrBean> goodsattr;

    /**
     * Returns null when no list was set, so callers iterating it need a null check.
     */
    public List<GoodsAttrBean> getGoodsattr() {
        return goodsattr;
    }

    public void setGoodsattr(List<GoodsAttrBean> goodsattr) {
        this.goodsattr = goodsattr;
    }

    public List<ChooseSizeBean> getAttr() {
        return attr;
    }

    public void setAttr(List<ChooseSizeBean> attr) {
        this.attr = attr;
    }

    /**
     * Declared after its accessors, which has no effect; each element groups one title with its
     * own size list.
     */
    private List<ChooseSizeBean> attr;

    public List<GoodsBannerBean> getPicarr() {
        return picarr;
    }

    public void setPicarr(List<GoodsBannerBean> picarr) {
        this.picarr = picarr;
    }

    /**
     * 图片
     */
    private List<GoodsBannerBean> picarr;

    /**
     * is_vip and is_collect are int flags; both read 0 until set.
     */
    private int is_vip;
    private int is_collect;
    private String id;
    private String title;
    /**
     * marketprice and vipprice are Strings, so choosing or comparing prices requires parsing them;
     * nothing here picks between them by is_vip.
     */
    private String marketprice;
    private String vipprice;
    private String buy_count;
    private String content;
    private String type;
    private String attrtitle;
    /**
     * attrcount, like evaluate_count and buy_count, is text; it is not checked against the size of
     * attr or goodsattr.
     */
    private String attrcount;
    private String evaluate_count;
    private AppraiseBean evaluate_content;
    private String web_url;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMarketprice() {
        return marketprice;
    }

    public void setMarketprice(String marketprice) {
        this.marketprice = marketprice;
    }

    public String getVipprice() {
        return vipprice;
    }

    public void setVipprice(String vipprice) {
        this.vipprice = vipprice;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttrtitle() {
        return attrtitle;
    }

    public void setAttrtitle(String attrtitle) {
        this.attrtitle = attrtitle;
    }

    public String getAttrcount() {
        return attrcount;
    }

    public void setAttrcount(String attrcount) {
        this.attrcount = attrcount;
    }

    public String getEvaluate_count() {
        return evaluate_count;
    }

    public void setEvaluate_count(String evaluate_count) {
        this.evaluate_count = evaluate_count;
    }

    public AppraiseBean getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(AppraiseBean evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
