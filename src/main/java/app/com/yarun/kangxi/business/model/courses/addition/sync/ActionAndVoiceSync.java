/*
 * Carries the lists of action and voice library sync entries. parseToObj builds an instance from
 * JSON, and toBody or toSaveString writes one back out. compareTo finds which entries of another
 * set are new or changed relative to this one. It indexes this set's entries by id in hash maps,
 * then keeps each given entry whose id is absent here or whose sync time DateUtil.compare accepts
 * against the local one. The result is a fresh instance, and neither input's lists are modified.
 */
package app.com.yarun.kangxi.business.model.courses.addition.sync;

import app.com.yarun.kangxi.business.net.ReqBody;
import app.com.yarun.kangxi.business.utils.DateUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 动作和语音数据同步信息
 */

public class ActionAndVoiceSync implements ReqBody {

    private List<ActionSynInfo> actionSynInfos;
    private List<VoiceLibrarySynInfo> voiceLibrarySynInfos;

    public List<ActionSynInfo> getActionSynInfos() {
        return actionSynInfos;
    }

    public void setActionSynInfos(List<ActionSynInfo> actionSynInfos) {
        this.actionSynInfos = actionSynInfos;
    }

    public List<VoiceLibrarySynInfo> getVoiceLibrarySynInfos() {
        return voiceLibrarySynInfos;
    }

    public void setVoiceLibrarySynInfos(List<VoiceLibrarySynInfo> voiceLibrarySynInfos) {
        this.voiceLibrarySynInfos = voiceLibrarySynInfos;
    }

    public static Object parseToObj(String str) {
        // Declared to return Object, so callers must cast to ActionAndVoiceSync; Gson matches JSON
        // keys to the field names, so renaming a field changes which key fills it.
        return new Gson().fromJson(str, ActionAndVoiceSync.class);
    }

    /**
     * Returns a new instance holding a difference rather than an int ordering. Example: this holds
     * action 1 with time T1, and the given set holds action 1 with T2 and action 2. Action 2 is
     * kept because its id has no local match, and action 1 is kept only if DateUtil.compare(T2,
     * T1) is true.
     */
    public ActionAndVoiceSync compareTo(ActionAndVoiceSync actionAndVoiceSync) {
        ActionAndVoiceSync result = new ActionAndVoiceSync();
        List<ActionSynInfo> actionSyncs = new ArrayList<>();
        List<VoiceLibrarySynInfo> voiceSyncs = new ArrayList<>();
        // The early returns for a missing or empty given set leave both result lists null. The
        // other paths set empty or filled lists.
        if (actionAndVoiceSync == null) {
            return result;
        } else {
            List<ActionSynInfo> actionSynInfos = actionAndVoiceSync.getActionSynInfos();
            List<VoiceLibrarySynInfo> voiceLibrarySynInfos = actionAndVoiceSync.getVoiceLibrarySynInfos();
            if (actionSynInfos == null || actionSynInfos.size() == 0) {
                if (voiceLibrarySynInfos == null || voiceLibrarySynInfos.size() == 0) {
                    return result;
                }
            }
            // When this set holds no entries of either kind, every given entry is reported.
            if (this.actionSynInfos == null || this.actionSynInfos.size() == 0) {
                if (this.voiceLibrarySynInfos == null || this.voiceLibrarySynInfos.size() == 0) {
                    if (actionSynInfos != null) actionSyncs.addAll(actionSynInfos);
                    if (voiceLibrarySynInfos != null) voiceSyncs.addAll(voiceLibrarySynInfos);
                    result.setActionSynInfos(actionSyncs);
                    result.setVoiceLibrarySynInfos(voiceSyncs);
                    return result;
                }
            }
            // Keyed by id, so if this set holds two entries with the same id, the later one
            // replaces the earlier and only its sync time is compared against.
            Map<Integer, ActionSynInfo> map = new HashMap<>();
            Map<Integer, VoiceLibrarySynInfo> map1 = new HashMap<>();
            // either list may still be missing on one side
            if (this.actionSynInfos != null) {
                for (ActionSynInfo i : this.actionSynInfos) {
                    map.put(i.getActionid(), i);
                }
            }

            if (actionSynInfos != null) {
                for (ActionSynInfo i : actionSynInfos) {
                    ActionSynInfo info = map.get(i.getActionid());
                    if (info == null) {
                        actionSyncs.add(i);
                    } else {
                        // The given entry's sync time is the first argument and this set's is the
                        // second; an entry with a matching id is reported only when this call
                        // returns true.
                        if (DateUtil.compare(i.getSynTime(), info.getSynTime()))
                            actionSyncs.add(i);
                    }
                }
            }
            if (this.voiceLibrarySynInfos != null) {
                for (VoiceLibrarySynInfo i : this.voiceLibrarySynInfos) {
                    map1.put(i.getVoicelibraryid(), i);
                }
            }
            if (voiceLibrarySynInfos != null) {
                for (VoiceLibrarySynInfo i : voiceLibrarySynInfos) {
                    // Same matching as for actions, but keyed by voicelibraryid and compared
                    // through getSyntime.
                    VoiceLibrarySynInfo info = map1.get(i.getVoicelibraryid());
                    if (info == null) {
                        voiceSyncs.add(i);
                    } else {
                        if (DateUtil.compare(i.getSyntime(), info.getSyntime()))
                            voiceSyncs.add(i);
                    }
                }
            }
        }
        result.setActionSynInfos(actionSyncs);
        result.setVoiceLibrarySynInfos(voiceSyncs);
        return result;
    }

    @Override
    public String toBody() {
        // Serializes the whole object with a default Gson, which leaves out null fields, so a null
        // list does not appear in the body at all.
        return new Gson().toJson(this);
    }

    public String toSaveString() {
        // The date format affects only java.util.Date values, and the shown entry types keep their
        // sync times as strings, so it does not change how those times are written.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        return gson.toJson(this);
    }
}
