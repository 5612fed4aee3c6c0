/*
 * Builds a non-cancelable download progress dialog from the fuse19_down_dialog layout, with the
 * layout, style and view ids found by name through ResourceUtil. The Builder fills its public
 * lv_update_progress, mProgress and mProgressText fields only inside create(), so callers read
 * them after create() to drive the progress display.
 */
package com.ralberen.game.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownDialog extends Dialog {

	public DownDialog(Context context, int theme) {
		super(context, theme);
	}

	public DownDialog(Context context) {
		// Casts context to Activity to set the owner, so this constructor needs an Activity
		// context.
		super(context, android.R.style.Theme);
		this.setOwnerActivity((Activity) context);
	}

	public static class Builder {
		private Context context;
		public LinearLayout lv_update_progress;
		public ProgressBar mProgress;
		public TextView mProgressText;

		public Builder(Context context) {
			this.context = context;
		}

		public DownDialog create() {

			// 获取Dialog布局
			final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The style id is looked up by name at run time instead of through a compiled R class.
			final DownDialog dialog = new DownDialog(context, ResourceUtil.getStyleId(context, "fuse19_style_Dialog"));

			// 设置点击屏幕Dialog不消失
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);

			// 获取自定义Dialog布局中的控件
			View layout = inflater.inflate(ResourceUtil.getLayoutId(context, "fuse19_down_dialog"), null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// 退出按钮
			layout.findViewById(ResourceUtil.getId(context, "fuse19_btn_oneok")).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// The button dismisses the dialog and then ends the whole process, not just
					// this screen.
					System.exit(0);
				}
			});

			// 进度条
			lv_update_progress = (LinearLayout) layout.findViewById(ResourceUtil.getId(context, "lv_update_progress"));
			mProgress = (ProgressBar) layout.findViewById(ResourceUtil.getId(context, "update_progress"));
			mProgressText = (TextView) layout.findViewById(ResourceUtil.getId(context, "update_progress_text"));

			return dialog;
		}
	}
}
