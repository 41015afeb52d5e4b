/*
 * One recorded health value read from a report response, also used as a display row. Besides the
 * Gson-mapped fields, it has public type, isExpand and id fields that choose how the row is shown.
 */
package app.com.yarun.kangxi.business.model.healthBank.report;

public class UserHealthHistoryInfos {

    /**
     * Creation time is kept as the string received and is not parsed here.
     */
    private String createtimestr;
    private String field;
    private int isphysicalexaminationdata;
    private int issystem;
//    添加的数值
    private double numericalValue;
    /**
     * These three public fields are not transient, so Gson also reads and writes them. A JSON key
     * with the same name overwrites the initial values given here.
     */
    public int type  = 0 ;//0 - 显示的内容，1 - 列表头,2-收缩压和舒张压 3-收缩压,舒张压不可用
    public  boolean isExpand = false;//true 展开 ，false 闭合
//    type = 2 时有效
    public int id = -1;//用于判断是哪一项显示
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

    public String getCreatetimestr() {
        return createtimestr;
    }

    public void setCreatetimestr(String createtimestr) {
        this.createtimestr = createtimestr;
    }
}
