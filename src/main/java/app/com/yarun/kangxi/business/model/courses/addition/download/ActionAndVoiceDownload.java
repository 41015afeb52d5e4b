/*
 * Action and voice library bundle for one prescription schedule. toSaveString writes it as JSON
 * through Gson, and parseToObj reads it back.
 */
package app.com.yarun.kangxi.business.model.courses.addition.download;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;

/**
 * 一个处方进度的动作与语音库
 */
public class ActionAndVoiceDownload {

    /**
     * When the JSON has no such key, this empty list is kept, because Gson builds the object
     * through the no-arg constructor; an explicit null in the JSON replaces it.
     */
    private List<ActionInfo> actionInfos = new ArrayList<>();

    private List<VoiceLibrary> voiceLibraryInfos = new ArrayList<>();

    /**
     * Returns Object, so callers cast the result to ActionAndVoiceDownload; Gson gives null for
     * null or empty input.
     */
    public static Object parseToObj(String jsonstring) {
        return new Gson().fromJson(jsonstring, ActionAndVoiceDownload.class);
    }

    public String toSaveString() {
        return new Gson().toJson(this);
    }

    public List<ActionInfo> getActionInfos() {
        return actionInfos;
    }

    public void setActionInfos(List<ActionInfo> actionInfos) {
        this.actionInfos = actionInfos;
    }

    public List<VoiceLibrary> getVoiceLibraryInfos() {
        return voiceLibraryInfos;
    }

    public void setVoiceLibraryInfos(List<VoiceLibrary> voiceLibraryInfos) {
        this.voiceLibraryInfos = voiceLibraryInfos;
    }
}
