/*
 * Turns heart-rate warning settings into playable audio. buildPlayList maps each setting's cleaned
 * intro text to a list of sound file paths found in the voice libraries. buildWarningVoiceList
 * later fills one shared list with the paths for a given title. buildPlayList must run first,
 * because the map is created only there. getWarningVoiceList returns the shared list itself, so
 * its contents change with each buildWarningVoiceList call.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import android.content.Context;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.LibraryPlan;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.model.prescription.MovementInfos.PrescriptionMovementHeartRateThresholdSettingInfo;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HeartRateWarningVoiceInfoControl {
    private final String TAG = HeartRateWarningVoiceInfoControl.class.getSimpleName();
    private ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> mVoiceInfos;
    private List<VoiceLibrary> mVoiceLibraries;
    /**
     * Keyed by the cleaned intro text. It holds only playlists that found at least one sound path.
     */
    private HashMap<String, SoundPlayList> mSoundHashMap;
    /**
     * Reused for every prompt: it is cleared and refilled, never replaced.
     */
    private List<String> mWarningVoiceList = null;
    private Context mContext;

    public HeartRateWarningVoiceInfoControl(ArrayList<PrescriptionMovementHeartRateThresholdSettingInfo> mVoiceInfos, List<VoiceLibrary> mVoiceLibraries, Context mContext) {
        this.mVoiceInfos = mVoiceInfos;
        this.mVoiceLibraries = mVoiceLibraries;
        this.mContext = mContext;
        mWarningVoiceList = new ArrayList<>();
    }


    public HeartRateWarningVoiceInfoControl buildPlayList() {
        // The old map is emptied before a new one replaces it, so any map obtained earlier from
        // getSoundPlayHashMap turns empty.
        if (mSoundHashMap != null) mSoundHashMap.clear();
        mSoundHashMap = new HashMap<>();
        if (mVoiceInfos == null || mVoiceInfos.size() == 0) return this;
        PrescriptionMovementHeartRateThresholdSettingInfo playInfo;
        Iterator<PrescriptionMovementHeartRateThresholdSettingInfo> infoIterator = mVoiceInfos.iterator();
        while (infoIterator.hasNext()) {
            playInfo = infoIterator.next();
            String trim = playInfo.getIntro();
            trim = trim.trim();
            // Full-width commas also count as separators. An intro such as " A，B " becomes "A,B",
            // splits into "A" and "B", and is stored under the key "A,B".
            trim = trim.replaceAll("，", ",");
            String title = new String(trim);
            String[] splits = title.split(",");

            // An empty intro is skipped, so entries after it still get a playlist.
            if (title.length() == 0) continue;
            SoundPlayList list = new SoundPlayList();
            List<String> stringList = new ArrayList<String>();
            list.setTitle(title);
            for (int i = 0; i < splits.length; i++) {
                // Each phrase yields at most one path. The first library with a plan list whose
                // trimmed title equals the phrase ends the search, and its first non-null plan
                // supplies the file. A phrase with no match adds nothing, so a playlist can be
                // shorter than its phrase count.
                for (VoiceLibrary voiceLibrary : mVoiceLibraries) {
                    if (voiceLibrary != null && voiceLibrary.getLibraryPlans() != null) {
                        if (splits[i].equals(voiceLibrary.getTitle().trim())) {
                            // 只取第一个有效的语音文件
                            for (LibraryPlan libraryPlan : voiceLibrary.getLibraryPlans()) {
                                if (libraryPlan == null) continue;
                                // The path is the app's external audio directory joined with the
                                // plan's sound path as rewritten by UrlUtil.
                                String path = DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(libraryPlan.getSoundPath());
                                stringList.add(path);
                                break;
                            }
                            break;
                        }
                    }
                }
            }
            if (stringList.size() > 0) {
                list.setSoundPath(stringList);
                // A later setting with the same cleaned intro replaces the earlier playlist.
                mSoundHashMap.put(list.getTitle(), list);
            }

        }
        if (mSoundHashMap != null && mSoundHashMap.size() > 0) {
            for (Map.Entry<String, SoundPlayList> integerSoundPlayListEntry : mSoundHashMap.entrySet()) {
                if (integerSoundPlayListEntry.getValue() == null) continue;
                // get(0) cannot fail, because only playlists with paths are stored.
                LogUtil.i(TAG, ">>>>>>>>>>>>>>>>>>>>>>>>   warningVoice:" + integerSoundPlayListEntry.getValue().getTitle() + " include:" + integerSoundPlayListEntry.getValue().getSoundPath().size() + " path:" + integerSoundPlayListEntry.getValue().getSoundPath().get(0).toString());
            }
        }
        return this;
    }


    public void buildWarningVoiceList(String title) {
        // The lookup only trims the title, so it finds a stored key only when the title already
        // has ASCII commas where the intro had full-width ones.
        SoundPlayList playlist = mSoundHashMap.get(title.trim());
        if (mWarningVoiceList != null && mWarningVoiceList.size() > 0)
            mWarningVoiceList.clear();
        if (playlist == null) return;
        mWarningVoiceList.addAll(playlist.getSoundPath());
    }

    public List<String> getWarningVoiceList() {
        return mWarningVoiceList;
    }

    public HashMap<String, SoundPlayList> getSoundPlayHashMap() {
        return mSoundHashMap;
    }


}
