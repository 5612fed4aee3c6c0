/*
 * Robolectric tests that start MainActivity against SdkServer and drive it through buttons looked
 * up by the R.dimen ids. They read the private uid field by reflection and check log lines under
 * the tzsdk and 19you tags, as well as the toasts shown. setUp's wait condition needs uid to be
 * set and activation to be logged, so each test begins from a signed-in guest.
 */
package com.example.miyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.longzhu.miyu.R;
import com.tz.sdk.Manager;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.SdkServer;
import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		Host.reset();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Host.waitFor(() -> uid() != null && Host.logged("MiYu", "激活成功"));
	}

	@Test
	public void startsAndServesItsNineButtons() throws Exception {
		// Channel init and the splash must both have been logged during setup.
		assertTrue(Host.logged("tzsdk", "init com.example.miyu.MainActivity"));
		assertTrue(Host.logged("tzsdk", "splash showNow=true"));
		assertEquals(guest(), uid());
		// The current uid is kept so the next check can tell it apart: this button signs in a new
		// guest, and uid must become the newest guest id.
		String first = uid();
		click(R.dimen.payeco_smaller_textsize);
		Host.waitFor(() -> !uid().equals(first));
		assertEquals(guest(), uid());

		// After this button, uid holds the raw check reply, JSON with result 1 and the guest's
		// user id, followed by two colons. This matches CheckLoginListener passing the reply on
		// unchanged.
		click(R.dimen.payeco_small_textsize);
		Host.waitFor(() -> uid().startsWith("{"));
		assertTrue(uid(), uid().startsWith("{\"result\":1,\"userid\":\"" + guest() + "\",\"sessionid\":\"") && uid().endsWith("\"}::"));

		// 未支付时无提示；已支付时提示成功。渠道收到的是服务器的订单号与元
		click(R.dimen.payeco_normal_textsize);
		Host.waitFor(() -> Host.logged("tzsdk", "pay O"));
		// The order id before this text changes from run to run, so only the fixed price, product
		// and role tail is matched.
		assertTrue(Host.logged("tzsdk", " 0.01 100元宝 购买游戏币 4 虞美人 12222 轩辕丘 14 "));
		Manager.setPaid(true);
		click(R.dimen.payeco_normal_textsize);
		Host.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// Exactly one toast, because the unpaid attempt showed none.
		assertEquals(1, ShadowToast.shownToastCount());

		// The exit button must end with status 0, log exitGame and finish the activity.
		assertEquals(0, Host.exitStatus(() -> click(R.dimen.payeco_middle_textsize)));
		assertTrue(Host.logged("tzsdk", "exitGame"));
		assertTrue(main.isFinishing());

		// Each of the five report buttons adds one bare {"result":1} answer, so the count must
		// rise by exactly five from this baseline.
		long reports = reports();
		click(R.dimen.payeco_large_textsize);
		click(R.dimen.payeco_larger_textsize);
		click(R.dimen.payeco_button_textsize);
		click(R.dimen.payeco_pw_textsize);
		click(R.dimen.payeco_pwkeyboard_button_textsize);
		Host.waitFor(() -> reports() == reports + 5);
		// The role fields that every event shares. The number after them differs per event (2, 3
		// and 4), and only creation logs two more values.
		String role = " 10 4服-虞美人 122222222 火腿肠里没有腿 0 无 vip0 0 ";
		assertTrue(Host.logged("tzsdk", "createRole" + role + "2 1234567891 1234567891"));
		assertTrue(Host.logged("tzsdk", "enterGame" + role + "3 "));
		assertTrue(Host.logged("tzsdk", "levelChange" + role + "4 "));
	}

	@Test
	public void refusedOrFailedRequestsKeepTheUidAndFailThePay() throws Exception {
		String uid = uid();
		// With its games cleared, the server still answers but refuses with result 0.
		SdkServer.games.clear();
		click(R.dimen.payeco_smaller_textsize);
		// 登录校验被拒（result 0）后还有版本查询：等到第二个应答，uid 不变
		Host.waitFor(() -> ShadowLog.getLogsForTag("19you").stream().filter(i -> i.msg.contains("\"result\":0")).count() == 2);
		assertEquals(uid, uid());
		click(R.dimen.payeco_normal_textsize);
		Host.waitFor(() -> ShadowToast.shownToastCount() == 1);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A refused order never reaches the channel's pay.
		assertFalse(Host.logged("tzsdk", "pay "));

		// With the server stopped, requests fail outright; finally restarts it so the other tests
		// find it running.
		SdkServer.stop();
		try {
			click(R.dimen.payeco_small_textsize);
			Host.waitFor(() -> ShadowToast.shownToastCount() == 2);
			assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
			assertEquals(uid, uid());
			click(R.dimen.payeco_normal_textsize);
			Host.waitFor(() -> ShadowToast.shownToastCount() == 3);
			assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		} finally {
			SdkServer.start();
		}
	}

	private void click(int id) {
		main.findViewById(id).performClick();
	}

	private String uid() {
		try {
			// A missing field fails the test with an AssertionError rather than returning null.
			Field field = MainActivity.class.getDeclaredField("uid");
			field.setAccessible(true);
			return (String) field.get(main);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The id of the last guest the channel signed in. */
	private static String guest() {
		// Scans every login line and keeps the last, so after several guest logins it gives the
		// newest. substring(12) strips the prefix, so "login guest g7" gives "g7". null when there
		// is no such line.
		String id = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("tzsdk")) {
			if (item.msg.startsWith("login guest ")) {
				id = item.msg.substring(12);
			}
		}
		return id;
	}

	/** Answers {"result":1} alone: activation and role reports. */
	private static long reports() {
		// Only exact matches count, so replies with extra fields are left out.
		return ShadowLog.getLogsForTag("19you").stream().filter(i -> i.msg.equals("NetAsyncTask:result = {\"result\":1}")).count();
	}
}
