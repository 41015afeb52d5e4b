/*
 * Public-field holder for one step frequency reading with its record time and an int type.
 */
package app.com.yarun.kangxi.business.model.courses.practice.newmodel.prescriptionevalation;

import java.sql.Timestamp;

public class PracticeStepBody {
    /**
     * 步频
     */
    public int step;
    /**
     * 形成时间
     */
    public Timestamp recordDate;

    /**
     * 形成类型
     */
    public int type;
}
