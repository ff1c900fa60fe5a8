/*
 * Holds an order number and an order price, both Strings, so the price must be parsed before any
 * arithmetic.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class CreateOrderBean implements Serializable {
    private String order_number;
    private String order_price;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }
}
