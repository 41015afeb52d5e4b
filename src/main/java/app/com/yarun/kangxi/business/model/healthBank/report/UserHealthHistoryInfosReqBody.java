/*
 * One health value to send, the element type of AddMyPhysicalExaminationReportReqBody's
 * userHealthHistoryInfos list. It mirrors UserHealthHistoryInfos but names its time field
 * createtime instead of createtimestr and has no display fields, so the JSON keys differ from the
 * response model's.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

public class UserHealthHistoryInfosReqBody {
    private String field;
    private int isphysicalexaminationdata;
    private int issystem;
    /**
     * Sent as the given string; no date format is applied to it on the way out.
     */
    private String createtime;
    //    添加的数值
    private double numericalValue;

    public double getNumericalValue() {
        return numericalValue;
    }

    public void setNumericalValue(double numericalValue) {
        this.numericalValue = numericalValue;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getIsphysicalexaminationdata() {
        return isphysicalexaminationdata;
    }

    public void setIsphysicalexaminationdata(int isphysicalexaminationdata) {
        this.isphysicalexaminationdata = isphysicalexaminationdata;
    }

    public int getIssystem() {
        return issystem;
    }

    public void setIssystem(int issystem) {
        this.issystem = issystem;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
