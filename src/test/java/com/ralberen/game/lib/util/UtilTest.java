/*
 * Robolectric tests of Util and LogUtil against SdkServer: activation at init, the refusal dialog,
 * the update dialog with its download and install, a failed download, and the values read from
 * manifest meta-data. Background requests are awaited with Host.waitFor, which also runs the main
 * looper so their results reach the UI. SdkServer's static fields games and latestVersion decide
 * each answer, and Host.reset() before every test puts back game 100 and version 0.
 */
package com.ralberen.game.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.yjy.game.LogUtil;
import com.example.miyu.MainActivity;
import com.longzhu.miyu.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	@Before
	public void setUp() throws Exception {
		// Without this, the games.clear() in one test would make init fail in the next.
		Host.reset();
	}

	@Test
	public void initLogsActivationOrShowsTheRefusalWithOneExit() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Util.init(activity);
		// The server knows game 100, so init logs activation under MiYu and shows no dialog.
		Host.waitFor(() -> Host.logged("MiYu", "激活成功"));
		assertNull(ShadowDialog.getLatestDialog());

		// With no known games the server refuses, and init shows a one-button notice naming the
		// game id 100 from the manifest.
		SdkServer.games.clear();
		Util.init(activity);
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("温馨提示", text(dialog, R.id.fuse19_title));
		assertEquals("未知的游戏 100", text(dialog, R.id.fuse19_msg));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.fuse19_single_btn).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.fuse19_double_btn).getVisibility());
		// Pressing the only button exits the process with status 0, which exitStatus records
		// instead of ending the JVM.
		assertEquals(0, Host.exitStatus(dialog.findViewById(R.id.fuse19_btn_oneok)::performClick));
	}

	@Test
	public void newerVersionDownloadsAndInstalls() throws Exception {
		// A latest version of 2 makes MainActivity's startup check offer an update dialog with two
		// buttons.
		SdkServer.latestVersion = 2;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("版本更新", text(dialog, R.id.fuse19_title));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.fuse19_double_btn).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.fuse19_single_btn).getVisibility());
		// Confirming replaces the dialog with a DownDialog that downloads in the background.
		dialog.findViewById(R.id.fuse19_btn_ok).performClick();
		Dialog down = ShadowDialog.getLatestDialog();
		assertTrue(down instanceof DownDialog && down.isShowing());
		// Wait for either outcome: success finishes MainActivity, failure shows a toast; the null
		// toast text below then proves it was success.
		Host.waitFor(() -> main.isFinishing() || ShadowToast.shownToastCount() > 0);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertTrue(main.isFinishing());
		// The 256 * 1024 = 262144 byte file shows as 0.25MB on both sides at 100 percent.
		assertEquals(100, ((ProgressBar) down.findViewById(R.id.update_progress)).getProgress());
		assertEquals("0.25MB/0.25MB", text(down, R.id.update_progress_text));
		// The downloaded file goes to the package installer as an ACTION_VIEW intent whose data
		// path points at it; its length shows the whole body was written.
		Intent install = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(256 * 1024, new File(install.getData().getPath()).length());
	}

	@Test
	public void failedDownloadToasts() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Nothing listens on localhost port 1 here, so the download connection fails.
		Dialog dialog = new InitDialog.Builder(activity).setConfig(true, "版本更新", "", "http://localhost:1/update.apk").create();
		dialog.show();
		dialog.findViewById(R.id.fuse19_btn_ok).performClick();
		Host.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		// A failure leaves the activity open and starts no installer.
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void manifestValues() {
		Context context = RuntimeEnvironment.getApplication();
		// These come from the test manifest's meta-data; the channel id is read as an int.
		assertEquals("tz", Util.getChannel(context));
		assertEquals(7, Util.getChannelId(context));
		assertEquals("10001", Util.getAppId(context));
		assertEquals("20001", Util.getPayId(context));
		assertEquals("demokey", Util.getAppKey(context));
		assertEquals("demosecret", Util.getAppSecret(context));
		assertEquals("100", Util.getGameId(context));
		assertEquals("51玩", Util.getAppName(context));

		// LogUtil gives values unlike Util's for the same names: kdemokey against demokey, 0
		// against 100.
		assertEquals("kdemokey", LogUtil.getMetaData(context, "appKey"));
		assertEquals("0", LogUtil.getMetaData(context, "gameId"));
		// A missing key gives null, which showMetaDatas logs as Null.
		assertNull(LogUtil.getMetaData(context, "AppID"));
		assertFalse(LogUtil.isFinish(context));
		assertTrue(LogUtil.isOneNineGameSplash(context));
		assertTrue(LogUtil.isScreenOrientation(context));
		LogUtil.showMetaDatas(context, new String[] { "appKey", "AppID" });
		assertTrue(Host.logged("MiYu", "meta-data ： appKey = kdemokey"));
		assertTrue(Host.logged("MiYu", "meta-data ： AppID = Null"));
		// With isDebug on, getMetaData answers null even for a present key; finally puts false
		// back so later tests see the normal value.
		LogUtil.isDebug = true;
		try {
			assertNull(LogUtil.getMetaData(context, "appKey"));
		} finally {
			LogUtil.isDebug = false;
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
