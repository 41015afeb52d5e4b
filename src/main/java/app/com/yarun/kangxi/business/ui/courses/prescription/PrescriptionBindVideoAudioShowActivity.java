/*
 * Switches on both the bound video-audio mode and the practice mode of the shared base activity.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

/**
 * 视频和音频一体的处方练习
 */

public class PrescriptionBindVideoAudioShowActivity extends PrescriptionVideoAudioBaseActivity {

    @Override
    protected boolean isBindVideoAudio() {
        return true;
    }

    @Override
    protected boolean isPractice() {
        return true;
    }
}
