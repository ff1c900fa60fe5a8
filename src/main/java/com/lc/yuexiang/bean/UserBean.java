/*
 * Carries one user's record as plain data: several identifiers, an integral value, nick and
 * children names, an avatar string, a VIP flag and a relation id. Each field is read and written
 * through a plain getter and setter with no checks, and toString lists every field for logging.
 */
package com.lc.yuexiang.bean;

public class UserBean {

    private String id;
    /**
     * id, user_id, structure_id and organ_id are all kept as Strings, while relation_id below is
     * an int, so the two kinds can't be compared without converting.
     */
    private String user_id;
    private String structure_id;
    private String organ_id;
    /**
     * Stored as a String, so any arithmetic on it needs parsing first.
     */
    private String integral;
    private String nick_name;
    private String children_name;
    private String head_img;
    /**
     * An int flag that reads 0 until it is set, the same as relation_id; nothing here limits it to
     * particular values.
     */
    private int is_vip;

    @Override
    public String toString() {
        return "UserBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", structure_id='" + structure_id + '\'' +
                ", organ_id='" + organ_id + '\'' +
                ", integral='" + integral + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", children_name='" + children_name + '\'' +
                ", head_img='" + head_img + '\'' +
                ", is_vip=" + is_vip +
                ", relation_id=" + relation_id +
                '}';
    }

    /**
     * Declared after toString but still included in it; every setter stores its argument as given,
     * including null for the String fields.
     */
    private int relation_id;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStructure_id() {
        return structure_id;
    }

    public void setStructure_id(String structure_id) {
        this.structure_id = structure_id;
    }

    public String getOrgan_id() {
        return organ_id;
    }

    public void setOrgan_id(String organ_id) {
        this.organ_id = organ_id;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getChildren_name() {
        return children_name;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }
}
