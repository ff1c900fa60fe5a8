/*
 * Serializable evaluation entry with id, title, content, create_time, a float grade and a public
 * list of AppraisePicBean items.
 */
package com.lc.yuexiang.bean;

import java.util.ArrayList;
import java.io.Serializable;
import java.util.List;

public class MyEvaluateBean implements Serializable {
    private String content;
    private String create_time;
    private String title;
    /**
     * grade is a float, so fractional values are kept; it is 0.0 when never set.
     */
    private float grade;
    private String id;
    /**
     * Public and preset to an empty list, so callers add to it directly; it has no getter or
     * setter.
     */
    public List<AppraisePicBean> list = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
