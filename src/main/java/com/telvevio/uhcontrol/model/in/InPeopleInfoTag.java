/*
 * Inherits every member of OutPeopleInfoTag and contributes only a single String field with its
 * accessors.
 */
package com.telvevio.uhcontrol.model.in;

import com.telvevio.uhcontrol.model.out.OutPeopleInfoTag;

/**
 * 档案标签的修改请求：标签（OutPeopleInfoTag）加上档案所属的人的 id。
 */
public class InPeopleInfoTag extends OutPeopleInfoTag {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
