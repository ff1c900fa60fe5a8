/*
 * Holds one address record: the id, a name and phone, the address text, an area id with its own
 * area_info text, and an int status. The setters do no validation.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class AddressBean implements Serializable {
    private String address;
    private String area_id;
    /**
     * area_info is stored independently of area_id; setting one does not update the other, so
     * callers keep them consistent.
     */
    private String area_info;
    private String id;
    private String name;
    private String phone;
    /**
     * A plain int that defaults to 0 until set; this class attaches no meaning to its values.
     */
    private int status;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_info() {
        return area_info;
    }

    public void setArea_info(String area_info) {
        this.area_info = area_info;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
