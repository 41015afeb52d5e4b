/*
 * Watches heart rate during a practice or rest schedule and reports problems through
 * HeartRatecontrolInterface callbacks. setHeartRateCheckType picks the threshold from the result
 * data: the rest value on rest schedules and the max value otherwise. Its three-argument form also
 * creates the HeartRateWarningChecker on non-rest schedules. setCurrentHeartRateValue stores each
 * reading and forwards it to that checker, so the checker must exist before readings arrive.
 * checkHeartRateException turns the checker's warning code into callbacks during practice, while
 * checkRestHeartRateException compares rest readings against the rest threshold.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import app.com.yarun.kangxi.R;
import app.com.yarun.kangxi.business.model.courses.practice.NewPracticeResult;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import java.util.ArrayList;

public class HeartRateMonitor {

    /**
     * Used by tipEnd, which becomes true once two practice exceptions have been counted, since 2 +
     * 1 equals 3.
     */
    private final int MAX_HEART_RATE_EXCEPTION = 3;

    private int mHeartRateExceptionCounter = 0;

    /**
     * A rest reading above the threshold triggers extra rest this many times before the rest is
     * failed.
     */
    private final int MAX_REST_HEART_RATE_EXCEPTION = 3;
    private int mRestHeartRateExceptionCounter = 0;


    private final int HEART_RATE_DROP_TO_SAFETY = 45;

    private int mHeartRateDeclineTime = 0;

    private final int HEART_RATE_DISPOSE_TIME = 5;
    private final int HEART_RATE_EXCEPTION_RECAPTURE_TIME = HEART_RATE_DISPOSE_TIME * 2;


    private int heartRateExceptionRecaptureTimer = 0;


    private int mCurrentHeartRate = 0;


    /**
     * Fifteen slots, three times HEART_RATE_DISPOSE_TIME; pushHeartRateValue fills them, but the
     * average uses only the last ten.
     */
    private int averageHeartRateException[] = new int[HEART_RATE_DISPOSE_TIME * 3];
    /**
     * Zero means no threshold has been set, and both checks then return early.
     */
    private int checkHeartRateValue = 0;
    private int checkNotFullHeartRateValue;
    private boolean pushHeartRate = false;
    private int pushHeartRateIdx = 0;
    private boolean pushedHeartRateOver = false;

    private final int NOT_FULL_DETECT_INTERVAL_TIME = 30;
    private int mNotFullDetectIntervalTime = 0;


    private ScheduleModulesControl mScheduleModulesControl;
    private HeartRatecontrolInterface hrci;

    public HeartRateMonitor(ScheduleModulesControl scheduleModulesControl, HeartRatecontrolInterface hrci) {
        this.mScheduleModulesControl = scheduleModulesControl;
        this.hrci = hrci;
        initHeartRateDetector();
    }


    //-----------------------------------------------------------------------------------
    //<editor-fold desc=""  检测的函数整理 "  class="accordion-heading"  >


    public void initHeartRateDetector() {
        // Resets the buffering state and the rest counter but keeps the practice exception
        // counter, so tipEnd's result carries over.
        mNotFullDetectIntervalTime = NOT_FULL_DETECT_INTERVAL_TIME;

        pushedHeartRateOver = false;
        pushHeartRate = false;
        pushHeartRateIdx = 0;

        mRestHeartRateExceptionCounter = 0;
    }

    //===============
    //<editor-fold desc="  正常心率检测的函数  class="accordion-heading"  >


    // 正常心率检测的函数
    private void showHeartRateException() {
        // Rest schedules are skipped; on practice, each call counts one exception and turns on
        // buffering in pushHeartRateValue.
        if (!mScheduleModulesControl.isRestSchedule()) {
            mHeartRateExceptionCounter++;
            pushHeartRate = true;
            hrci.heartRateWarning(R.string.heart_rate_exception_dialog_content);
            LogUtil.i(TESTTAG, "正常练习心率异常，开启心率采集，" + mHeartRateExceptionCounter);
        }
    }

    //</editor-fold>
    //===============


    //===============
    //<editor-fold desc="  休息心率检测的函数  class="accordion-heading"  >


    public boolean checkRestHeartRateException() {

        // Returns true when the reading is at or below the rest threshold. Starting with the
        // counter at 0, the first three readings above the threshold each call playAdditionRest
        // and raise the counter to 3, and every later one calls failRest; all of these return
        // false.
        if (checkHeartRateValue == 0) {
            return false;
        } else {
            if (mCurrentHeartRate > checkHeartRateValue) {
                if (mRestHeartRateExceptionCounter < MAX_REST_HEART_RATE_EXCEPTION) {

                    mRestHeartRateExceptionCounter++;

                    if (hrci != null) {
                        hrci.playAdditionRest();
                    }

                } else {
                    if (hrci != null) {
                        hrci.failRest();
                    }
                }

                return false;
            } else {
                return true;
            }
        }


    }
    //</editor-fold>
    //===============





    //<editor-fold desc="  Test  class="accordion-heading"  >

    private final String TESTTAG = ">>>>111<<<";



    private final int NORMAL_SECTION = 10;

    //</editor-fold>


    //</editor-fold>
    //-----------------------------------------------------------------------------------

    private HeartRateWarningChecker checker = null;


    /**
     * Runs only on practice schedules that have a threshold set and a current module. It relies on
     * checker, which only the three-argument setHeartRateCheckType creates.
     */
    public void checkHeartRateException() {
        //练习状态
        if (!mScheduleModulesControl.isPracticeSchedule()) {
            return;
        }
        //如果没有传入检查值。就不进行下面的检查。
        if (checkHeartRateValue == 0) {
            return;
        }
        if (mScheduleModulesControl.getScheduleModule() == null) {
            return;
        }
        String logTag = "Heart";

        // warning is a bound plus one of the checker's offsets; each branch below subtracts its
        // offset to recover the bound it compares with the current reading. Branches are tested in
        // the order stop, low, high, interrupt, so the first offset that warning reaches decides
        // the branch.
        int warning = checker.warningHeartRate();

        LogUtil.i(logTag, "============================================== " + warning + " current:" + mCurrentHeartRate);
        //停止状态
        if (warning >= HeartRateWarningChecker.OFFSET_STOP) {
            hrci.heartRateWarning(R.string.heart_rate_exception_dialog_content);
        } else if (warning >= HeartRateWarningChecker.OFFSET_LOW) { // 低速度预警

            // The low branch calls notFull when the reading is below the bound, while the high and
            // interrupt branches call normalWarning when it is above.
            if (mCurrentHeartRate < (warning - HeartRateWarningChecker.OFFSET_LOW)) {

                LogUtil.i(logTag, "============================================== 低速度预警 " + warning);

                hrci.notFull();
            }

        } else if (warning >= HeartRateWarningChecker.OFFSET_HIGH) { // 高速度预警
            if (mCurrentHeartRate > (warning - HeartRateWarningChecker.OFFSET_HIGH)) {

                LogUtil.i(logTag, "============================================== 高速度预警 " + warning);

                hrci.normalWarning();
            }

        } else if (warning >= HeartRateWarningChecker.OFFSET_INTERRUPT) { // 中断预警

            if (mCurrentHeartRate > (warning - HeartRateWarningChecker.OFFSET_INTERRUPT)) {
                LogUtil.i(logTag, "============================================== 中断预警 " + warning);
                hrci.normalWarning();
            }

        }

    }


    //  记录每次的心率值
    public void setCurrentHeartRateValue(int currentHeartRateValue) {

        mCurrentHeartRate = currentHeartRateValue;

        // checker must already exist here, or the call throws a NullPointerException.
        checker.setCurrentHeartRate(currentHeartRateValue);
    }


    public void pushHeartRateValue() {
        // Buffering stops once tipEnd is true, even in the middle of a fill.
        if (!pushHeartRate || tipEnd()) {
            return;
        }

        // The guard keeps writes inside the array. When the index reaches 15 it wraps to 0,
        // buffering turns off and pushedHeartRateOver is set.
        if (pushHeartRateIdx < averageHeartRateException.length) {
            averageHeartRateException[pushHeartRateIdx] = mCurrentHeartRate;
        }

        LogUtil.i(TESTTAG, "放入心率值到平均值缓存");

        pushHeartRateIdx++;

        if (pushHeartRateIdx == averageHeartRateException.length) {
            pushHeartRate = false;
            pushHeartRateIdx = 0;

            LogUtil.i(TESTTAG, "心率值平均值缓存已经满");

            pushedHeartRateOver = true;
        }
    }


    public boolean tipEnd() {
        // Uses exact equality, so it is true only while the counter is 2.
        return MAX_HEART_RATE_EXCEPTION == (mHeartRateExceptionCounter + 1);
    }


    private int getAverageHeartRate() {
        int sum = 0;

        // Skips the first five slots and clears each summed slot; for example, ten readings of 120
        // give 1200 / 10 = 120. Slots 0 to 4 are left as they are.
        for (int i = HEART_RATE_DISPOSE_TIME; i < averageHeartRateException.length; i++) {
            sum += averageHeartRateException[i];
            averageHeartRateException[i] = 0;
        }
        int avg = sum / (HEART_RATE_DISPOSE_TIME * 2);

        LogUtil.i(TESTTAG, "平均值 " + avg);

        return avg;
    }





    //-----------------------------------------------------------------------------------
    //<editor-fold desc="  心率的类型  class="accordion-heading"  >


    public void setHeartRateCheckType(
            NewPracticeResult resultControl, ArrayList<PrescriptionMovementInfo> movementInfos) {
        // Rest schedules set only the rest threshold and leave checkNotFullHeartRateValue and
        // checker unchanged.
        if (mScheduleModulesControl.isRestSchedule()) {
            checkHeartRateValue = resultControl.getAerobicRestHeartRate();

        } else {
            checkHeartRateValue = resultControl.getAerobicMaxHeartRate();
            checkNotFullHeartRateValue = resultControl.getAerobicMaxHeartRate();

            // Created once only; later calls update checkHeartRateValue, but the checker keeps the
            // int it was built with.
            if (checker == null) {
                checker = new HeartRateWarningChecker(mScheduleModulesControl, movementInfos, checkHeartRateValue);
            }

        }

        String sectionName = mScheduleModulesControl.isZeroSection() ? "零段：" : "标准类型：";


        LogUtil.i(TESTTAG, "设置心率检测类型：" + sectionName + checkHeartRateValue);

    }


    /**
     * Makes the same threshold choice as the three-argument form but never creates checker.
     */
    public void setHeartRateCheckType(NewPracticeResult resultControl) {
        if (mScheduleModulesControl.isRestSchedule()) {
            checkHeartRateValue = resultControl.getAerobicRestHeartRate();

        } else {
            checkHeartRateValue = resultControl.getAerobicMaxHeartRate();
            checkNotFullHeartRateValue = resultControl.getAerobicMaxHeartRate();
        }

        String sectionName = mScheduleModulesControl.isZeroSection() ? "零段：" : "标准类型：";


        LogUtil.i(TESTTAG, "设置心率检测类型：" + sectionName + checkHeartRateValue);

    }


    public int getWaitTime() {
        // The wait is HEART_RATE_DISPOSE_TIME, which is 5.
        return HEART_RATE_DISPOSE_TIME;
    }


    //</editor-fold>
    //-----------------------------------------------------------------------------------



    public interface HeartRatecontrolInterface {

        /**
         * heartRateWarning receives the string resource id of the message to show.
         */
        public void heartRateWarning(int stringResId);

        public void notFull();

        public void normalWarning();

        public void playAdditionRest();

        public void failRest();

    }







}
