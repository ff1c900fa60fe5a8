/*
 * Holds one album entry: an id, a title, a list of picture strings, a long time value and a total
 * count. Serializable lets it be placed in an Intent or Bundle, provided the list object assigned
 * to picarr is serializable too.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class AblumBean implements Serializable {
    private String id;
    private List<String> picarr;
    private long time;
    private String title;
    /**
     * total_count is a String rather than a number, so any arithmetic on it needs parsing first.
     */
    private String total_count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getPicarr() {
        return picarr;
    }

    public void setPicarr(List<String> picarr) {
        this.picarr = picarr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
