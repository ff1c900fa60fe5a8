/*
 * Serializable record with id, name, content, a time string, a create_time string, an int status,
 * an int step and a vero_id.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class VaccinationBean implements Serializable {
    private String content;
    private String id;
    private String name;
    /**
     * time and create_time are separate Strings; neither is parsed or compared with the other
     * here.
     */
    private String time;
    /**
     * status and step are ints that default to 0 when unset, so a missing value reads the same as
     * an explicit 0.
     */
    private int status;
    private String create_time;
    private String vero_id;
    private int step;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setVero_id(String vero_id) {
        this.vero_id = vero_id;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
