/*
 * Links a device record, by id and devTypeId, to two user ids held in userOne and userTwo; the
 * fields are independent strings with no check that either user is set or that the two differ.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutOtherDeviceInfo implements Serializable {

    private String id;
    private String userOne;
    private String userTwo;
    private String devTypeId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserOne() {
        return userOne;
    }

    public void setUserOne(String userOne) {
        this.userOne = userOne;
    }

    public String getUserTwo() {
        return userTwo;
    }

    public void setUserTwo(String userTwo) {
        this.userTwo = userTwo;
    }

    public String getDevTypeId() {
        return devTypeId;
    }

    public void setDevTypeId(String devTypeId) {
        this.devTypeId = devTypeId;
    }
}
