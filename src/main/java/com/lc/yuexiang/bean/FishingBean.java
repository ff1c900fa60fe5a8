/*
 * Describes one image entry tied to a task, with its structure selection, year title, extra
 * description, selection mode and per-image count. Everything is stored as given; the class does
 * not set is_add_structure itself, so the convention in that field's comment holds only if callers
 * keep it.
 */
package com.lc.yuexiang.bean;

public class FishingBean {
    /**
     * 结构id
     */
    private String structure_id;
    /**
     * Until setIs_add_structure is called the value is 0.
     */
    public int getIs_add_structure() {
        return is_add_structure;
    }

    public void setIs_add_structure(int is_add_structure) {
        this.is_add_structure = is_add_structure;
    }

    /**
     * 0：文件没有结构 1：有结构（选择结构后就给1）
     */
    private int is_add_structure;

    /**
     * Lists every field except is_add_structure, so that flag does not appear in logged output.
     */
    @Override
    public String toString() {
        return "FishingBean{" +
                "url='" + url + '\'' +
                ", structure_id='" + structure_id + '\'' +
                ", organ_name='" + organ_name + '\'' +
                ", year_title='" + year_title + '\'' +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", img_count=" + img_count +
                ", task_id='" + task_id + '\'' +
                '}';
    }

    /**
     * 任务id
     */
    private String task_id;
    /**
     * 图片链接
     */
    private String url;

    /**
     * 结构名
     */
    private String organ_name;
    /**
     * 年份标题
     */
    private String year_title;
    /**
     * 其他选择
     */
    private String description;
    /**
     * 1：全选 2：单选
     */
    private int type;
    /**
     * 单张数量
     */
    private int img_count;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStructure_id() {
        return structure_id;
    }

    /**
     * Setting structure_id does not update is_add_structure; callers change both themselves.
     */
    public void setStructure_id(String structure_id) {
        this.structure_id = structure_id;
    }

    public String getOrgan_name() {
        return organ_name;
    }

    public void setOrgan_name(String organ_name) {
        this.organ_name = organ_name;
    }

    public String getYear_title() {
        return year_title;
    }

    public void setYear_title(String year_title) {
        this.year_title = year_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns 0 for an object whose type was never set, a value outside the two documented codes.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * img_count is a plain int; nothing here keeps it non-negative or ties it to any other field.
     */
    public int getImg_count() {
        return img_count;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }
}
