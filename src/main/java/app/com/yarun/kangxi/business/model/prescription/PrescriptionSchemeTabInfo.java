/*
 * Groups PrescriptionSchemeInfo entries under one named tab, identified by a schedule id and a
 * scheme id, with a position value. The class is a plain holder with no parsing or conversion. The
 * list is stored by reference, so later changes to the list that was passed in show through
 * getPrescriptionSchemeInfos.
 */
package app.com.yarun.kangxi.business.model.prescription;

import java.util.List;

/**
 * 处方单tab模板,对应的实际是PrescriptionSchemeInfo实体
 */
public class PrescriptionSchemeTabInfo {
    private int uprescriptionscheduleid;
    private String name = "";
    private int schemeid;
    /**
     * Stays 0 until it is set through setPostion.
     */
    private int postion;
    /**
     * Has no initializer, so it is null until setPrescriptionSchemeInfos is called. Callers that
     * iterate over it need a null check.
     */
    private List<PrescriptionSchemeInfo> prescriptionSchemeInfos;

    public int getUprescriptionscheduleid() {
        return uprescriptionscheduleid;
    }

    public void setUprescriptionscheduleid(int uprescriptionscheduleid) {
        this.uprescriptionscheduleid = uprescriptionscheduleid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSchemeid() {
        return schemeid;
    }

    public void setSchemeid(int schemeid) {
        this.schemeid = schemeid;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public List<PrescriptionSchemeInfo> getPrescriptionSchemeInfos() {
        return prescriptionSchemeInfos;
    }

    public void setPrescriptionSchemeInfos(List<PrescriptionSchemeInfo> prescriptionSchemeInfos) {
        this.prescriptionSchemeInfos = prescriptionSchemeInfos;
    }
}
