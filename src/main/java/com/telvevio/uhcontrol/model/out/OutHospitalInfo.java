/*
 * Carries one hospital's name, introduction, address and contact phone, with its departments as a
 * list of OutDepartmentInfo and a free-form map for extra values. No field is checked or derived,
 * and the getters return the stored references as they are.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class OutHospitalInfo implements Serializable {

    /**
     * Left null until setDepartmentInfoList is called, so callers must handle a null list as well
     * as an empty one.
     */
    private List<OutDepartmentInfo> departmentInfoList;
    private String name;
    private String introduced;
    private String address;
    private String contactPhone;
    /**
     * Unlike departmentInfoList, this starts as an empty map rather than null.
     */
    private HashMap<String,Object> mapValue = new HashMap<String, Object>();

    public List<OutDepartmentInfo> getDepartmentInfoList() {
        return departmentInfoList;
    }

    public void setDepartmentInfoList(List<OutDepartmentInfo> departmentInfoList) {
        this.departmentInfoList = departmentInfoList;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }
}
