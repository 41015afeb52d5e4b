/*
 * Carries five headcounts together, each a boxed Integer that starts at 0 rather than null. A
 * fresh instance therefore reports zero for every count until a setter replaces it. Setters store
 * values as given, with no check against negatives and nothing relating one count to another.
 */
package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;

/**
 * Serialization works with the default field values, since Integer is serializable.
 */
public class OutInfoNumber implements Serializable {
    //签约人数
    private Integer contractedPeopleNum = 0;
    //重点人群人数
    private Integer keyPopulationNum = 0;
    //异常检测人数
    private Integer abnormalDetectionNum = 0;
    //待建档
    private Integer toFileNum = 0;
    //待签约
    private Integer toContractNum = 0;

    /**
     * The initial 0 is lost if setContractedPeopleNum(null) is called. Unboxing the result to int
     * then throws NullPointerException.
     */
    public Integer getContractedPeopleNum() {
        return contractedPeopleNum;
    }

    public void setContractedPeopleNum(Integer contractedPeopleNum) {
        this.contractedPeopleNum = contractedPeopleNum;
    }

    public Integer getKeyPopulationNum() {
        return keyPopulationNum;
    }

    public void setKeyPopulationNum(Integer keyPopulationNum) {
        this.keyPopulationNum = keyPopulationNum;
    }

    public Integer getAbnormalDetectionNum() {
        return abnormalDetectionNum;
    }

    public void setAbnormalDetectionNum(Integer abnormalDetectionNum) {
        this.abnormalDetectionNum = abnormalDetectionNum;
    }

    public Integer getToFileNum() {
        return toFileNum;
    }

    public void setToFileNum(Integer toFileNum) {
        this.toFileNum = toFileNum;
    }

    public Integer getToContractNum() {
        return toContractNum;
    }

    public void setToContractNum(Integer toContractNum) {
        this.toContractNum = toContractNum;
    }

    @Override
    public String toString() {
        // Prints the counts without quotes in declaration order. A fresh instance gives
        // contractedPeopleNum=0 through toContractNum=0.
        return "OutInfoNumber{" +
                "contractedPeopleNum=" + contractedPeopleNum +
                ", keyPopulationNum=" + keyPopulationNum +
                ", abnormalDetectionNum=" + abnormalDetectionNum +
                ", toFileNum=" + toFileNum +
                ", toContractNum=" + toContractNum +
                '}';
    }
}
