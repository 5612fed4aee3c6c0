/*
 * Downloads a URL into a file on the calling thread and blocks until it finishes. Two volatile
 * counters let another thread poll progress while the copy runs. Both counters reset at the start
 * of every call and live on the one shared instance, so progress only makes sense while a single
 * download is running.
 */
package com.ralberen.game.lib.down;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件；下载过程中可读取文件大小与已读大小
 */
public class DownloadFileUtils {
	private static DownloadFileUtils instance;
	private volatile long fileSize;
	private volatile long totalReadSize;

	public static synchronized DownloadFileUtils getinstance() {
		if (instance == null) {
			instance = new DownloadFileUtils();
		}
		return instance;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getTotalReadSize() {
		return totalReadSize;
	}

	public void downloadFile(String url, String folder, String name, DownloadFileCallback callback) {
		fileSize = 0;
		totalReadSize = 0;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 becomes an IOException, which ends in downloadError.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength gives -1 when the server sends no length, so getFileSize then
			// reports -1 for the whole download.
			fileSize = conn.getContentLength();
			File dir = new File(folder);
			// The result of mkdirs is ignored; if the folder can't be made, FileOutputStream
			// throws and the error path runs.
			dir.mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(new File(dir, name));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				// Counted per chunk for progress. The same total is the size reported to success,
				// so a missing Content-Length doesn't affect that result.
				totalReadSize += n;
			}
			out.close();
			in.close();
			callback.downloadSuccess(Long.valueOf(totalReadSize));
		} catch (Exception e) {
			callback.downloadError(e, e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
