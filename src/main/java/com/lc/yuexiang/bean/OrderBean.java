/*
 * Serializable order with its id, order number, creation time, logistics number, total price and
 * count as Strings, int pay and state codes, and a list of nested Goods lines. Each Goods line
 * repeats its own pay and state next to its title, attribute title, number, unit price, line
 * price, picture and an int type. The order and its lines are filled independently through
 * setters; nothing here keeps the line values consistent with the order's.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    private String create_time;
    private String logistics_number;
    private String ordernum;
    /**
     * total_price and count are Strings and are not derived from list; they hold whatever the
     * source supplied, so checking them against the lines requires parsing.
     */
    private String total_price;
    /**
     * Has no default, so getList returns null until setList is called; setList keeps the caller's
     * list itself, so later changes to that list show here.
     */
    private List<Goods> list;
    /**
     * pay and state are int codes that default to 0; their meanings are not defined in this class.
     */
    private int pay;
    private int state;
    private String count;
    private String id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public void setOrdernum(String ordernum) {
        this.ordernum = ordernum;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public List<Goods> getList() {
        return list;
    }

    public void setList(List<Goods> list) {
        this.list = list;
    }

    public int getPay() {
        return pay;
    }

    public void setPay(int pay) {
        this.pay = pay;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Static nested and Serializable so each line is serialized with the order; it holds no
     * reference back to its OrderBean.
     */
    public static class Goods implements Serializable {
        private String attr_title;
        private String goods_title;
        private String number;
        /**
         * one_price, price and number are Strings and nothing computes one from the others, e.g.
         * one_price "2.50" and number "3" do not produce price "7.50" here.
         */
        private String one_price;
        private String picurl;
        private String price;
        private int type;
        private int pay;
        private int state;

        public String getAttr_title() {
            return attr_title;
        }

        public void setAttr_title(String attr_title) {
            this.attr_title = attr_title;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public void setGoods_title(String goods_title) {
            this.goods_title = goods_title;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getOne_price() {
            return one_price;
        }

        public void setOne_price(String one_price) {
            this.one_price = one_price;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
