/*
 * Response model that extends InRoutineUrineData with one reference-range string for each of
 * eleven test items, and adds no logic beyond plain getters and setters. Each range is stored
 * exactly as set and is null until set. None is parsed or checked here, so its format is whatever
 * the producer supplies.
 */
package com.telvevio.uhcontrol.model.out;

import com.telvevio.uhcontrol.model.in.InRoutineUrineData;

/**
 * 尿常规请求信息
 */
public class OutRoutineUrineData extends InRoutineUrineData {

    /**
     * Reference range text for the ubg item. The remaining ten fields follow the same pattern, one
     * per item, and each is independent of the others.
     */
    private String ubgReferenceRange;
    private String bldReferenceRange;
    private String bilReferenceRange;
    private String ketReferenceRange;
    private String gluReferenceRange;
    private String proReferenceRange;
    private String phReferenceRange;
    private String nitReferenceRange;
    private String leuReferenceRange;
    private String sgReferenceRange;
    private String vcReferenceRange;

    /**
     * Returns the stored string as is, so a caller must handle null when the range was never set.
     */
    public String getUbgReferenceRange() {
        return ubgReferenceRange;
    }

    /**
     * Accepts any string, including null or empty, without validation; a later call replaces the
     * earlier value.
     */
    public void setUbgReferenceRange(String ubgReferenceRange) {
        this.ubgReferenceRange = ubgReferenceRange;
    }

    public String getBldReferenceRange() {
        return bldReferenceRange;
    }

    public void setBldReferenceRange(String bldReferenceRange) {
        this.bldReferenceRange = bldReferenceRange;
    }

    public String getBilReferenceRange() {
        return bilReferenceRange;
    }

    public void setBilReferenceRange(String bilReferenceRange) {
        this.bilReferenceRange = bilReferenceRange;
    }

    public String getKetReferenceRange() {
        return ketReferenceRange;
    }

    public void setKetReferenceRange(String ketReferenceRange) {
        this.ketReferenceRange = ketReferenceRange;
    }

    public String getGluReferenceRange() {
        return gluReferenceRange;
    }

    public void setGluReferenceRange(String gluReferenceRange) {
        this.gluReferenceRange = gluReferenceRange;
    }

    public String getProReferenceRange() {
        return proReferenceRange;
    }

    public void setProReferenceRange(String proReferenceRange) {
        this.proReferenceRange = proReferenceRange;
    }

    public String getPhReferenceRange() {
        return phReferenceRange;
    }

    public void setPhReferenceRange(String phReferenceRange) {
        this.phReferenceRange = phReferenceRange;
    }

    public String getNitReferenceRange() {
        return nitReferenceRange;
    }

    public void setNitReferenceRange(String nitReferenceRange) {
        this.nitReferenceRange = nitReferenceRange;
    }

    public String getLeuReferenceRange() {
        return leuReferenceRange;
    }

    public void setLeuReferenceRange(String leuReferenceRange) {
        this.leuReferenceRange = leuReferenceRange;
    }

    /**
     * The sg and vc ranges behave like the others: plain strings with no numeric range type behind
     * them.
     */
    public String getSgReferenceRange() {
        return sgReferenceRange;
    }

    public void setSgReferenceRange(String sgReferenceRange) {
        this.sgReferenceRange = sgReferenceRange;
    }

    public String getVcReferenceRange() {
        return vcReferenceRange;
    }

    public void setVcReferenceRange(String vcReferenceRange) {
        this.vcReferenceRange = vcReferenceRange;
    }
}
