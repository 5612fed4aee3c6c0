/*
 * Shows a non-cancelable start-up notice and, when the caller enables it, downloads and installs
 * an APK. setConfig fills the title, message, button mode and URL before create(). The OK button
 * replaces this dialog with a DownDialog, calls init() to set the target path and build the timer,
 * starts the download on a new thread and polls progress every 500 ms. Timer ticks and the
 * DownloadFileCallback results all go as messages to one Handler, so view updates run on the
 * thread that built the Builder. Success installs the APK and finishes the Activity, and error
 * stops polling and shows a toast.
 */
package com.ralberen.game.lib.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberen.game.lib.down.DownloadFileCallback;
import com.ralberen.game.lib.down.DownloadFileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class InitDialog extends Dialog {

	public InitDialog(Context context, int theme) {
		super(context, theme);
	}

	public InitDialog(Context context) {
		super(context, android.R.style.Theme);
		this.setOwnerActivity((Activity) context);
	}

	public static class Builder {
		private String title; // Dialog的标题
		private String msg; // Dialog的内容
		private boolean isdown; // 是否显示下载按钮

		String filePath;
		String fileName;
		String apkUrl = "";// 下载地址
		String apkFileSize;
		String tmpFileSize;
		Timer timer;
		TimerTask task;
		DownDialog downloadDialog;
		DownloadFileUtils downloadFileUtils;
		ProgressBar mProgress;
		TextView mProgressText;
		/**
		 * Message codes shared by the timer task, the download callback and the handler.
		 */
		private final int updateProgress = 1;
		private final int downloadSuccess = 2;
		private final int downloadError = 3;
		Context context; // Builder所在的Context

		public Builder(Context context) {
			this.context = context;
		}

		public InitDialog create() {

			// 获取Dialog布局
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final InitDialog dialog = new InitDialog(context, ResourceUtil.getStyleId(context, "fuse19_style_Dialog"));

			// 设置点击屏幕Dialog不消失
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			// 获取自定义Dialog布局中的控件
			View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "fuse19_init_dialog"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 退出
			layout.findViewById(ResourceUtil.getId(context, "fuse19_btn_cancel")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.exit(0);
				}
			});

			// 下载、安装
			layout.findViewById(ResourceUtil.getId(context, "fuse19_btn_ok")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					DownDialog.Builder builder = new DownDialog.Builder(context);
					downloadDialog = builder.create();
					// These fields are only filled inside DownDialog.Builder.create(), so they
					// must be copied after it.
					mProgress = builder.mProgress;
					mProgressText = builder.mProgressText;
					downloadDialog.show();

					// 下载 安装
					init();
					// init() must run before this thread and the schedule call: it sets filePath
					// and fileName for downloadFile and creates the timer and task used below.
					new Thread(new Runnable() {
						public void run() {
							try {
								downloadFileUtils = DownloadFileUtils.getinstance();
								downloadFileUtils.downloadFile(apkUrl, filePath, fileName, callback);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}).start();
					// First tick after 500 ms, then one every 500 ms; each tick only posts
					// updateProgress to the handler.
					timer.schedule(task,500, 500);
				}
			});

			// 退出
			layout.findViewById(ResourceUtil.getId(context, "fuse19_btn_oneok")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					System.exit(0);
				}
			});

			// 设置标题的显示
			((TextView) layout.findViewById(ResourceUtil.getId(context, "fuse19_title"))).setText(title);

			// 设置内容的显示
			((TextView) layout.findViewById(ResourceUtil.getId(context, "fuse19_msg"))).setText(msg);

			// 判断按钮显示
			if (isdown) {
				// isdown picks the two-button block (exit plus download) over the single exit
				// button.
				layout.findViewById(ResourceUtil.getId(context, "fuse19_double_btn")).setVisibility(View.VISIBLE);
				layout.findViewById(ResourceUtil.getId(context, "fuse19_single_btn")).setVisibility(View.GONE);
			} else {
				layout.findViewById(ResourceUtil.getId(context, "fuse19_single_btn")).setVisibility(View.VISIBLE);
				layout.findViewById(ResourceUtil.getId(context, "fuse19_double_btn")).setVisibility(View.GONE);
			}

			// 返回自定义的Dialog
			return dialog;
		}

		/**
		 * 设置Dialog的属性
		 */
		public Builder setConfig(boolean isdown, String title, String msg, String url) {
			this.isdown = isdown;
			this.title = title;
			this.msg = msg;
			this.apkUrl = url;
			return this;
		}

		/**
		 * 获取从路径中的文件名称
		 */
		public String getFileName(String url) {
			// Keeps the text after the last slash, so "a/b/game.apk" gives "game.apk"; with no
			// slash lastIndexOf is -1 and the whole string comes back.
			return url.substring(url.lastIndexOf("/") + 1);
		}

		/**
		 * 初始化 监听
		 */
		protected void init() {
			// The install step later rebuilds this same path from filePath and fileName.
			filePath = Environment.getExternalStorageDirectory() + "/Update";
			fileName = getFileName(apkUrl);

			timer = new Timer();
			task = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(updateProgress);
				}
			};
		}

		/**
		 * 文件下载完成
		 */
		DownloadFileCallback callback = new DownloadFileCallback() {
			public void downloadSuccess(Object result) {
				Message msg = new Message();
				msg.what = downloadSuccess;
				msg.obj = result;
				handler.sendMessage(msg);
			}

			public void downloadError(Exception e, String earlyResult) {
				handler.sendEmptyMessage(downloadError);
			}
		};

		/**
		 * 处理下载进度、完成和失败消息
		 */
		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				if (msg.what == updateProgress) {
					// downloadFileUtils is set by the download thread; the handler reads its
					// running counters.
					long fileSize = downloadFileUtils.getFileSize();
					long totalReadSize = downloadFileUtils.getTotalReadSize();
					// Ticks that arrive before any bytes are read leave the views unchanged.
					if (totalReadSize > 0) {
						DecimalFormat df = new DecimalFormat("0.00");

						// Example: 2,621,440 of 5,242,880 bytes gives 50 and the text
						// "2.50MB/5.00MB".
						mProgress.setProgress((int) (totalReadSize * 100.0F / fileSize));
						apkFileSize = df.format((float) fileSize / 1024 / 1024) + "MB";// 将字节转换为MB
						tmpFileSize = df.format((float) totalReadSize / 1024 / 1024) + "MB";
						mProgressText.setText(tmpFileSize + "/" + apkFileSize);
					}
				} else if (msg.what == downloadSuccess) {
					mProgress.setProgress(100);
					try {
						DecimalFormat df = new DecimalFormat("0.00");
						// The success result is unboxed as a Long byte count; any other type falls
						// into the catch, which skips only the text update.
						long tmpfile = (Long) msg.obj;
						String str = df.format((float) tmpfile / 1024 / 1024) + "MB";
						mProgressText.setText(str + "/" + str);
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Order: start the installer, stop polling, close the progress dialog, then
					// finish the owning Activity.
					installApk();
					if (timer != null && task != null) {
						timer.cancel();
						task.cancel();
						timer = null;
						task = null;
					}
					if (downloadDialog != null) {
						downloadDialog.dismiss();
						downloadDialog = null;
					}
					((Activity) context).finish();
				} else if (msg.what == downloadError) {
					// On error polling stops, but the download dialog stays open with its last
					// progress.
					if (timer != null && task != null) {
						timer.cancel();
						task.cancel();
						timer = null;
						task = null;
					}
					Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
				}
			};
		};

		/**
		 * 安装APK
		 */
		private void installApk() {

			// If the downloaded file is missing, no installer is started and the success path
			// still goes on.
			File file = new File(filePath + "/" + fileName);
			if (!file.exists()) {
				return;
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Needed because the start goes through a plain Context reference rather than an
				// Activity call.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		}
	}

}
