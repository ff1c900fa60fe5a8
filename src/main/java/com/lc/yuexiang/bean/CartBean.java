/*
 * Models one cart group: a title, an int type, an allSelect flag and its CartItem list in
 * goods_arr. CartItem holds one line, with ids for the item, attr, frame, task and user, prices
 * and counts as Strings, a picture URL and its own isSelect flag. The group flag and the item
 * flags are separate fields, and nothing here keeps allSelect in step with the items' isSelect.
 * Code that toggles one must update the other. FramesIds declares no fields and is the element
 * type of frames_ids.
 */
package com.lc.yuexiang.bean;

import java.io.Serializable;
import java.util.List;

public class CartBean implements Serializable {
    /**
     * Null until set. The getter returns the stored list itself, so edits through it change this
     * group.
     */
    private List<CartItem> goods_arr;
    private String title;
    private int type;
    /**
     * Defaults to false; it is not recomputed when items change.
     */
    private boolean allSelect;

    public List<CartItem> getGoods_arr() {
        return goods_arr;
    }

    public void setGoods_arr(List<CartItem> goods_arr) {
        this.goods_arr = goods_arr;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }

    /**
     * Static, so items can be created without a CartBean instance. It must be Serializable because
     * CartBean's list holds these items.
     */
    public static class CartItem implements Serializable {
        private String attr;
        private String attr_id;
        private String frames_id;
        private String id;
        /**
         * marketprice, price and vipprice are Strings such as "12.50". Computing a total means
         * parsing each one, and parsing a null or non-numeric value throws.
         */
        private String marketprice;
        private String number;
        private String pic_total;
        private String picurl;
        private String price;
        private String selected_count;
        private String task_id;
        private String title;
        private String type;
        private String vipprice;
        /**
         * Each item's selection starts false and is independent of the group's allSelect.
         */
        private boolean isSelect;
        /**
         * Set through setFrames_ids; this class offers no getter for it, and the same is true of
         * limited_status.
         */
        private List<FramesIds> frames_ids;
        private String limited_status;
        private String user_id;

        public String getAttr() {
            return attr;
        }

        public void setAttr(String attr) {
            this.attr = attr;
        }

        public String getAttr_id() {
            return attr_id;
        }

        public void setAttr_id(String attr_id) {
            this.attr_id = attr_id;
        }

        public String getFrames_id() {
            return frames_id;
        }

        public void setFrames_id(String frames_id) {
            this.frames_id = frames_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMarketprice() {
            return marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPic_total() {
            return pic_total;
        }

        public void setPic_total(String pic_total) {
            this.pic_total = pic_total;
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

        public String getSelected_count() {
            return selected_count;
        }

        public void setSelected_count(String selected_count) {
            this.selected_count = selected_count;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVipprice() {
            return vipprice;
        }

        public void setVipprice(String vipprice) {
            this.vipprice = vipprice;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }

        public void setFrames_ids(List<FramesIds> frames_ids) {
            this.frames_ids = frames_ids;
        }

        public void setLimited_status(String limited_status) {
            this.limited_status = limited_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Declares no fields or methods, so each instance carries no data of its own.
     */
    public static class FramesIds implements Serializable {
    }
}
