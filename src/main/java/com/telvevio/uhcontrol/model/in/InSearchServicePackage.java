/*
 * Carries the query parameters for a service package search: an area, a hospital and a packageShow
 * value, each optional and each set through its own setter.
 */
package com.telvevio.uhcontrol.model.in;

import java.io.Serializable;

/**
 * 服务包查询参数
 */
public class InSearchServicePackage implements Serializable {

    private String areaId;

    private String hospitalId;

    /**
     * packageShow is a boxed Integer, so it stays null unless set, and no allowed values are
     * checked here.
     */
    private Integer packageShow;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Integer getPackageShow() {
        return packageShow;
    }

    public void setPackageShow(Integer packageShow) {
        this.packageShow = packageShow;
    }

    @Override
    public String toString()
    {
        return "InSearchServicePackage{" +
                "areaId='" + areaId + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", packageShow=" + packageShow +
                '}';
    }
}
