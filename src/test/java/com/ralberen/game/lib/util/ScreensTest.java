/*
 * Robolectric tests of the splash screen and the pay web page: each test builds a real activity,
 * drives it through shadows, and checks what it shows and what it reports. Payment outcomes reach
 * the test through a MiYuGameCallback that open() installs as WebViewActivity's pay listener, and
 * every callback appends to the heard list, so the assertions read the outcomes in order. show()
 * hands text straight to the page's JavaScript interface named handler, so no page script has to
 * run.
 */
package com.ralberen.game.lib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.yjy.game.SplashActivity;
import com.longzhu.miyu.R;
import com.ralberen.game.lib.callback.MiYuGameCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Filled only by the callbacks open() registers; JUnit makes a new instance for each test, so
	 * each test starts with it empty.
	 */
	private final List<String> heard = new ArrayList<>();

	@Test
	public void splashShowsTheLogoForItsOrientation() {
		// 动画随主线程空转按帧推进：启动结束时时钟已走过动画的一秒
		long start = SystemClock.uptimeMillis();
		SplashActivity landscape = Robolectric.buildActivity(SplashActivity.class).setup().get();
		long shown = SystemClock.uptimeMillis() - start;
		// Both bounds matter: below 1000 ms the splash would have cut its animation short, and the
		// upper bound catches extra waiting after it.
		assertTrue(shown + " ms", landscape.isFinishing() && shown >= 1000 && shown < 1100);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
		// With no across extra the splash takes landscape, and its logo must be wider than it is
		// tall.
		assertTrue(wide(content(landscape).getBackground()));
		// across=false in the launch intent switches to portrait and to a logo that is not wider
		// than tall.
		SplashActivity portrait = Robolectric.buildActivity(SplashActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtra("across", false)).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, portrait.getRequestedOrientation());
		assertFalse(wide(content(portrait).getBackground()));
		assertTrue(portrait.isFinishing());

		// SplashDialog takes the across flag directly; a plain Activity is enough to host it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		for (boolean across : new boolean[] { true, false }) {
			SplashDialog dialog = new SplashDialog(activity, across);
			dialog.show();
			assertTrue(dialog.isShowing());
			// The dialog's first content child carries the logo as its background, and its width
			// must follow the flag: true gives a wide logo, false a narrow one.
			assertEquals(across, wide(((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground()));
		}
	}

	@Test
	public void payPageReportsThePaymentAsSoonAsItsTextSaysSo() {
		WebViewActivity page = open("http://localhost/pay", "充值");
		// The name extra becomes the title text.
		assertEquals("充值", ((TextView) page.findViewById(R.id.fuse19_pay_title)).getText().toString());
		ShadowWebView web = shadowOf(page.webView);
		assertEquals("http://localhost/pay", web.getLastLoadedUrl());
		// 没装微信时跳转微信支付不崩溃
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page.webView, "weixin://wap/pay?prepayid=1"));
		web.getWebViewClient().onPageFinished(page.webView, "http://localhost/pay");
		// After each finished load the page injects script that passes the body text to the
		// handler interface; show() below calls that interface directly instead.
		assertEquals("javascript:window.handler.show(document.body.innerText);", web.getLastLoadedUrl());
		// Text reading 支付成功 reports success with that same text as the message and closes the
		// page.
		show(page, "支付成功");
		assertTrue(page.isFinishing());
		assertEquals(List.of("支付成功"), heard);
	}

	@Test
	public void backKeyAndBackControlReportFailureUntilThePageSaysSuccess() {
		// With no url or name the title falls back to 19游戏 and nothing is loaded.
		WebViewActivity page = open(null, null);
		assertEquals("19游戏", ((TextView) page.findViewById(R.id.fuse19_pay_title)).getText().toString());
		assertNull(shadowOf(page.webView).getLastLoadedUrl());
		// Text that is not a success keeps the page open and reports nothing yet.
		show(page, "支付失败");
		assertFalse(page.isFinishing());
		// The back key and the fuse19_pay_black control each report one failure, hence two 失败
		// entries, and the page finishes.
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.findViewById(R.id.fuse19_pay_black).performClick();
		assertTrue(page.isFinishing());
		assertEquals(List.of("失败", "失败"), heard);

		// A second page shares the same heard list; a JSON body with status success also counts,
		// and it is reported as the fixed 支付成功 rather than the raw body.
		page = open(null, null);
		show(page, "{\"status\":\"success\"}");
		assertTrue(page.isFinishing());
		assertEquals(List.of("失败", "失败", "支付成功"), heard);
	}

	private WebViewActivity open(String url, String name) {
		// setPayLisener is static, so the latest open() replaces the listener for every page.
		WebViewActivity.setPayLisener(new MiYuGameCallback() {
			@Override
			public void onMiYuGameSucess(String msg) {
				heard.add(msg);
			}

			@Override
			public void onMiYuGameFailure() {
				heard.add("失败");
			}

			@Override
			public void onMiYuGameCancel() {
				heard.add("取消");
			}
		});
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url).putExtra("name", name);
		// setup() takes the activity through create, start and resume before returning.
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	/** What the page's script hands over: the text of the loaded page. */
	private static void show(WebViewActivity page, String body) {
		((WebViewActivity.Handler) shadowOf(page.webView).getJavascriptInterface("handler")).show(body);
	}

	/**
	 * The first child of the android.R.id.content frame, which is the root view the activity set
	 * as its content.
	 */
	private static ViewGroup content(Activity activity) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * A drawable with no intrinsic size reports -1 for both sides and so counts as not wide.
	 */
	private static boolean wide(Drawable logo) {
		return logo.getIntrinsicWidth() > logo.getIntrinsicHeight();
	}
}
