/*
 * Keeps the step readings pushed during a coached practice: the latest total, the first total, and
 * the number of pushes. It also keeps per-group records for actions that the service's user-action
 * map lists with groups. Readings are treated as running totals, so the runtime steps are the
 * latest total minus the first.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import app.com.yarun.kangxi.business.model.courses.practice.NewUserAction;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;

import java.util.HashMap;

/**
 * Description 教练课脚步数存储类
 */
public class PracticeStepStore {
    private int startStep;                     //开始的总脚步数
    private ScheduleModulesControl mScheduleModulesControl;
    public int step;
    public int type;
    private int totalStep;
    private int totalAvgStep;
    private int totalCount;
    private int runtimeStep;
    private int groupAvgStep;
    private HashMap<String, GroupStep> groupStepHashMap;

    public PracticeStepStore(ScheduleModulesControl scheduleModulesControl) {
        mScheduleModulesControl = scheduleModulesControl;
        if (groupStepHashMap == null)
            groupStepHashMap = new HashMap<>();
    }


    public void pushStep(int step) {
        totalStep = step;
        // The first push fixes the baseline that getRuntimeStep subtracts.
        if (totalCount == 0) {
            startStep = step;
        }
        totalCount++;
        if (BorgPracticeService.userActionLevelHashMap != null && mScheduleModulesControl != null) {
            NewUserAction userAction = BorgPracticeService.userActionLevelHashMap.get(mScheduleModulesControl.getActionID());
            if (userAction != null && userAction.getGroups() > 0) {
                // Records are keyed by action id, group count and times joined with underscores,
                // so action 7 with 3 groups of 12 gives "7_3_12". A new key gets a fresh
                // GroupStep.
                GroupStep groupStep = groupStepHashMap.get(mScheduleModulesControl.getActionID() + "_" + userAction.getGroups() + "_" + userAction.getTimes());
                if (groupStep == null) {
                    GroupStep groupStep1 = new GroupStep();
                    groupStep1.putStep(step, mScheduleModulesControl.getActionID(), userAction.getTimes(), userAction.getGroups());
                    groupStepHashMap.put(mScheduleModulesControl.getActionID() + "_" + userAction.getGroups() + "_" + userAction.getTimes(), groupStep1);
                } else {
                    groupStep.putStep(step, mScheduleModulesControl.getActionID(), userAction.getTimes(), userAction.getGroups());
                }
            }
        }
    }

    public int getTotalAvgStep() {
        // Integer math that needs at least one push, since zero pushes divide by zero. A total of
        // 500 over 5 pushes gives 500 / 50 = 10, then 10 × 60 = 600.
        return (totalStep / (totalCount * 10)) * 60;
    }

    public int getRuntimeStep() {
        // For example, a first reading of 1200 and a latest of 1350 give 150.
        return totalStep - startStep;
    }

    public int getTotalStep() {
        return totalStep;
    }

    public HashMap<String, GroupStep> getGroupStepHashMap() {
        return groupStepHashMap;
    }
}
