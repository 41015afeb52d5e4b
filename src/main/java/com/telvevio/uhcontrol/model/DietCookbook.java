/*
 * Serializable holder for one recipe entry: its type, title, content and order within a
 * combination, tied to a day through templateDayId. DietDay keeps a list of these. Nothing is
 * validated, and every field can be null.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class DietCookbook implements Serializable {

    private String id;// 主键ID
    private String templateDayId;  // 针对某一天的食谱标识ID
    private String cookbookType; // 食谱分类
    private String cookbookTitle;  // 食谱标题
    private String cookbookContent;   // 食谱内容
    /**
     * Boxed, so null means unset. Unboxing it into an int, for example when sorting, throws
     * NullPointerException when it is null.
     */
    private Integer cookbookOrder;  // 组合的序号
    private String createTime;    // 创建时间
    private String updateTime;    // 更新时间

    /**
     * Leaves all eight fields null.
     */
    public DietCookbook() {
        super();
    }

    /**
     * Sets six fields; createTime and updateTime stay null until their setters run.
     */
    public DietCookbook(String id, String templateDayId, String cookbookType,
                        String cookbookTitle, String cookbookContent, Integer cookbookOrder) {
        super();
        this.id = id;
        this.templateDayId = templateDayId;
        this.cookbookType = cookbookType;
        this.cookbookTitle = cookbookTitle;
        this.cookbookContent = cookbookContent;
        this.cookbookOrder = cookbookOrder;
    }

    @Override
    public String toString() {
        // Prints all eight fields under the prefix DietCookbookTemplate, so log searches need that
        // text rather than the class name. String fields are quoted, so a null string shows as
        // 'null'.
        return "DietCookbookTemplate{" +
                "id='" + id + '\'' +
                ", templateDayId='" + templateDayId + '\'' +
                ", cookbookType='" + cookbookType + '\'' +
                ", cookbookTitle='" + cookbookTitle + '\'' +
                ", cookbookContent='" + cookbookContent + '\'' +
                ", cookbookOrder=" + cookbookOrder +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateDayId() {
        return templateDayId;
    }

    public void setTemplateDayId(String templateDayId) {
        this.templateDayId = templateDayId;
    }

    public String getCookbookType() {
        return cookbookType;
    }

    public void setCookbookType(String cookbookType) {
        this.cookbookType = cookbookType;
    }

    public String getCookbookTitle() {
        return cookbookTitle;
    }

    public void setCookbookTitle(String cookbookTitle) {
        this.cookbookTitle = cookbookTitle;
    }

    public String getCookbookContent() {
        return cookbookContent;
    }

    public void setCookbookContent(String cookbookContent) {
        this.cookbookContent = cookbookContent;
    }

    /**
     * May return null; see the field.
     */
    public Integer getCookbookOrder() {
        return cookbookOrder;
    }

    public void setCookbookOrder(Integer cookbookOrder) {
        this.cookbookOrder = cookbookOrder;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
