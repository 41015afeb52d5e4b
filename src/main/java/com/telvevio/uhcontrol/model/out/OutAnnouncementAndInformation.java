/*
 * Holds one announcement or health-information record as a plain serializable bean, with no
 * validation or derived values. Every field except mapValue starts null and is set and read only
 * through its own accessor pair. mapValue starts as an empty HashMap, so extra key-value pairs can
 * be added through the getter without calling a setter. toString prints all eighteen fields in
 * declaration order.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 健康资讯和公告的实体类
 */
public class OutAnnouncementAndInformation implements Serializable {

    /**
     * 附加的键值数据
     */
    private HashMap<String,Object> mapValue = new HashMap<>();
    /** 资讯和公告id */
    private String id;

    /** 标题 */
    private String title;

    /** 简介 */
    private String simple;

    /** 正文 */
    private String body;

    /** 标签类型 */
    private String tagType;

    /** 资讯类型 */
    private String informationType;

    /** 来源类型 */
    private String sourceType;

    /** 来源网站 */
    private String sourceWeb;

    /** 小图标 */
    private String smallImage;

    /** 作者 */
    private String author;

    /** 是否是红头 */
    private Long redNum;

    /** 是否在首页显示 */
    private Long homeDisplay;

    /** 是否公开资讯 */
    private Long publicPermissions;

    /** 医院id */
    private String hospitalId;

    /** 状态 */
    private Long state;

    /** 创建时间 */
    private String createTime;

    /** 更新时间 */
    private String updateTime;

    /**
     * Returns the held map itself, not a copy, so puts made by the caller change this object. It
     * stays non-null from construction until setMapValue is given null.
     */
    public HashMap<String, Object> getMapValue() {
        return mapValue;
    }

    /**
     * Replaces the whole map rather than merging into it. Null is accepted: later getMapValue
     * callers then get null, and toString prints mapValue=null.
     */
    public void setMapValue(HashMap<String, Object> mapValue) {
        this.mapValue = mapValue;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimple() {
        return simple;
    }

    public void setSimple(String simple) {
        this.simple = simple;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTagType() {
        return tagType;
    }

    public void setTagType(String tagType) {
        this.tagType = tagType;
    }

    public String getInformationType() {
        return informationType;
    }

    public void setInformationType(String informationType) {
        this.informationType = informationType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceWeb() {
        return sourceWeb;
    }

    public void setSourceWeb(String sourceWeb) {
        this.sourceWeb = sourceWeb;
    }

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * Boxed Long, so an unset flag reads as null rather than 0. Unboxing it or comparing it as a
     * primitive throws NullPointerException until a value is set; the same holds for homeDisplay,
     * publicPermissions and state.
     */
    public Long getRedNum() {
        return redNum;
    }

    public void setRedNum(Long redNum) {
        this.redNum = redNum;
    }

    public Long getHomeDisplay() {
        return homeDisplay;
    }

    public void setHomeDisplay(Long homeDisplay) {
        this.homeDisplay = homeDisplay;
    }

    public Long getPublicPermissions() {
        return publicPermissions;
    }

    public void setPublicPermissions(Long publicPermissions) {
        this.publicPermissions = publicPermissions;
    }

    /**
     * The hospital id is plain text with no format or existence check here.
     */
    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Long getState() {
        return state;
    }

    public void setState(Long state) {
        this.state = state;
    }

    /**
     * Times are kept as plain strings that are never parsed, so whatever text is set is returned
     * and printed unchanged.
     */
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

    /**
     * String fields are wrapped in single quotes, and a null one prints as 'null'. The Long flags
     * and the map print without quotes, the map in HashMap's own {key=value} form. The full body
     * text is included, so the output grows with the length of the article.
     */
    @Override
    public String toString() {
        return "OutAnnouncementAndInformation{" +
                "mapValue=" + mapValue +
                ", id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", simple='" + simple + '\'' +
                ", body='" + body + '\'' +
                ", tagType='" + tagType + '\'' +
                ", informationType='" + informationType + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceWeb='" + sourceWeb + '\'' +
                ", smallImage='" + smallImage + '\'' +
                ", author='" + author + '\'' +
                ", redNum=" + redNum +
                ", homeDisplay=" + homeDisplay +
                ", publicPermissions=" + publicPermissions +
                ", hospitalId='" + hospitalId + '\'' +
                ", state=" + state +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
