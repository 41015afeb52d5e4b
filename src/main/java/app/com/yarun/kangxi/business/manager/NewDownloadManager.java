/*
 * Prepares and runs a batch download of a course's video and voice files. init creates the three
 * media directories with ".nomedia" markers and fills a map from local save path to
 * NewDownloadInfo with each file not yet on disk, summing their sizes into totalSize.
 * startDownload then hands that whole map to one DownloadProgress task on a private ten-thread
 * pool and relays the accumulated byte counts to the DownloadListener. stop cancels the task,
 * replaces the pool and resets the map and counters, so init must run again before the next
 * startDownload has anything to fetch.
 */
package app.com.yarun.kangxi.business.manager;

import android.content.Context;

import app.com.yarun.kangxi.business.model.courses.download.MediaDownload;
import app.com.yarun.kangxi.business.model.courses.download.NewCourseDownloadInfo;
import app.com.yarun.kangxi.business.net.transmission.DownloadProgress;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.utils.LogUtil;
import app.com.yarun.kangxi.framework.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NewDownloadManager {
    private static final String TAG = "DownloadManager";

    private Context mContext;
    /**
     * Running total of readBytes from every progress callback; only stop resets it.
     */
    private long downloadedSize;
    /**
     * Sum of getMediaSize over the queued files only; files already on disk are not counted.
     */
    private long totalSize;

    /**
     * Keyed by absolute save path, so a media path listed twice is queued and counted once.
     */
    private Map<String, NewDownloadInfo> mDownloadInfoTask = new HashMap<String, NewDownloadInfo>();
    private DownloadProgress mDownloadProgress;

    /**
     * Makes init a no-op after one successful run until stop clears it.
     */
    private boolean mIsInit = false;

    /**
     * Gates progress updates to the listener; stop sets it false so later progress callbacks are
     * not forwarded, while error callbacks are forwarded regardless.
     */
    private boolean isDownloading;

    private ExecutorService myTP = null;
    private DownloadProgress.ProgressListener mProgressListener;

    private DownloadListener mDownloadListener;

    public NewDownloadManager(Context context, DownloadListener downloadListener) {
        mContext = context;
        mDownloadListener=downloadListener;
        if (myTP == null) {
            myTP = newPool();
        }
    }

    private ExecutorService newPool() {
        // Up to ten worker threads, each named the same and run at Thread.NORM_PRIORITY - 1, which
        // is 4.
        return Executors.newFixedThreadPool(10, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                t.setName("kAnGxIdownload");
                t.setPriority(Thread.NORM_PRIORITY - 1);
                return t;
            }
        });
    }

    public void init(NewCourseDownloadInfo newCourseDownloadInfo) {
        // A null info or a null media list returns without setting mIsInit, so a later call with
        // valid data still runs.
        if (mIsInit) return;
        if (newCourseDownloadInfo == null
                || newCourseDownloadInfo.getMediaDownload() == null) {
            return;
        }
        // mkdir creates only the last path segment, so the parent must already exist; ".nomedia"
        // is appended directly, so the marker lands inside the directory only when the path ends
        // with a separator.
        String videoPath = DirUtil.getExternalVideoDir(mContext);
        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            videoFile.mkdir();
        }
        File videoMedia = new File(videoPath + ".nomedia");
        if (!videoMedia.exists()) {
            try {
                videoMedia.createNewFile();
            } catch (IOException e) {
                // A marker that cannot be created is logged and the setup carries on.
                LogUtil.e(TAG, e);
            }
        }

        String imagePath = DirUtil.getExternalImageDir(mContext);
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            imageFile.mkdir();
        }
        File imageMedia = new File(imagePath + ".nomedia");
        if (!imageMedia.exists()) {
            try {
                imageMedia.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }

        String audioPath = DirUtil.getExternalAudioDir(mContext);
        File audioFile = new File(audioPath);
        if (!audioFile.exists()) {
            audioFile.mkdir();
        }
        File audioMedia = new File(audioPath + ".nomedia");
        if (!audioMedia.exists()) {
            try {
                audioMedia.createNewFile();
            } catch (IOException e) {
                LogUtil.e(TAG, e);
            }
        }

        // Tasks are collected after the directories exist, and mIsInit is set only after that.
        getDownloadTask(newCourseDownloadInfo);
        mIsInit = true;
    }

    private void getDownloadTask(NewCourseDownloadInfo newCourseDownloadInfo) {
        // An empty media list leaves the map empty and totalSize at 0.
        if (newCourseDownloadInfo.getMediaDownload() == null
                || newCourseDownloadInfo.getMediaDownload().size() <= 0) {
            return;
        }

        for (MediaDownload mediaDownload : newCourseDownloadInfo.getMediaDownload()) {
            if ("video".equals(mediaDownload.getMediatype())) {
                String videoPath = DirUtil.getExternalVideoDir(mContext)
                        + UrlUtil.getReplacedPath(mediaDownload.getMediapath());
                // For example, two entries of 100 and 200 bytes with neither file on disk give
                // totalSize 300; a third entry repeating the first path is skipped by containsKey
                // and adds nothing.
                if (!StringUtil.isNullOrEmpty(mediaDownload.getMediapath())
                        && !new File(videoPath).exists()
                        && !mDownloadInfoTask.containsKey(videoPath)) {
                            totalSize = totalSize + mediaDownload.getMediaSize();
                            mDownloadInfoTask.put(videoPath, new NewDownloadInfo(
                                    mediaDownload.getMediapath(), mediaDownload.getMediaSize(), videoPath));

                }

            } else if ("voice".equals(mediaDownload.getMediatype())) {
                String audioPath = DirUtil.getExternalAudioDir(mContext)
                        + UrlUtil.getReplacedPath(mediaDownload.getMediapath());
                if (!StringUtil.isNullOrEmpty(mediaDownload.getMediapath())
                        && !new File(audioPath).exists()
                        && !mDownloadInfoTask.containsKey(audioPath)) {
                            totalSize = totalSize + mediaDownload.getMediaSize();
                            mDownloadInfoTask.put(audioPath, new NewDownloadInfo(
                                    mediaDownload.getMediapath(), mediaDownload.getMediaSize(), audioPath));

                }

            } else {
                // 图片不加入下载任务
                DirUtil.getExternalImageDir(mContext);
            }
        }
    }

    public void startDownload() {
        mProgressListener = new DownloadProgress.ProgressListener() {
            @Override
            public void update(long position, long readBytes, long contentLength, boolean done) {
                // Bytes are added before the done check, so the final chunk is counted in the
                // figure reported with isAllDone.
                downloadedSize += readBytes;
                if (done) {
                    // The map is the same instance handed to DownloadProgress in goDownload, and
                    // this class removes entries only in stop, so its emptiness here depends on
                    // what that task does with it.
                    if (mDownloadInfoTask.values().size()==0) {
                        if (isDownloading) {
                            if (mDownloadProgress != null
                                    && !mDownloadProgress.isCancelled()) {
                                // The finished task is cancelled and released so that a later
                                // goDownload creates a new one.
                                mDownloadProgress.cancel(true);
                                mDownloadProgress = null;
                            }
                            mDownloadListener.update(downloadedSize, totalSize, true);

                        }
                    } else {
                        if (isDownloading) {
                            mDownloadListener.update(downloadedSize, totalSize, false);
                        }

                    }
                } else {
                    if (isDownloading) {
                        mDownloadListener.update(downloadedSize, totalSize, false);
                    }

                }

            }

            @Override
            public void error(int responseCode) {
                mDownloadListener.error(responseCode);
            }
        };

        // Set before the task starts so its first callbacks are forwarded.
        isDownloading = true;
        goDownload();
    }

    private void goDownload() {
        // At most one DownloadProgress runs at a time; calling startDownload again while one
        // exists starts no second task.
        if (mDownloadProgress == null) {
            mDownloadProgress = new DownloadProgress(mDownloadInfoTask, mProgressListener);
            mDownloadProgress.executeOnExecutor(myTP);
        }
    }

    private void downloadNext() {
        if (mDownloadInfoTask.values().iterator().hasNext()) {
            NewDownloadInfo downloadInfo = mDownloadInfoTask.values().iterator().next();
            if (mDownloadProgress != null && !mDownloadProgress.isCancelled()) {
                mDownloadProgress.cancel(true);
                mDownloadProgress = null;
            }
            mDownloadProgress = new DownloadProgress(downloadInfo.getUrl(),
                    downloadInfo.getSavePath(), mProgressListener);
            mDownloadProgress.executeOnExecutor(myTP);
        }
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void stop() {
        isDownloading = false;
        if (mDownloadProgress != null) {
            // The reference is dropped after cancelling so the next goDownload builds a fresh
            // task.
            mDownloadProgress.cancelDownload();
            mDownloadProgress = null;
        }
        // The old pool's threads end once their tasks do; the new one starts none until a
        // download is queued.
        myTP.shutdown();
        myTP = newPool();
        // The map, both size counters and mIsInit are all reset, so the next init rebuilds the
        // task list from scratch.
        mDownloadInfoTask.clear();
        totalSize = 0;
        downloadedSize = 0;
        mIsInit = false;
    }

    public interface DownloadListener {
        public void update(long downloaded, long total, boolean isAllDone);

        public void error(int code);
    }

    /**
     * One pending file: the remote URL, its expected size and the local path it is saved to; being
     * an inner class, each instance also holds a reference to its manager.
     */
    public class NewDownloadInfo {
        private String mUrl;
        private long mSize;
        private String mSavePath;

        public NewDownloadInfo(String url, long size, String savePath) {
            mUrl = url;
            mSize = size;
            mSavePath = savePath;
        }

        public String getUrl() {
            return mUrl;
        }


        public long getSize() {
            return mSize;
        }

        public String getSavePath() {
            return mSavePath;
        }
    }
}
