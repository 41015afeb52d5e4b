/*
 * Serializable holder of twelve nullable values, eleven Strings and one Boolean, each with a plain
 * getter and setter. No value is validated or derived, and every field starts as null.
 */
package com.telvevio.uhcontrol.model;

import java.io.Serializable;

public class FamilyRelationship implements Serializable {

    private String userName;
    /**
     * Boxed Boolean, so it has three states: true, false and null. The accessor pair
     * getHasUser/setHasUser exposes it to bean tools as property "hasUser". Using a null value in
     * an if condition throws a NullPointerException on unboxing.
     */
    private Boolean hasUser;
    private String userState;
    private String userSex;
    private String userPhoto;
    private String id;
    private String userId;
    private String userNote;
    /**
     * Free text; no fixed set of values is enforced here.
     */
    private String relation;
    /**
     * fromUser and toUser are independent Strings. Nothing prevents them from being equal or null.
     */
    private String fromUser;
    private String toUser;
    /**
     * Stored unchanged, including null or an empty string.
     */
    private String searchParam;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Boolean getHasUser() {
        return hasUser;
    }

    public void setHasUser(Boolean hasUser) {
        this.hasUser = hasUser;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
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

    public String getUserNote() {
        return userNote;
    }

    public void setUserNote(String userNote) {
        this.userNote = userNote;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getSearchParam() {
        return searchParam;
    }

    public void setSearchParam(String searchParam) {
        this.searchParam = searchParam;
    }
}
