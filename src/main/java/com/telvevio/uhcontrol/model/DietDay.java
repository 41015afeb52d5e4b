/*
 * Serializable record of one day in a diet template, holding the DietCookbook entries for that
 * day. getCookbookList creates an empty list on first use, so callers can add entries without a
 * null check. setCookbookList replaces that list with whatever reference it is given.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DietDay implements Serializable {

    private String id;   // 主键ID
    private String userId;   // 用户id
    private String templateId;   // 该组天食谱所属的模板id
    /**
     * Boxed day number, null when unset. Nothing checks that it is positive or unique within a
     * template.
     */
    private Integer dayNum;    // 第几天
    private String time;   // 日期
    private String introduceDaily;   // 每日介绍
    private String image;   // 图片信息
    private String adoptTime;   // 采用时间
    private String createTime;    // 创建时间
    private String updateTime;    // 更新时间

    /**
     * Null until getCookbookList or setCookbookList runs; toString reads this field directly.
     */
    private List<DietCookbook> cookbookList;

    public DietDay() {
        super();
    }

    /**
     * Leaves userId, time, image, adoptTime, both timestamps and cookbookList null.
     */
    public DietDay(String id, String templateId, Integer dayNum, String introduceDaily) {
        super();
        this.id = id;
        this.templateId = templateId;
        this.dayNum = dayNum;
        this.introduceDaily = introduceDaily;
    }

    @Override
    public String toString() {
        // Reads cookbookList directly rather than through the getter, so a day whose list was
        // never requested prints cookbookList=null. Otherwise each entry prints through
        // DietCookbook.toString.
        return "DietDay{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", templateId='" + templateId + '\'' +
                ", dayNum=" + dayNum +
                ", time='" + time + '\'' +
                ", introduceDaily='" + introduceDaily + '\'' +
                ", image='" + image + '\'' +
                ", adoptTime='" + adoptTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", cookbookList=" + cookbookList +
                '}';
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public Integer getDayNum() {
        return dayNum;
    }

    public void setDayNum(Integer dayNum) {
        this.dayNum = dayNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIntroduceDaily() {
        return introduceDaily;
    }

    public void setIntroduceDaily(String introduceDaily) {
        this.introduceDaily = introduceDaily;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAdoptTime() {
        return adoptTime;
    }

    public void setAdoptTime(String adoptTime) {
        this.adoptTime = adoptTime;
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

    public List<DietCookbook> getCookbookList() {
        // Example: on a new DietDay, getCookbookList().add(c) creates an empty list, stores it and
        // then adds c, so a second call returns the same list with size 1. After
        // setCookbookList(null), the next call creates a fresh empty list.
        if(cookbookList == null){
            cookbookList = new ArrayList<>();
        }
        return cookbookList;
    }

    public void setCookbookList(List<DietCookbook> cookbookList) {
        // Stores the caller's list itself, so later changes to that list are seen through
        // getCookbookList.
        this.cookbookList = cookbookList;
    }
}
