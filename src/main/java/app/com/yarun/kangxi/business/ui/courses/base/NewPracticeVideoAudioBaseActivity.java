/*
 * Abstract base for course practice playback that reuses PrescriptionVideoAudioBaseActivity,
 * declares the controller interface the current-action page uses to pause and resume, and answers
 * true to isBindVideoAudio.
 */
package app.com.yarun.kangxi.business.ui.courses.base;

import app.com.yarun.kangxi.business.ui.courses.prescription.PrescriptionVideoAudioBaseActivity;

/**
 * 课程练习播放的基类：与处方练习是同一套播放（当前动作页 + 课程内容页，视频与语音一起放），
 * 由 PrescriptionVideoAudioBaseActivity 完成；子类只说明是否为运动指导。
 */
public abstract class NewPracticeVideoAudioBaseActivity extends PrescriptionVideoAudioBaseActivity {

    /**
     * 当前动作页通过它暂停、继续整个练习的播放
     */
    public interface VideoAudioController {
        void pause();

        void restart();

        boolean isVideoViewPlaying();
    }

    @Override
    protected boolean isBindVideoAudio() {
        // Fixed at true for every subclass; a subclass must override it to change it.
        return true;
    }
}
