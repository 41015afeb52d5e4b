package com.telvevio.uhcontrol.model.out;

import java.io.Serializable;
import java.util.Date;

/**
 * 尿常规请求信息
 */
public class OutRoutineUrineData implements Serializable
{

    /**
     * Each test item is a value field followed by its ExceptionType partner. Both are free strings
     * with no parsing or range check, and setting one never touches the other. As with the other
     * holders here, no serialVersionUID is declared, so changing the field list breaks reading
     * older serialized copies.
     */
    private String id;

    private String peopleId;

    private String leu;

    private String leuExceptionType;

    private String nit;

    private String nitExceptionType;

    private String ubg;

    private String ubgExceptionType;

    private String pro;

    private String proExceptionType;

    /**
     * Kept as a String like the other items. Any numeric use has to parse it first and cope with
     * null or non-numeric text.
     */
    private String ph;

    private String phExceptionType;

    private String bld;

    private String bldExceptionType;

    private String sg;

    private String sgExceptionType;

    private String ket;

    private String ketExceptionType;

    private String bil;

    private String bilExceptionType;

    private String glu;

    private String gluExceptionType;

    private String vc;

    private String vcExceptionType;

    private String testType;

    /**
     * useTime and upTime are independent. Nothing here keeps one before the other, and each getter
     * hands back the stored Date instance rather than a copy.
     */
    private Date useTime;

    private Date upTime;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getPeopleId()
    {
        return peopleId;
    }

    public void setPeopleId(String peopleId)
    {
        this.peopleId = peopleId;
    }

    public String getLeu()
    {
        return leu;
    }

    public void setLeu(String leu)
    {
        this.leu = leu;
    }

    public String getLeuExceptionType()
    {
        return leuExceptionType;
    }

    public void setLeuExceptionType(String leuExceptionType)
    {
        this.leuExceptionType = leuExceptionType;
    }

    public String getNit()
    {
        return nit;
    }

    public void setNit(String nit)
    {
        this.nit = nit;
    }

    public String getNitExceptionType()
    {
        return nitExceptionType;
    }

    public void setNitExceptionType(String nitExceptionType)
    {
        this.nitExceptionType = nitExceptionType;
    }

    public String getUbg()
    {
        return ubg;
    }

    public void setUbg(String ubg)
    {
        this.ubg = ubg;
    }

    public String getUbgExceptionType()
    {
        return ubgExceptionType;
    }

    public void setUbgExceptionType(String ubgExceptionType)
    {
        this.ubgExceptionType = ubgExceptionType;
    }

    public String getPro()
    {
        return pro;
    }

    public void setPro(String pro)
    {
        this.pro = pro;
    }

    public String getProExceptionType()
    {
        return proExceptionType;
    }

    public void setProExceptionType(String proExceptionType)
    {
        this.proExceptionType = proExceptionType;
    }

    public String getPh()
    {
        return ph;
    }

    public void setPh(String ph)
    {
        this.ph = ph;
    }

    public String getPhExceptionType()
    {
        return phExceptionType;
    }

    public void setPhExceptionType(String phExceptionType)
    {
        this.phExceptionType = phExceptionType;
    }

    public String getBld()
    {
        return bld;
    }

    public void setBld(String bld)
    {
        this.bld = bld;
    }

    public String getBldExceptionType()
    {
        return bldExceptionType;
    }

    public void setBldExceptionType(String bldExceptionType)
    {
        this.bldExceptionType = bldExceptionType;
    }

    public String getSg()
    {
        return sg;
    }

    public void setSg(String sg)
    {
        this.sg = sg;
    }

    public String getSgExceptionType()
    {
        return sgExceptionType;
    }

    public void setSgExceptionType(String sgExceptionType)
    {
        this.sgExceptionType = sgExceptionType;
    }

    public String getKet()
    {
        return ket;
    }

    public void setKet(String ket)
    {
        this.ket = ket;
    }

    public String getKetExceptionType()
    {
        return ketExceptionType;
    }

    public void setKetExceptionType(String ketExceptionType)
    {
        this.ketExceptionType = ketExceptionType;
    }

    public String getBil()
    {
        return bil;
    }

    public void setBil(String bil)
    {
        this.bil = bil;
    }

    public String getBilExceptionType()
    {
        return bilExceptionType;
    }

    public void setBilExceptionType(String bilExceptionType)
    {
        this.bilExceptionType = bilExceptionType;
    }

    public String getGlu()
    {
        return glu;
    }

    public void setGlu(String glu)
    {
        this.glu = glu;
    }

    public String getGluExceptionType()
    {
        return gluExceptionType;
    }

    public void setGluExceptionType(String gluExceptionType)
    {
        this.gluExceptionType = gluExceptionType;
    }

    public String getVc()
    {
        return vc;
    }

    public void setVc(String vc)
    {
        this.vc = vc;
    }

    public String getVcExceptionType()
    {
        return vcExceptionType;
    }

    public void setVcExceptionType(String vcExceptionType)
    {
        this.vcExceptionType = vcExceptionType;
    }

    public String getTestType()
    {
        return testType;
    }

    public void setTestType(String testType)
    {
        this.testType = testType;
    }

    public Date getUseTime()
    {
        return useTime;
    }

    public void setUseTime(Date useTime)
    {
        this.useTime = useTime;
    }

    public Date getUpTime()
    {
        return upTime;
    }

    public void setUpTime(Date upTime)
    {
        this.upTime = upTime;
    }

    @Override
    public String toString() {
        // Lists the pairs in declaration order, value before its ExceptionType, so log lines line
        // up item by item. Strings are quoted unescaped, so null prints the same as the text
        // "null". Dates use Date.toString in the JVM default time zone. A newly added field is
        // left out until it is listed here.
        return "OutRoutineUrineData{" +
                "id='" + id + '\'' +
                ", peopleId='" + peopleId + '\'' +
                ", leu='" + leu + '\'' +
                ", leuExceptionType='" + leuExceptionType + '\'' +
                ", nit='" + nit + '\'' +
                ", nitExceptionType='" + nitExceptionType + '\'' +
                ", ubg='" + ubg + '\'' +
                ", ubgExceptionType='" + ubgExceptionType + '\'' +
                ", pro='" + pro + '\'' +
                ", proExceptionType='" + proExceptionType + '\'' +
                ", ph='" + ph + '\'' +
                ", phExceptionType='" + phExceptionType + '\'' +
                ", bld='" + bld + '\'' +
                ", bldExceptionType='" + bldExceptionType + '\'' +
                ", sg='" + sg + '\'' +
                ", sgExceptionType='" + sgExceptionType + '\'' +
                ", ket='" + ket + '\'' +
                ", ketExceptionType='" + ketExceptionType + '\'' +
                ", bil='" + bil + '\'' +
                ", bilExceptionType='" + bilExceptionType + '\'' +
                ", glu='" + glu + '\'' +
                ", gluExceptionType='" + gluExceptionType + '\'' +
                ", vc='" + vc + '\'' +
                ", vcExceptionType='" + vcExceptionType + '\'' +
                ", testType='" + testType + '\'' +
                ", useTime=" + useTime +
                ", upTime=" + upTime +
                '}';
    }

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

    public String getUbgReferenceRange() {
        return ubgReferenceRange;
    }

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
