/*
 * Carries one coupon's data as plain stored values, plus a selection flag kept alongside them.
 * Setters store what they are given without checks, and no method derives one field from another.
 */
package com.lc.yuexiang.bean;

public class CouponBean {
    /**
     * Prints every field, isSelect included; a null string field appears as the text null.
     */
    @Override
    public String toString() {
        return "CouponBean{" +
                "id='" + id + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", type='" + type + '\'' +
                ", coupon_title='" + coupon_title + '\'' +
                ", agree_price='" + agree_price + '\'' +
                ", minus_price='" + minus_price + '\'' +
                ", state=" + state +
                ", out_time='" + out_time + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * 是否选中
     */
    private boolean isSelect;

    /**
     * isSelect and setSelect form a boolean property named select; the flag starts false and
     * changes only through setSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    private String id;
    private String coupon_id;
    /**
     * Kept as a String, so comparing it with the codes in the trailing comment needs string
     * equality such as equals("1"), not ==.
     */
    private String type;//1：满减 2：金额
    private String coupon_title;
    /**
     * agree_price and minus_price are Strings; any arithmetic on them requires the caller to parse
     * them first.
     */
    private String agree_price;
    private String minus_price;
    /**
     * An int that reads 0 when never set; no code in this class interprets its values.
     */
    private int state;
    private String out_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public String getAgree_price() {
        return agree_price;
    }

    public void setAgree_price(String agree_price) {
        this.agree_price = agree_price;
    }

    public String getMinus_price() {
        return minus_price;
    }

    public void setMinus_price(String minus_price) {
        this.minus_price = minus_price;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getOut_time() {
        return out_time;
    }

    public void setOut_time(String out_time) {
        this.out_time = out_time;
    }
}
