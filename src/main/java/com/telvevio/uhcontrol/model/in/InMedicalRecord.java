/*
 * Extends OutMedicalRecord and adds two Integer fields, so an instance can be passed wherever an
 * OutMedicalRecord is expected while still carrying both values.
 */
package com.telvevio.uhcontrol.model.in;

import com.telvevio.uhcontrol.model.out.OutMedicalRecord;

/**
 * 病历的请求：病历本身的字段（OutMedicalRecord）加上分页。
 */
public class InMedicalRecord extends OutMedicalRecord {

    private Integer currentPage;
    private Integer showCount;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getShowCount() {
        return showCount;
    }

    public void setShowCount(Integer showCount) {
        this.showCount = showCount;
    }
}
