/*
 * Decides, one call at a time, whether the heart rate calls for a low, high or over-limit prompt
 * or for stopping training, using the threshold settings of the prescription movement that matches
 * the schedule's movement type. The constructor picks those settings and turns them into an
 * optional low threshold plus an ordered list of bands. A first reading inside a band only arms a
 * state and starts a counting window. The prompt is decided when the window ends, from the average
 * of the rates sampled inside it. Each check reads the value last given to setCurrentHeartRate,
 * prompts are queued through the schedule control's voice list, and the return value encodes the
 * outcome.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementHeartRateThresholdSettingInfo;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class HeartRateWarningChecker {
    private final boolean TEST = false;
    /**
     * These codes are compared with the type field of each threshold setting, so the settings data
     * uses the same numbers: 1 low, 2 high, 3 over-limit.
     */
    private final int WARNING_TYPE_NONE = 0;         //当前心率状态正常
    private final int WARNING_TYPE_LOW = 1;          //当前心率状态偏低
    private final int WARNING_TYPE_HIGH = 2;         //当前心率状态偏高
    private final int WARNING_TYPE_INTERRUPT = 3;    //当前心率状态过高


    /**
     * Offsets added to the matched threshold in the result of warningHeartRate, so a high band at
     * 156 returns 20156. OFFSET_STOP is returned alone, and 1000 means no prompt.
     */
    public static int OFFSET_INTERRUPT = 10000;
    public static int OFFSET_HIGH = 20000;
    public static int OFFSET_LOW = 30000;
    public static int OFFSET_STOP = 40000;

    private int mCurrentHeartRate;  //当前心率
    private int mMaxHeartRate;      //最大心率
    /**
     * Settings of the matching movement. It stays null when no movement id matches, and then every
     * check returns 1000 because no low threshold or bands exist.
     */
    private PrescriptionMovementInfo mHeartRateRules;
    private int mCurrentWarningLevel = WARNING_TYPE_NONE; //当前心率状态
    /**
     * Counts over-limit detections and prompts. Only resetWarningState clears it, and it is
     * compared with the rules' maximum warning number to decide when to return OFFSET_STOP.
     */
    private int mInterruptWarningCounter;           //累计心率过高次数
    /**
     * Rates sampled inside a warning window, one slot per tick from the begin time up to the end
     * time. It is null when that window length is not positive.
     */
    private int[] averageHeartRateException = null; //心率均值异常
    private int mLowHeartRate;                        //偏低心率数值
    /**
     * Ticks since the current warning window started. A value of 0 means no window is running,
     * which selects the detection branch of warningHeartRate.
     */
    private int mWarningTime;                         //计数（设定心率周期）
    private int waitDelayTime;
    /**
     * Bands in warningorder. Each entry's threshold is the lower bound of a range that ends at the
     * next entry's threshold, and the last range has no upper bound. It stays null when there are
     * no settings.
     */
    private List<HeartRateWarningInfo> mWarningLevel; //阀值列表
    private PrescriptionMovementHeartRateThresholdSettingInfo mLowSpeedInfo = null; //偏慢心率阀值级别
    /**
     * This is -1 until the first sorted setting turns out to be of low type.
     */
    private int mLowSpeedHeartRate = -1;                                  //偏慢心率数值
    private String warningSoundPath = "";
    private ScheduleModulesControl mScheduleModulesControl;    //课程排布模块控制类



    /**
     * One band: warning is the threshold heart rate, voice is the setting's intro text passed on
     * to build the prompt, and type is the warning code.
     */
    class HeartRateWarningInfo {
        int warning;
        String voice = "";
        int type;
    }


    /**
     * The first prescription movement whose id equals the schedule's movement type supplies the
     * rules. With a null control or an empty list, none is chosen.
     */
    public HeartRateWarningChecker(ScheduleModulesControl mScheduleModulesControl, ArrayList<PrescriptionMovementInfo> mPrescriptionMovements, int mMaxHeartRate) {
        this.mScheduleModulesControl = mScheduleModulesControl;
        this.mMaxHeartRate = mMaxHeartRate;
        //从schedulemodulecontrol中获取到当前运动类型，再到处方动作列表中寻找
        if (mScheduleModulesControl != null && mPrescriptionMovements != null && mPrescriptionMovements.size() > 0) {
            for (PrescriptionMovementInfo info : mPrescriptionMovements) {
                if (mScheduleModulesControl.getmMovementType() == info.getId()) {
                    this.mHeartRateRules = info;
                    break;
                }
            }
        }
        initWarningLevel();
    }

    private void initWarningLevel() {
        // Thresholds are fractions of the maximum rate over this denominator, so a zero
        // denominator leaves nothing to build and the checker never warns.
        if (mHeartRateRules == null || mHeartRateRules.getDenominator() == 0) {
            return;
        }
        //建立均值异常数组
        int i = mHeartRateRules.getAfterWarningEndTime() - mHeartRateRules.getAfterWarningBeginTime();
        if (i > 0) {
            averageHeartRateException = new int[i];
        }

        if (mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos() == null ||
                mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos().size() == 0) {
            return;
        } else
        mScheduleModulesControl.buildHeartRateWarningVoice(mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos());
        int length = mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos().size();
        if (length > 1) {
            // This sorts the movement's own list in place by warningorder. The band search takes
            // the resulting order as rising thresholds.
            Collections.sort(mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos(),
                    new Comparator<PrescriptionMovementHeartRateThresholdSettingInfo>() {
                        @Override
                        public int compare(PrescriptionMovementHeartRateThresholdSettingInfo lhs, PrescriptionMovementHeartRateThresholdSettingInfo rhs) {
                            return lhs.getWarningorder() - rhs.getWarningorder();
                        }
                    });
        }
        int mCurrentPos = 0;
        // After sorting, a low-type setting counts only when it comes first. It is then kept out
        // of the band list.
        if (mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos().get(mCurrentPos).getType() == WARNING_TYPE_LOW) {
            mLowSpeedInfo = mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos().get(mCurrentPos);

            // The ratio is computed in floating point. For example, max 195 and denominator 10
            // give 19.5, and molecular 6 then gives 117.
            double d = (double) mMaxHeartRate / mHeartRateRules.getDenominator();
            mLowSpeedHeartRate = (int) (d * mLowSpeedInfo.getMolecular());
            mCurrentPos++;
        }
        if (mWarningLevel == null)
            mWarningLevel = new ArrayList<HeartRateWarningInfo>();
        // Every remaining setting becomes a band, scaled by max over denominator just like the low
        // threshold.
        for (; mCurrentPos < length; mCurrentPos++) {
            PrescriptionMovementHeartRateThresholdSettingInfo info = mHeartRateRules.getPrescriptionMovementHeartRateThresholdSettingInfos().get(mCurrentPos);
            HeartRateWarningInfo heartRateWarningInfo = new HeartRateWarningInfo();

            double d = (double) mMaxHeartRate / mHeartRateRules.getDenominator();
            // The cast truncates: max 180 and denominator 10 with molecular 8 give 18.0 × 8 = 144.
            heartRateWarningInfo.warning = (int) (d * info.getMolecular());
            heartRateWarningInfo.type = info.getType();
            heartRateWarningInfo.voice = info.getIntro();
            mWarningLevel.add(heartRateWarningInfo);
        }
    }

    /**
     * @return 1000 表示无需提示, 否则为 OFFSET 常量加上对应的心率阀值 (或 OFFSET_STOP)
     */
    public int warningHeartRate() {
        //均值异常检测.
        if (mWarningTime > 0) {
            // Inside the window, each call only advances the counter and samples. With begin 3 and
            // end 8, arming sets the tick to 1, calls return 1000 until the tick reaches 8, and
            // the call after that averages the five samples and gives the verdict.
            if (mWarningTime < mHeartRateRules.getAfterWarningEndTime()) {
                startTime();
                return 1000;
            } else {
                // Averaging also zeroes the samples, so the next window starts empty.
                int aver = getAverageHeartRate();
                switch (mCurrentWarningLevel) {
                    case WARNING_TYPE_LOW:
                        // A confirmed low average queues the low setting's intro and opens a new
                        // window at tick 1. The low prompt therefore repeats each window while the
                        // average stays low.
                        if (aver <= mLowSpeedHeartRate) {
                            mScheduleModulesControl.buildWarningVoiceList(mLowSpeedInfo.getIntro());
                            mWarningTime = 0;
                            startTime();
                            return OFFSET_LOW + mLowSpeedHeartRate;
                        } else {
                            // A recovered average clears the state, the interrupt counter
                            // included.
                            resetWarningState();
                        }
                        break;
                    case WARNING_TYPE_HIGH:
                        // With no levels, the band search is skipped entirely.
                        if (mWarningLevel.size() > 0) {
                            // Bands are scanned from the lowest. An average under the current
                            // band's threshold ends the search with a reset; otherwise the scan
                            // moves up until the average fits below the next threshold or reaches
                            // the top band. For example, with bands 140 high and 160 over-limit,
                            // an average of 150 returns 20140 and 165 goes to the top band.
                            for (int i = 0; i < mWarningLevel.size(); i++) {
                                HeartRateWarningInfo level = mWarningLevel.get(i);
                                HeartRateWarningInfo nextLevel = null;
                                if (i + 1 < mWarningLevel.size()) {
                                    nextLevel = mWarningLevel.get(i + 1);
                                }
                                if (level != null) {
                                    if (nextLevel != null) {
                                        if (aver < level.warning) {
                                            resetWarningState();
                                            return 1000;
                                        } else if (aver >= level.warning && aver < nextLevel.warning) {
                                            switch (level.type) {
                                                case WARNING_TYPE_INTERRUPT:
                                                    // Once the counter reaches the maximum, a repeat in
                                                    // a lower interrupt band stops the training.
                                                    if (mHeartRateRules.getMaxWarningNumber() == mInterruptWarningCounter) {
                                                        //终止训练
                                                        return OFFSET_STOP;
                                                    }

                                                    // Getting here means the maximum was not yet met.
                                                    // The OFFSET_STOP return above leaves both the state
                                                    // and the counter untouched.
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    // Both the detection and each over-limit prompt
                                                    // count. With a maximum of 2, a detection (counter
                                                    // 1) and one prompt (counter 2) make the next
                                                    // over-limit verdict return OFFSET_STOP.
                                                    mInterruptWarningCounter++;
                                                    mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_INTERRUPT + level.warning;
                                                case WARNING_TYPE_HIGH:
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_HIGH + level.warning;
                                            }
                                            //找到的话中断本次循环
                                            return 1000;
                                        }
                                    } else {
                                        //如果是最大值
                                        if (aver >= level.warning) {
                                            // The top band has no upper limit, so any average at
                                            // or above its threshold lands here.
                                            switch (level.type) {
                                                case WARNING_TYPE_INTERRUPT:
                                                    if (mHeartRateRules.getMaxWarningNumber() ==
                                                            mInterruptWarningCounter) {
                                                        //终止训练
                                                        return OFFSET_STOP;
                                                    }
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mInterruptWarningCounter++;
                                                    mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_INTERRUPT + level.warning;
                                                case WARNING_TYPE_HIGH:
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_HIGH + level.warning;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This is reached when no band took the average, for example an average
                        // under a single band's threshold, so the state is cleared.
                        resetWarningState();
                        break;

                    // This is the same band search as in the high state. Because the interrupt
                    // counter carries over, repeated over-limit verdicts across windows move
                    // toward the stop code.
                    case WARNING_TYPE_INTERRUPT:
                        if (mWarningLevel.size() > 0) {
                            for (int i = 0; i < mWarningLevel.size(); i++) {
                                HeartRateWarningInfo level = mWarningLevel.get(i);
                                HeartRateWarningInfo nextLevel = null;
                                if (i + 1 < mWarningLevel.size()) {
                                    nextLevel = mWarningLevel.get(i + 1);
                                }
                                if (level != null) {
                                    if (nextLevel != null) {
                                        if (aver < level.warning) {
                                            resetWarningState();
                                            return 1000;
                                        } else if (aver >= level.warning && aver < nextLevel.warning) {
                                            //处于过高警报状态. 切换到警报状态
                                            switch (level.type) {
                                                case WARNING_TYPE_INTERRUPT:
                                                    if (mHeartRateRules.getMaxWarningNumber() == mInterruptWarningCounter) {
                                                        //终止训练
                                                        return OFFSET_STOP;
                                                    }
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mInterruptWarningCounter++;
                                                    mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_INTERRUPT + level.warning;
                                                case WARNING_TYPE_HIGH:
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                                    // The interrupt counter is kept and a new window
                                                    // starts.
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_HIGH + level.warning;
                                            }
                                            //找到的话中断本次循环
                                            return 1000;
                                        }
                                    } else {
                                        //如果是最大值
                                        if (aver >= level.warning) {
                                            switch (level.type) {
                                                case WARNING_TYPE_INTERRUPT:
                                                    if (mHeartRateRules.getMaxWarningNumber() == mInterruptWarningCounter) {
                                                        //终止训练
                                                        return OFFSET_STOP;
                                                    }
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mInterruptWarningCounter++;
                                                    mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_INTERRUPT + level.warning;
                                                case WARNING_TYPE_HIGH:
                                                    mScheduleModulesControl.buildWarningVoiceList(level.voice);
                                                    mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                                    mWarningTime = 0;
                                                    startTime();
                                                    return OFFSET_HIGH + level.warning;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        resetWarningState();
                        break;
                }
            }

        } else {
            //偏慢心率警告
            if (mLowSpeedInfo != null) {
                // Low-rate checks start only after the timer, advanced once per call, reaches the
                // startup time. From then on the flag keeps them on, since no code here clears it.
                if (isOpenLowSpeedWarning || mLowSpeedTimer >= mHeartRateRules.getLowSpeedWarningStartupTime()) {
                    //开启偏慢心率警告, 达到阀值则进入偏低状态
                    isOpenLowSpeedWarning = true;
                    // Only a low enough reading arms the low state. A higher reading falls through
                    // to the band search below.
                    if (mCurrentHeartRate <= mLowSpeedHeartRate) {
                        mCurrentWarningLevel = WARNING_TYPE_LOW;
                        startTime();
                        return 1000;
                    }
                } else {
                    mLowSpeedTimer++;
                }
            }

            if (mWarningLevel != null && mWarningLevel.size() > 0) {
                for (int i = 0; i < mWarningLevel.size(); i++) {
                    HeartRateWarningInfo level = mWarningLevel.get(i);
                    HeartRateWarningInfo nextLevel = null;
                    if (i + 1 < mWarningLevel.size()) {
                        nextLevel = mWarningLevel.get(i + 1);
                    }
                    if (level != null) {
                        if (nextLevel != null) {
                            // Detection uses the single current reading, not an average. A rate
                            // under the lowest threshold means no warning.
                            if (mCurrentHeartRate < level.warning) {
                                return 1000;
                            } else if (mCurrentHeartRate >= level.warning && mCurrentHeartRate < nextLevel.warning) {
                                // Arming sets the state and starts the window at tick 1. Both
                                // kinds still return 1000 here, because the first prompt only
                                // comes from the window verdict.
                                switch (level.type) {
                                    case WARNING_TYPE_INTERRUPT:
                                        // The detection counts toward the interrupt maximum even
                                        // though no prompt is queued yet.
                                        mInterruptWarningCounter++;
                                        mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                        startTime();
                                        break;
                                    case WARNING_TYPE_HIGH:
                                        mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                        startTime();
                                        break;
                                }
                                //找到的话中断本次循环
                                return 1000;
                            }
                        } else {
                            if (mCurrentHeartRate >= level.warning) {
                                switch (level.type) {
                                    case WARNING_TYPE_INTERRUPT:
                                        mInterruptWarningCounter++;
                                        mCurrentWarningLevel = WARNING_TYPE_INTERRUPT;
                                        startTime();
                                        break;
                                    case WARNING_TYPE_HIGH:
                                        mCurrentWarningLevel = WARNING_TYPE_HIGH;
                                        startTime();
                                        break;
                                }
                                return 1000;
                            }
                        }
                    }
                }
            }
        }

        return 1000;
    }

    /**
     * Counts calls made before low-rate checks start. It stops advancing once the flag is set.
     */
    private int mLowSpeedTimer = 0;                  //偏慢心率警告计数周期
    private boolean isOpenLowSpeedWarning = false;  //是否开启偏慢心率警告

    /**
     * Ends any window and clears the interrupt count. The low timer and its flag are kept.
     */
    private void resetWarningState() {
        mCurrentWarningLevel = WARNING_TYPE_NONE;
        mWarningTime = 0;
        mInterruptWarningCounter = 0;
    }

    /**
     * Advances the window by one tick and samples only while begin ≤ tick < end, which keeps the
     * sample index inside the array.
     */
    private void startTime() {
        mWarningTime++;
        if (mWarningTime >= mHeartRateRules.getAfterWarningBeginTime() &&
                mWarningTime < mHeartRateRules.getAfterWarningEndTime()) {
            pushHeartRateValue();
        }
    }

    public void setCurrentHeartRate(int mCurrentHeartRate) {
        this.mCurrentHeartRate = mCurrentHeartRate;
    }

    /**
     * Writes at index tick minus begin time. A call made outside startTime must keep the tick
     * within [begin, end), or the index leaves the array.
     */
    public void pushHeartRateValue() {
        if (mHeartRateRules == null || averageHeartRateException == null) return;
        averageHeartRateException[mWarningTime - mHeartRateRules.getAfterWarningBeginTime()] = mCurrentHeartRate;
    }

    /**
     * Integer mean over all slots, where slots never written count as 0. For example, 120, 125,
     * 130, 128 and 127 sum to 630 and give 126. It returns 0 when no array exists.
     */
    private int getAverageHeartRate() {
        if (averageHeartRateException == null) return 0;

        int aver = 0;
        for (int i = 0; i < averageHeartRateException.length; i++) {
            aver += averageHeartRateException[i];
            averageHeartRateException[i] = 0;
        }
        return aver / averageHeartRateException.length;
    }

}
