/*
 * Holds one exercise prescription result: walking distance, target speed and step frequency,
 * exercise time, average and maximum heart rate, a vomax value and a cardiopulmonary rating code.
 * Most accessors store and return a field unchanged, but getEvaluation turns the stored rating
 * code into a Chinese label instead of returning the number.
 */
package app.com.yarun.kangxi.business.model.healthDevice;

/**
 * 运动处方结果
 */

public class SportResult {

    private double distance;//行走距离(m)
    private double targetSpeed;//目标速度(km/h)
    private double targetStepFrequency;
    private int movementTime;//运动时间（min）
    private int avgActualHeartRate;//平均心率
    private int maxActualHeartRate;//最大心率
    /**
     * The raw code can only be read back through getEvaluation, which returns the label. An unset
     * field stays 0.
     */
    private int evaluation;//evaluation int 备注（1：低 2：较低 3：中等 4：高 5：很高） 心肺功能

    public double getVomax() {
        return vomax;
    }

    public void setVomax(double vomax) {
        this.vomax = vomax;
    }

    private double vomax;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getMovementTime() {
        return movementTime;
    }

    public void setMovementTime(int movementTime) {
        this.movementTime = movementTime;
    }

    public double getTargetStepFrequency() {
        return targetStepFrequency;
    }

    public void setTargetStepFrequency(double targetStepFrequency) {
        this.targetStepFrequency = targetStepFrequency;
    }

    /**
     * Maps the stored code to its label. For example, setEvaluation(3) makes this return "中等". The
     * unset value 0, or any code outside 1 to 5, falls to the default branch and gives "未知", so
     * the result is never null.
     */
    public String getEvaluation() {
        String evaluationStr;
        switch (evaluation){
            case 1:evaluationStr="低";break;
            case 2:evaluationStr="较低";break;
            case 3:evaluationStr="中等";break;
            case 4:evaluationStr="高";break;
            case 5:evaluationStr="很高";break;
            default:evaluationStr="未知";break;
        }
        return evaluationStr;
    }

    public void setEvaluation(int evaluation) {
        this.evaluation = evaluation;
    }

    public double getTargetSpeed() {
        return targetSpeed;
    }

    public void setTargetSpeed(double targetSpeed) {
        this.targetSpeed = targetSpeed;
    }

    public int getAvgActualHeartRate() {
        return avgActualHeartRate;
    }

    public void setAvgActualHeartRate(int avgActualHeartRate) {
        this.avgActualHeartRate = avgActualHeartRate;
    }

    public int getMaxActualHeartRate() {
        return maxActualHeartRate;
    }

    public void setMaxActualHeartRate(int maxActualHeartRate) {
        this.maxActualHeartRate = maxActualHeartRate;
    }
}
