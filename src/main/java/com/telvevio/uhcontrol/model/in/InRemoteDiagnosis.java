/*
 * A serializable wrapper around a single peopleId string, stored and returned without any checks.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

public class InRemoteDiagnosis implements Serializable {

    private String peopleId;

    public String getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(String peopleId) {
        this.peopleId = peopleId;
    }
}
