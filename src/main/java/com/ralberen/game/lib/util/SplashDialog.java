/*
 * Full-screen splash dialog whose background is a landscape or portrait logo image read from
 * assets. The across flag chosen at construction picks the image, and the first constructor leaves
 * it false, so it shows the portrait one. The view is built inside show(). The window is then
 * stretched to the full screen once super.show() has run.
 */
package com.ralberen.game.lib.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.app.yjy.game.LogUtil;

import java.io.IOException;

public class SplashDialog extends Dialog {

	Context mContext = null;

	boolean across = false;

	public SplashDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mContext = context;
	}

	public SplashDialog(Context context, boolean isacross) {
		super(context, ResourceUtil.getStyleId(context, "fuse19_style_Dialog"));
		mContext = context;
		across = isacross;
	}

	@Override
	public void show() {
		LinearLayout ll = new LinearLayout(mContext);
		ll.setLayoutParams(new ViewGroup.LayoutParams(1280, 720));

		try {
			if (across) {
				// Drawable.createFromStream decodes the asset straight into the background; across
				// true selects the landscape file.
				ll.setBackgroundDrawable(Drawable.createFromStream(mContext.getAssets().open("fuse19_img_logo_l.jpg"), null));
				LogUtil.showLog("SplashActivity - Landscape");
			} else {
				ll.setBackgroundDrawable(Drawable.createFromStream(mContext.getAssets().open("fuse19_img_logo_p.jpg"), null));
				LogUtil.showLog("SplashActivity - Portrait");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		setContentView(ll);

		super.show();

		// The window attributes are changed after super.show() so the dialog fills the screen in
		// both directions.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
	}
}
