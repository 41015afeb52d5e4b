/*
 * Adds one free-form map, mapValue, to what it inherits from InProjectHypertensionXiaoHang; the
 * map starts empty, and getMapValue returns that same instance.
 */
package com.telvevio.uhcontrol.model.out;

import com.telvevio.uhcontrol.model.in.InProjectHypertensionXiaoHang;
import java.util.HashMap;

/**
 * 高血压入组信息
 */
public class OutProjectHypertensionXiaoHang extends InProjectHypertensionXiaoHang {

    private HashMap<String,Object> mapValue = new HashMap<String, Object>();

    public HashMap<String,Object> getMapValue() {
        return mapValue;
    }

    public void setMapValue(HashMap<String,Object> mapValue) {
        this.mapValue = mapValue;
    }
}
