/*
 * Runs a queue of HTTP downloads on an AsyncTask worker thread. It takes records one at a time
 * from a shared map until the map is empty. Each response body is streamed into a .tmp file beside
 * the save path, and that file is renamed to the save path once the stream ends. Progress and
 * errors go straight to the ProgressListener from the worker thread, not through publishProgress.
 */
package app.com.yarun.kangxi.business.net.transmission;

import android.os.AsyncTask;

import app.com.yarun.kangxi.business.manager.NewDownloadManager;
import app.com.yarun.kangxi.framework.component.net.RetryIntercepter;
import app.com.yarun.kangxi.framework.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载带进度监听器
 * 
 */
public class DownloadProgress extends AsyncTask<Void, Long, Boolean> {

	private static final String TAG = "DownloadProgress";
	private ProgressListener mProgressListener;
	private String mUrl, mFileName;
	private String mTmpFileName;
	private static final String TMP_SUFFIX = ".tmp";
	// 当前下载中列表
	private Map<String, NewDownloadManager.NewDownloadInfo> download;
	private Call mCall;

	/**
	 * Record being processed; doInBackground removes it from the map by value after an exception
	 * so the loop can move on.
	 */
	private NewDownloadManager.NewDownloadInfo current;

	/**
	 * Sets only the single-file fields; download stays null, so doInBackground returns true
	 * without fetching anything. Temp name example: "a.zip" gives "a.zip.tmp".
	 */
	public DownloadProgress(String url, String filename, ProgressListener progressListener) {
		mUrl = url;
		mTmpFileName = filename + TMP_SUFFIX;
		mFileName = filename;
		mProgressListener = progressListener;
	}

	public DownloadProgress(Map<String, NewDownloadManager.NewDownloadInfo> mDownloadInfos, ProgressListener progressListener) {
		mProgressListener = progressListener;
		download = mDownloadInfos;
	}

	/**
	 * Cancelling the OkHttp call first makes a blocked execute or read throw an IOException.
	 * cancel(true) then marks the task, so the isCancelled check before the next request ends the
	 * loop.
	 */
	public void cancelDownload() {
		if (mCall != null) {
			mCall.cancel();
		}
		super.cancel(true);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		if (download == null || download.size() == 0) {
			// 如果没有下载数据，结束下载
			return true;
		}
		OkHttpClient okHttpClient = new OkHttpClient().newBuilder().addInterceptor(new RetryIntercepter(1)).build();
		// A fresh iterator on each pass reads the first remaining entry. Every branch removes that
		// entry, either by its first key or by its value, so the loop ends only once the map is
		// empty.
		while (download.values().iterator().hasNext()) {
			current = download.values().iterator().next();
			mUrl = current.getUrl();
			mFileName = current.getSavePath();
			mTmpFileName = mFileName + TMP_SUFFIX;
			try {
				Request request = new Request.Builder().url(mUrl).build();
				if (isCancelled())
					return true;
				mCall = okHttpClient.newCall(request);
				Response response = mCall.execute();
				if (!response.isSuccessful()) {
					// 处理在下载过程中遇到如404,500等错误
					LogUtil.e(TAG, "respose code:" + response.code() + " url:" + mUrl);
					response.body().close();
					mProgressListener.error(response.code());
					// 移除当前下载，否则执行不到下一个下载
					download.remove(download.keySet().iterator().next());
				} else {
					saveFile(response);
				}
			} catch (IOException e) {
				LogUtil.e(TAG, e);
				mProgressListener.error(-1);
			} catch (IllegalArgumentException e) {
				LogUtil.e(TAG, e);
				mProgressListener.error(-1);
			} catch (Exception e) {
				LogUtil.e(TAG, e);
				mProgressListener.error(-1);
			}
			// 出错的下载同样移除，否则一直重试同一个
			download.values().remove(current);
		}
		return true;
	}

	public void saveFile(Response response) throws IOException {
		InputStream is = null;
		byte[] buf = new byte[8192];
		int len = 0;
		FileOutputStream fos = null;
		long total = 0;
		try {
			File tmpFile = new File(mTmpFileName);
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
			is = response.body().byteStream();
			// contentLength is -1 when the response gives no length, and that value is passed on
			// unchanged as sum.
			long fileSize = response.body().contentLength();
			fos = new FileOutputStream(mTmpFileName);
			// Example, with reads that fill the 8192-byte buffer and a 20000-byte body:
			// update(8192,8192,...), update(16384,8192,...), update(20000,3616,...), then
			// update(20000,0,20000,true).
			while ((len = is.read(buf)) != -1) {
				total += len;
				fos.write(buf, 0, len);
				mProgressListener.update(total, len, fileSize, false);
			}
			// The save path gets the file only after the whole stream is read; a broken stream
			// leaves just the .tmp file, which the next attempt deletes first.
			tmpFile.renameTo(new File(mFileName));
			// Removes the first key in iteration order, which is the entry current was taken from,
			// so the later values().remove(current) finds nothing.
			download.remove(download.keySet().iterator().next());   // 下载完成后移除当前下载
			mProgressListener.update(total, 0, fileSize, true);
			fos.flush();
		} catch (Exception e) {
			// A cancelled call also throws here; it is not logged, but error(-1) is still
			// reported.
			if (!isCancelled()) {
				LogUtil.e(TAG, e);
			}
			mProgressListener.error(-1);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();

				} catch (IOException e) {
				} catch (Exception e) {
					if (fos != null) {

						fos.close();

					}
				}
			}
		}
	}

	/**
	 * error receives the HTTP status code, or -1 for an exception; update receives bytes so far,
	 * bytes in this chunk, total size and whether the file is finished.
	 */
	public interface ProgressListener {
		void error(int errorNo);
		void update(long total, long len, long sum, boolean done);
	}
}
