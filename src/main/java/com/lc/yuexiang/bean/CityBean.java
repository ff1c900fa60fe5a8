/*
 * Holds one city's code and name, a pcode string and an isSelect flag that starts false.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private String code;
    private String name;
    private boolean isSelect;
    /**
     * pcode has a setter but no getter, so its value is not readable through this class's methods.
     */
    private String pcode;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }
}
