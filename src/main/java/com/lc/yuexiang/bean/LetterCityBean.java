/*
 * Serializable group pairing one letter with a list of CityBean entries; the list is stored by
 * reference and stays null until setList is called.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class LetterCityBean implements Serializable {
    private String letter;
    private List<CityBean> list;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<CityBean> getList() {
        return list;
    }

    public void setList(List<CityBean> list) {
        this.list = list;
    }
}
