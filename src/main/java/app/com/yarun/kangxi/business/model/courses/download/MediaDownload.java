/*
 * Serializable entry for one media file to download: its type, its absolute path and its size in
 * bytes.
 */
package app.com.yarun.kangxi.business.model.courses.download;

import java.io.Serializable;

/**
 * 一个待下载的媒体文件：类型（"video"/"voice"/"image"）、绝对地址、字节数
 */
public class MediaDownload implements Serializable {

    private String mediatype;

    private String mediapath;

    /**
     * Defaults to 0 when unset, so any sum over a list counts such entries as zero bytes.
     */
    private long mediaSize;

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getMediapath() {
        return mediapath;
    }

    public void setMediapath(String mediapath) {
        this.mediapath = mediapath;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }
}
