/*
 * Looks up the difficulty-adjustment entry for an action id in a list kept exactly as it was
 * passed to the constructor.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.PracticeLevel;

import java.util.Iterator;
import java.util.List;

/**
 * 教练课难度调整信息控制
 */
public class PracticeLevelControl {
    private List<PracticeLevel> mPracticeLevels;

    public PracticeLevelControl(List<PracticeLevel> list) {
        mPracticeLevels = list;
    }

    /**
     * 获取难度信息
     *
     * @param actionID 动作ID
     * @return 对应的难度信息, 找不到时为 null
     */
    public PracticeLevel getPracticeLevel(int actionID) {
        // This is a linear scan in which the first entry with a matching action id wins, so later
        // duplicates are never returned. A null list gives null.
        PracticeLevel level = null;
        if (mPracticeLevels != null) {
            Iterator<PracticeLevel> levelIterator = mPracticeLevels.iterator();
            PracticeLevel mPracticeLevel;
            while (levelIterator.hasNext()) {
                mPracticeLevel = levelIterator.next();
                if (mPracticeLevel.getActionid() == actionID) {
                    level = mPracticeLevel;
                    break;
                }
            }
        }
        return level;
    }

    public int getCount() {
        // A null list counts as zero entries.
        return mPracticeLevels != null ? mPracticeLevels.size() : 0;
    }
}
