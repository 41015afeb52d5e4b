/*
 * Supplies the base video/audio activity's two hooks: isBindVideoAudio answers false, isPractice
 * answers true.
 */
package app.com.yarun.kangxi.business.ui.courses.prescription;

/**
 * 查看视频音频
 */


public class PrescriptionVideoAudioShowActivity extends PrescriptionVideoAudioBaseActivity {
	@Override
	protected boolean isBindVideoAudio() {
		return false;
	}

	@Override
	protected boolean isPractice() {
		return true;
	}


}
