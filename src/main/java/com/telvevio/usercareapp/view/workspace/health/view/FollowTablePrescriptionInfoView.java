/*
 * Renders the prescription part of a follow-up form: a prescription text, a recorded voice
 * prescription with a play button sized by its length, and, except for geriatric forms, a list of
 * Chinese medicine health services built from coded keys. setContent accepts hypertension,
 * diabetes or geriatric form data and normalizes each into one held OutHypertensionFormInfo.
 * setViewInfo draws that object, and playVoice reads the voice address from it. setupView must run
 * before setContent renders anything and before the play button is clicked, because it binds the
 * views and prepares the frame animation that playback starts and stops. The downloaded audio file
 * is kept in mAudioFile until new content arrives.
 */
package com.telvevio.usercareapp.view.workspace.health.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvevio.atlas.log.Dog;
import com.telvevio.uhcontrol.httpservice.callback.ResultDownloadFileCallback;
import com.telvevio.uhcontrol.model.out.OutDiabetesFormInfo;
import com.telvevio.uhcontrol.model.out.OutGeriatricsFormInfo;
import com.telvevio.uhcontrol.model.out.OutHypertensionFormInfo;
import com.telvevio.uhcontrol.proxy.FollowProxy;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;
import com.telvevio.usercareapp.view.workspace.health.adapter.BaseAdapterView;
import com.telvevio.voiceinputmanager.VoicerManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowTablePrescriptionInfoView extends BaseAdapterView {

    /**
     * Separator between the coded health service keys in getChineseMedicineHealthManage.
     */
    private static final String SPLIT = ",";
    @BindView(R.id.follow_table_gxy_prescription_text_label_tv)
    TextView followTableGxyPrescriptionTextLabelTv;
    @BindView(R.id.follow_table_gxy_prescription_text_content_tv)
    TextView followTableGxyPrescriptionTextContentTv;
    @BindView(R.id.follow_table_gxy_prescription_voice_content_tv)
    TextView followTableGxyPrescriptionVoiceContentTv;
    @BindView(R.id.follow_table_gxy_prescription_voice_label_tv)
    TextView followTableGxyPrescriptionVoiceLabelTv;
    @BindView(R.id.follow_table_gxy_prescription_voice_play_btn)
    LinearLayout followTableGxyPrescriptionVoicePlayBtn;
    @BindView(R.id.follow_table_gxy_prescription_voice_length_tv)
    TextView followTableGxyPrescriptionVoiceLengthTv;
    @BindView(R.id.follow_table_gxy_prescription_voice_content_ll)
    LinearLayout followTableGxyPrescriptionVoiceContentLl;
    @BindView(R.id.follow_table_gxy_prescription_voice_play_anim_iv)
    ImageView mVoicePlayAnim;
    @BindView(R.id.follow_table_gxy_chinese_health_service_text_label_tv)
    TextView followTableGxyChineseHealthServiceLabelTv;
    @BindView(R.id.follow_table_gxy_chinese_health_service_text_content_tv)
    TextView followTableGxyChineseHealthServiceContentTv;

    private final Dog dog = Dog.getDog("usercareapp", FollowTablePrescriptionInfoView.class);

    private final VoicerManager mVoicer;
    private AnimationDrawable frameAnimation;
    private File mAudioFile;
    private OutHypertensionFormInfo mHypertensionFormInfo = new OutHypertensionFormInfo();
    /**
     * True only while the held data came from a geriatric form; it keeps setViewInfo from touching
     * the Chinese medicine views.
     */
    private boolean isOld = false;
    /**
     * Maps each coded health service key to its display text, paired by position from two string
     * arrays.
     */
    private final Map<String, String> chscMap = new HashMap<>();

    public FollowTablePrescriptionInfoView(Context mContext) {
        super(mContext);
        mVoicer = VoicerManager.getInstance(mContext);
        String[] chm_keys_array = mContext.getResources().getStringArray(R.array.chm_keys_array);
        String[] chm_values_array = mContext.getResources().getStringArray(R.array.chm_values_array);
        // The map is filled only when both arrays have the same length. Otherwise it stays empty
        // and no health service text is produced.
        if (chm_keys_array.length == chm_values_array.length) {
            for (int i = 0; i < chm_keys_array.length; i++) {
                chscMap.put(chm_keys_array[i], chm_values_array[i]);
            }
        }
    }

    @Override
    public View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.follow_table_gxy_prescription, null);
    }

    @Override
    public void setContent(Object content) {
        // Content of any other type leaves the held form and isOld unchanged, but the cached audio
        // is still dropped and the view redrawn.
        if (content instanceof OutHypertensionFormInfo) {
            isOld = false;
            mHypertensionFormInfo = (OutHypertensionFormInfo) content;
        }
        // Diabetes and geriatric content is copied field by field into a new held object. Fields
        // that are not copied stay unset.
        if (content instanceof OutDiabetesFormInfo) {
            isOld = false;
            OutDiabetesFormInfo info = (OutDiabetesFormInfo) content;
            mHypertensionFormInfo = new OutHypertensionFormInfo();
            mHypertensionFormInfo.setPrescriptionVoice(info.getPrescriptionVoice());
            mHypertensionFormInfo.setPrescriptionText(info.getPrescriptionText());
            mHypertensionFormInfo.setPrescriptionVoiceTime(info.getPrescriptionVoiceTime());
            mHypertensionFormInfo.setChineseMedicineHealthManage(info.getChineseMedicineHealthManage());
            mHypertensionFormInfo.setChineseMedicineHealthManageOther(info.getChineseMedicineHealthManageOther());
        }
        if (content instanceof OutGeriatricsFormInfo) {
            isOld = true;
            OutGeriatricsFormInfo info = (OutGeriatricsFormInfo) content;
            mHypertensionFormInfo = new OutHypertensionFormInfo();
            mHypertensionFormInfo.setPrescriptionVoice(info.getPrescriptionVoice());
            mHypertensionFormInfo.setPrescriptionText(info.getPrescriptionText());
            mHypertensionFormInfo.setPrescriptionVoiceTime(info.getPrescriptionVoiceTime());
        }
        // Clearing the cached file makes the next play download the voice of the new content
        // instead of replaying the old recording.
        mAudioFile = null;
        setViewInfo(mHypertensionFormInfo);
    }

    private void setViewInfo(OutHypertensionFormInfo info) {
        // The views are bound together in setupView, so this one null check stands for all of
        // them; before binding nothing is drawn.
        if (followTableGxyPrescriptionTextLabelTv != null) {
            // An empty prescription text leaves whatever the text view already shows.
            if (!TextUtils.isEmpty(info.getPrescriptionText())) {
                followTableGxyPrescriptionTextContentTv.setText(info.getPrescriptionText());
            }
            // A positive voice length shows the player row and hides the fallback text view. A
            // null or zero length does the reverse.
            if (info.getPrescriptionVoiceTime() != null && info.getPrescriptionVoiceTime() > 0) {
                followTableGxyPrescriptionVoiceContentTv.setVisibility(View.GONE);
                followTableGxyPrescriptionVoiceContentLl.setVisibility(View.VISIBLE);
                followTableGxyPrescriptionVoiceLengthTv.setText(info.getPrescriptionVoiceTime() + "秒");
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) followTableGxyPrescriptionVoicePlayBtn.getLayoutParams();
                int baseSize = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.content_health_prescription_voice_basic_width);
                int perSize = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.content_health_prescription_voice_add_per_width);
                // The play button grows with the recording but stops growing at 15 seconds. A
                // 4-second voice gets baseSize + 4 * perSize pixels, while a 40-second voice is
                // clamped to 15, giving baseSize + 15 * perSize.
                int time =
                        info.getPrescriptionVoiceTime() > 15 ? 15 : info.getPrescriptionVoiceTime();
                params.width = baseSize + time * perSize;
                followTableGxyPrescriptionVoicePlayBtn.setLayoutParams(params);
            } else {
                followTableGxyPrescriptionVoiceContentLl.setVisibility(View.GONE);
                followTableGxyPrescriptionVoiceContentTv.setVisibility(View.VISIBLE);
            }

            if (!isOld) {
                followTableGxyChineseHealthServiceLabelTv.setVisibility(View.VISIBLE);
                followTableGxyChineseHealthServiceContentTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(info.getChineseMedicineHealthManage())) {
                    List<String> stringList = new ArrayList<>();
                    String chscDec = "";
                    if (!TextUtils.isEmpty(info.getChineseMedicineHealthManage())) {
                        // Keys are split on SPLIT. For "1,3" with both keys in chscMap, the loop
                        // yields the two mapped texts joined by a full-width comma. Empty or
                        // unknown keys are skipped.
                        stringList.addAll(Arrays.asList(info.getChineseMedicineHealthManage().split(SPLIT)));
                    }
                    for (String chsc : stringList) {
                        if (!TextUtils.isEmpty(chsc) && chscMap.containsKey(chsc)) {
                            if (TextUtils.isEmpty(chscDec)) {
                                chscDec = chscMap.get(chsc);
                            } else {
                                chscDec += "，" + chscMap.get(chsc);
                            }
                        }
                    }
                    // When an other-text is given, every occurrence of the literal 其他 in the
                    // joined text is replaced by it, so the free-text entry appears in place of
                    // that term.
                    if (!TextUtils.isEmpty(info.getChineseMedicineHealthManageOther())) {
                        chscDec = chscDec.replace("其他", info.getChineseMedicineHealthManageOther());
                    }
                    // If no key matched, the view is set to an empty string.
                    followTableGxyChineseHealthServiceContentTv.setText(chscDec);
                }
            }
        }
    }

    @OnClick(R.id.follow_table_gxy_prescription_voice_play_btn)
    void playVoice() {
        // A click while StaticMethod.isFmActive reports true does not play. It stops the player
        // and rewinds the animation to its first frame.
        if (StaticMethod.isFmActive(mContext)) {
            mVoicer.stopPlayRecord();
            frameAnimation.selectDrawable(0);
            frameAnimation.stop();
        } else {
            // The downloaded file is cached, so only the first play of the current content downloads it.
            if (mAudioFile != null) {
                playVoice(mAudioFile);
                frameAnimation.start();
            } else {
                String url = mHypertensionFormInfo.getPrescriptionVoice();
                if (!TextUtils.isEmpty(url)) {
                    // On success the file is cached, played and the animation started. On failure
                    // nothing changes, so the next click tries the download again. Nothing is
                    // requested when the held form has no voice address.
                    FollowProxy.getInstance(mContext).downRecordSuggest(url, new ResultDownloadFileCallback() {
                        @Override
                        public void onDownloadFileSuccess(File file) {
                            dog.i("onDownloadRecordSuccess[" + file.getPath() + "]"
                                    + "Hypertension--" + file);
                            mAudioFile = file;
                            playVoice(file);
                            frameAnimation.start();
                        }

                        @Override
                        public void onFail(int errorCode, @Nullable String errorMsg, int visibility) {

                        }
                    });
                }
            }
        }
    }

    /**
     * The completion callback rewinds the animation to its first frame and stops it, so the icon
     * goes idle when the recording ends.
     */
    private void playVoice(File path) {
        mVoicer.playRecord(path, () -> {
            frameAnimation.selectDrawable(0);
            frameAnimation.stop();
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setupView(View view) {
        // Binding must come before the animation setup because mVoicePlayAnim is one of the bound
        // views.
        ButterKnife.bind(this, view);
        mVoicePlayAnim.setBackgroundResource(R.drawable.voice_play_anim);
        frameAnimation = (AnimationDrawable) mVoicePlayAnim.getBackground();
        // The animation is made visible, put on its first frame and stopped, so the icon shows its
        // idle frame until a click starts it.
        frameAnimation.setVisible(true, true);
        frameAnimation.selectDrawable(0);
        frameAnimation.stop();
    }

    @Override
    public boolean saveData(Object data) {
        return true;
    }

    @Override
    public Object getContent() {
        return null;
    }

    /**
     * Exposes the player obtained once in the constructor, the same one playVoice starts and
     * stops.
     */
    public VoicerManager getVoicer() {
        return mVoicer;
    }

    /**
     * Exposes the frame animation built in setupView; it is null before setupView runs.
     */
    public AnimationDrawable getFrameAnimation() {
        return frameAnimation;
    }
}
