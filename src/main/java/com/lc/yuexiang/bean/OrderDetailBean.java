/*
 * Holds one order's detail: status and timestamps, shipping contact fields, a set of price
 * strings, a pay flag, a total count, and line items in the nested Goods class. Every value is
 * stored as given; no method computes real_price from totalprice, coupon_price and freight, or
 * totalnumber from the line items, so those figures are only as consistent as whatever set them.
 */
package com.lc.yuexiang.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * Prints every field including the data list, whose entries render through Goods.toString.
     */
    @Override
    public String toString() {
        return "OrderDetailBean{" +
                "logistics_number='" + logistics_number + '\'' +
                ", state=" + state +
                ", pay_time='" + pay_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", send_out='" + send_out + '\'' +
                ", success_time='" + success_time + '\'' +
                ", address_name='" + address_name + '\'' +
                ", address_title='" + address_title + '\'' +
                ", address_phone='" + address_phone + '\'' +
                ", totalprice='" + totalprice + '\'' +
                ", coupon_price='" + coupon_price + '\'' +
                ", freight='" + freight + '\'' +
                ", real_price='" + real_price + '\'' +
                ", ordernum='" + ordernum + '\'' +
                ", pay=" + pay +
                ", data=" + data +
                ", totalnumber='" + totalnumber + '\'' +
                '}';
    }

    /**
     * 总数量
     */
    private String totalnumber;

    public String getTotalnumber() {
        return totalnumber;
    }

    public void setTotalnumber(String totalnumber) {
        this.totalnumber = totalnumber;
    }

    /**
     * 1支付 0没支付
     */
    private int pay;

    /**
     * Returns 0 for an object whose pay was never set.
     */
    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    private String logistics_number;
    /**
     * state is an int with no codes interpreted here; it is independent of pay and nothing keeps
     * the two consistent.
     */
    private int state;
    /**
     * The time fields are Strings, stored and returned without parsing or format checks.
     */
    private String pay_time;
    private String create_time;
    private String send_out;
    private String success_time;
    private String address_name;
    private String address_title;
    private String address_phone;
    /**
     * The four price fields are Strings; to compare, say, totalprice 100 minus coupon_price 10
     * plus freight 5 against real_price 95, a caller must parse each one first.
     */
    private String totalprice;
    private String coupon_price;
    private String freight;
    private String real_price;
    private String ordernum;
    /**
     * data has package access with no modifier, so classes in this package can read or replace it
     * directly as well as through getData and setData.
     */
    List<Goods> data;

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getSend_out() {
        return send_out;
    }

    public void setSend_out(String send_out) {
        this.send_out = send_out;
    }

    public String getSuccess_time() {
        return success_time;
    }

    public void setSuccess_time(String success_time) {
        this.success_time = success_time;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getAddress_title() {
        return address_title;
    }

    public void setAddress_title(String address_title) {
        this.address_title = address_title;
    }

    public String getAddress_phone() {
        return address_phone;
    }

    public void setAddress_phone(String address_phone) {
        this.address_phone = address_phone;
    }

    public String getTotalprice() {
        return totalprice;
    }

    public void setTotalprice(String totalprice) {
        this.totalprice = totalprice;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getReal_price() {
        return real_price;
    }

    public void setReal_price(String real_price) {
        this.real_price = real_price;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<Goods> getData() {
        return data;
    }

    public void setData(List<Goods> data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Goods can be created and filled without any OrderDetailBean
     * instance; each one carries a picture, titles, unit price, quantity, line price, a type code
     * and an order_pic list.
     */
    public static class Goods {
        /**
         * Prints all eight Goods fields, with order_pic shown through the list's own toString.
         */
        @Override
        public String toString() {
            return "Goods{" +
                    "picurl='" + picurl + '\'' +
                    ", goods_title='" + goods_title + '\'' +
                    ", attr_title='" + attr_title + '\'' +
                    ", one_price='" + one_price + '\'' +
                    ", number='" + number + '\'' +
                    ", price='" + price + '\'' +
                    ", type=" + type +
                    ", order_pic=" + order_pic +
                    '}';
        }

        private String picurl;
        private String goods_title;
        private String attr_title;
        private String one_price;
        /**
         * number, one_price and price are Strings; nothing here checks that price equals one_price
         * times number, for example 2 at 15.00 giving 30.00.
         */
        private String number;
        private String price;
        /**共享图 1  视频 2  冲印 3   相框 4 */
        private int type;

        public List<String> getOrder_pic() {
            return order_pic;
        }

        public void setOrder_pic(List<String> order_pic) {
            this.order_pic = order_pic;
        }

        private List<String> order_pic;

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getAttr_title() {
            return attr_title;
        }

        public void setAttr_title(String attr_title) {
            this.attr_title = attr_title;
        }

        public String getOne_price() {
            return one_price;
        }

        public void setOne_price(String one_price) {
            this.one_price = one_price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * Returns 0 if type was never set, which is none of the listed codes.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
