/*
 * Holds one record linked to a person by peopleId, with a title, review and describe text, create
 * and update times, and a list of images in which each image is a map of string keys to values.
 * Nothing is computed, and the getters return the stored objects themselves.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class OutMedicalRecord implements Serializable {

    /**
     * Starts empty; getImageList returns this same list, so adding to the result changes the
     * record, and setImageList can replace it, even with null.
     */
    private ArrayList<Map<String,Object>> imageList = new ArrayList<>();
    private String title;
    /**
     * Date is mutable and is returned as stored, so changing the returned Date alters this
     * record's time; the same holds for updateTime.
     */
    private Date createTime;
    private Date updateTime;
    private String id;
    private String review;
    private String describe;
    private String peopleId;

    public ArrayList<Map<String,Object>> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Map<String,Object>> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
