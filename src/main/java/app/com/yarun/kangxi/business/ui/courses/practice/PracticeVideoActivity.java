/*
 * Course playback screen that reuses the shared video base screen and reports itself as practice
 * mode.
 */
package app.com.yarun.kangxi.business.ui.courses.practice;

import app.com.yarun.kangxi.business.ui.courses.base.NewVideoBaseActivity;

/**
 * 自定义课程播放界面
 */
public class PracticeVideoActivity extends NewVideoBaseActivity {

    @Override
    protected boolean isPractice() {
        return true;
    }
}
