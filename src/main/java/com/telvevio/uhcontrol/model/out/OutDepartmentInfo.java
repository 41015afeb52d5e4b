/*
 * Holds three unchecked Strings that are set and read through plain accessors. equals and hashCode
 * are not overridden, so two instances with the same id still compare as different.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

public class OutDepartmentInfo implements Serializable {

    private String name;
    private String introduced;
    private String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduced() {
        return introduced;
    }

    public void setIntroduced(String introduced) {
        this.introduced = introduced;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
