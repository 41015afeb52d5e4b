/*
 * List of media files to fetch for a course or a prescription practice, parsed from JSON by Gson.
 */
package app.com.yarun.kangxi.business.model.courses.download;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 课程/处方练习要下载的媒体列表
 */
public class NewCourseDownloadInfo implements Serializable {

    /**
     * Null rather than empty when the JSON has no mediaDownload key, so check it before iterating.
     */
    private List<MediaDownload> mediaDownload;

    /**
     * Returns Object, which callers cast to NewCourseDownloadInfo.
     */
    public static Object parseToObj(String jsonstring) {
        return new Gson().fromJson(jsonstring, NewCourseDownloadInfo.class);
    }

    public List<MediaDownload> getMediaDownload() {
        return mediaDownload;
    }

    public void setMediaDownload(List<MediaDownload> mediaDownload) {
        this.mediaDownload = mediaDownload;
    }
}
