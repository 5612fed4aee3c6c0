/*
 * Receives how a download ends: the byte count on success, or the exception with its message on
 * failure.
 */
package com.ralberen.game.lib.down;

public interface DownloadFileCallback {
	/** result 为文件大小（Long） */
	void downloadSuccess(Object result);

	void downloadError(Exception e, String earlyResult);
}
