/*
 * Finds the ActionLevel for a schedule module, either by matching the module's practice level
 * against the supplied list or through the per-user level maps in BorgPracticeService, keyed by
 * action id. Non-test Borg modules go straight to the Borg lookup; all other modules try the list
 * first and fall back to Borg.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ActionLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.ScheduleModule;
import app.com.yarun.kangxi.business.service.courses.BorgPracticeService;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import java.util.List;

/**
 *  运动动作等级的查询
 */
public class ActionLevelControl {

    private List<ActionLevel> mActionLevels;
    private List<PracticeLevel> mPracticelLevels;
    /**
     * Used here only for its count, which gates the Borg-only path.
     */
    private PracticeLevelControl mPracticelLevelControl;

    public ActionLevelControl(List<ActionLevel> actionLevels,List<PracticeLevel> practiceLevels){
        mActionLevels = actionLevels;
        mPracticelLevels = practiceLevels;
        mPracticelLevelControl = new PracticeLevelControl(mPracticelLevels);
    }

    public ActionLevel findActionLevel(ScheduleModule module){

        ActionLevel actionLevel = null;

        // Non-test modules whose Borg practice flag is 1 skip the list lookup, and they get null
        // when there are no practice levels.
        if(module.getIstest() != 1 && module.getBorgPractice() == 1){
            if(mPracticelLevelControl.getCount() == 0){
                LogUtil.i("ActionLevelControl","无practicelLevel数据，无法查找actionLevel");
                return null;
            }
            actionLevel = getBorgActionLevel(module.getActionid());
            return actionLevel;
        }

        //先按练习等级查找，找不到再按博格等级查找
        actionLevel= getActionLevel(module.getPracticeLevel());

        if(actionLevel == null ){

            actionLevel = getBorgActionLevel(module.getActionid());

        }

        return actionLevel;
    }

    /**
     * Linear scan that returns the first level whose id equals the argument; a null list gives
     * null.
     */
    private ActionLevel getActionLevel(int level4ActionId){

        if(mActionLevels == null){
            return null;
        }

        for(ActionLevel actionLevel : mActionLevels){
            if(level4ActionId == actionLevel.getId()){
                return actionLevel;
            }
        }
        return null;
    }

    /**
     * Two-step lookup: the user's entry for this action id supplies a practice level, which then
     * keys levelHashMap. Returns null when the map is absent or has no entry for the action.
     */
    private ActionLevel getBorgActionLevel(int actionid){


        if(BorgPracticeService.userActionLevelHashMap != null
                && BorgPracticeService.userActionLevelHashMap.get(actionid) != null) {
            return BorgPracticeService.levelHashMap.get(BorgPracticeService.userActionLevelHashMap.get(actionid).getPracticeLevel());
        }else{
            return null;
        }

    }
}
