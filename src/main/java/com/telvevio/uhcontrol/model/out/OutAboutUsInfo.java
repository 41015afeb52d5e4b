/*
 * A serializable holder for one String, phone, with a plain getter and setter.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutAboutUsInfo implements Serializable {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
