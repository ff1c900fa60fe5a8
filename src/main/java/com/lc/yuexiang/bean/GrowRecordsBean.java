/*
 * Serializable growth record holding its id, a user_id, height and weight, and two time strings,
 * create_time and year_time.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class GrowRecordsBean implements Serializable {
    private String create_time;
    /**
     * Height and weight are Strings, not numbers, so their unit and format are whatever the source
     * supplies and they must be parsed before any comparison or arithmetic.
     */
    private String height;
    private String id;
    private String weight;
    private String year_time;
    private String user_id;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getYear_time() {
        return year_time;
    }

    public void setYear_time(String year_time) {
        this.year_time = year_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
