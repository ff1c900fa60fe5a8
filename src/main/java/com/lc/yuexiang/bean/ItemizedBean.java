/*
 * Serializable line of a money record: content text, an amount, an end amount, an int type and a
 * create_time string.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class ItemizedBean implements Serializable {
    private String content;
    /**
     * Both money values are Strings, so nothing is summed here; any check that end_money follows
     * from money must parse them first.
     */
    private String end_money;
    private String money;
    private int type;
    private String create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_money() {
        return end_money;
    }

    public void setEnd_money(String end_money) {
        this.end_money = end_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
