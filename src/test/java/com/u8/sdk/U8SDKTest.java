/*
 * End-to-end Robolectric tests of the SDK as Lua calls it: SDK.call with a name, a JSON array of
 * parameters and a callback handle, answered through SdkServer. Results are read back from logs:
 * Host.lua(handle) finds what Lua received, while logged() and logs() find the tzsdk, MiYu and
 * U8SDK traces. Most tests first start Main and wait for activation, because SDK.call runs nothing
 * before SDK.init; call() then idles the main looper so queued work finishes before the asserts.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.lansabex.DataEye;
import com.lansabex.Main;
import com.lansabex.NotisActivity;
import com.lansabex.SDK;
import com.tz.sdk.Manager;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import server.SdkServer;
import testing.Host;

/**
 * The SDK core as Lua drives it: SDK.call on a started Main, through U8SDK, U8User and U8Pay to the
 * MYUser and MYPay plugins, MYSDK and MiYuGame.
 */
@RunWith(RobolectricTestRunner.class)
public class U8SDKTest {
	/**
	 * The logs checked in pay() show how it is read: 3, 2 and 600 appear in the order key as
	 * 3_u1_2_600, 600 shows as 6.0 in the channel line (as 3000 shows as 30.0), and the object
	 * gives the uid u1.
	 */
	private static final String PAY = "[3,2,600,{\"uid\":\"u1\"}]";

	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	/** Starts Main and waits until its first server request (Util.init) has come back. */
	private static Main started() throws Exception {
		Main main = Host.startMain();
		Host.waitFor(() -> Host.logged("MiYu", "激活成功"));
		return main;
	}

	/** Lua's call; the main looper then runs what it queued. */
	private static void call(String name, String param, int handle) throws Exception {
		SDK.call(name, param, handle);
		// An always-true condition makes waitFor idle the main looper once and return.
		Host.waitFor(() -> true);
	}

	private static List<String> logs(String tag, String text) {
		// Message texts under the tag that contain the text, kept in log order.
		return ShadowLog.getLogsForTag(tag).stream().map(i -> i.msg).filter(m -> m.contains(text)).collect(Collectors.toList());
	}

	/** The guest id of the last channel sign-in. */
	private static String guest() {
		List<String> in = logs("tzsdk", "login guest ");
		// Takes the last matching line, so after several logins it gives the newest guest; it
		// throws if no sign-in was logged.
		return in.get(in.size() - 1).substring("login guest ".length());
	}

	private static String login(int handle) throws Exception {
		call("login", "[]", handle);
		// Login answers only after a server check, so wait until Lua's handle has a value.
		Host.waitFor(() -> Host.lua(handle) != null);
		return Host.lua(handle);
	}

	/** 1: init creates the plugins, the init result brings NotisActivity up, the lifecycle reaches MiYuGame. */
	@Test
	public void start() throws Exception {
		// setup() runs create, start and resume, so init, its result and the start of
		// NotisActivity all happen before the asserts.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
		Main main = controller.get();
		assertTrue(Host.logged("miyu", "appid = 10001"));
		assertTrue(Host.logged("tzsdk", "splash showNow=false"));
		assertTrue(Host.logged("U8SDK", "onResult 1 sy sdk init success"));
		assertEquals(NotisActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Host.logged("tzsdk", "init com.lansabex.Main"));
		Host.waitFor(() -> Host.logged("MiYu", "激活成功"));
		// what MYUser declared
		assertTrue(new U8UserAdapter().isSupport("exit"));
		assertFalse(new U8UserAdapter().isSupport("logout"));
		// An activity result, then a new intent, pause, stop and destroy; each step must reach
		// MiYuGame as its 母包 on line.
		shadowOf(main).callOnActivityResult(1, 0, null);
		controller.newIntent(new Intent()).pause().stop().destroy();
		for (String step : new String[] { "Start", "Resume", "ActivityResult", "NewIntent", "Pause", "Stop", "Destroy" }) {
			assertTrue(step, Host.logged("MiYu", "母包 on" + step));
		}
		// A second Main finishes at once, and the channel's splash line stays at one, so only the
		// first Main starts it.
		assertTrue(Robolectric.buildActivity(Main.class).create().get().isFinishing());
		assertEquals(1, logs("tzsdk", "splash").size());
	}

	/** 2: Lua's handle gets the uid the channel signed in and the server checked. */
	@Test
	public void login() throws Exception {
		Main main = started();
		// Drop the NotisActivity started at init so the check below sees the one that login
		// starts.
		shadowOf(main).clearNextStartedActivities();
		String got = login(5);
		// Lua gets a JSON array holding the guest id the channel logged.
		assertEquals("[\"" + guest() + "\"]", got);
		assertEquals(NotisActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** 2: a refused check gives no result, an unreachable server 5, no network 0 and no sign-in. */
	@Test
	public void loginErrors() throws Exception {
		Main main = started();
		// the server refuses the check: no result
		SdkServer.games.clear();
		call("login", "[]", 1);
		// The refused check logs SDK = 0 and leaves init's onResult as the only one, so no login
		// result reached U8SDK.
		Host.waitFor(() -> Host.logged("U8SDK encodeLoginResult", "miyu SDK = 0"));
		assertEquals(1, logs("U8SDK", "onResult").size());
		// the server cannot be reached
		SdkServer.stop();
		call("login", "[]", 2);
		Host.waitFor(() -> Host.logged("U8SDK", "onResult 5 login fail"));
		assertNull(Host.lua(1));
		assertNull(Host.lua(2));
		// no network: no sign-in
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		call("login", "[]", 3);
		assertTrue(Host.logged("U8SDK", "onResult 0 The network now is unavailable"));
		assertEquals(2, logs("tzsdk", "login guest").size());
	}

	/** 3: a bad role level starts nothing; unpaid gives no result, paid gives 10. */
	@Test
	public void pay() throws Exception {
		started();
		login(1);
		// With this level, pay logs no miyu pay line, so the channel is never reached.
		DataEye.roleLevel = "满级";
		call("pay", PAY, 2);
		assertFalse(Host.logged("miyu", "miyu pay"));
		// Sets role r1, level 12 and server S3, which the order and channel pay lines then carry.
		DataEye.post("r1", "角色", "12", 3, "S3");
		call("pay", PAY, 3);
		// reset() left the channel unpaid, so it reports paid=false and U8SDK sends no result 10.
		Host.waitFor(() -> Host.logged("tzsdk", "paid=false"));
		assertTrue(Host.logged("miyu", "orderkey = 3_u1_2_600_lz51wan "));
		assertTrue(Host.logged("tzsdk", " 6.0 钻石x1200 钻石x1200 3 S3 u1 角色 12 "));
		assertFalse(Host.logged("U8SDK", "onResult 10"));
		// Once paid, 3000 shows as 30.0 and the success result 10 follows.
		Manager.setPaid(true);
		call("pay", "[3,2,3000,{\"uid\":\"u1\"}]", 4);
		Host.waitFor(() -> Host.logged("U8SDK", "onResult 10 pay success"));
		assertTrue(Host.logged("tzsdk", " 30.0 钻石x3000 "));
	}

	/** 4: five of the six reports reach their MiYuGame report; purchase is ignored. */
	@Test
	public void post() throws Exception {
		started();
		login(1);
		DataEye.post("r1", "角色", "12", 3, "S3");
		// Clearing the log leaves only what the post call produces.
		ShadowLog.clear();
		call("post", "[{}]", 2);
		// logs() keeps log order, so this also fixes the order of the five reports.
		assertEquals(List.of("母包 createRole", "母包 enterGame", "母包 exitGame", "母包 levelChange", "母包 selectServer"), logs("MiYu", "母包"));
		assertTrue(Host.logged("tzsdk", "createRole 3 S3 r1 角色 12    2 "));
		assertTrue(Host.logged("tzsdk", "enterGame 3 S3 r1 角色 12    3 "));
		assertTrue(Host.logged("tzsdk", "levelChange 3 S3 r1 角色 12    4 "));
		// each report reaches the server
		Host.waitFor(() -> logs("19you", "result = {\"result\":1}").size() == 5);
	}

	/** 5: the listener's onLogout calls Lua's relogin, then result 8. */
	@Test
	public void logoff() throws Exception {
		started();
		// No login is needed first; logoff works right after activation.
		call("logoff", "[]", 1);
		assertTrue(Host.logged("Lua", "global relogin <- "));
		assertTrue(Host.logged("U8SDK", "onResult 8 logout"));
	}

	/** 6: the channel confirms, the activity finishes and the process ends with 0. */
	@Test
	public void exit() throws Exception {
		Main main = started();
		// SDK.call runs directly here, without the looper step, so the channel's exit and the
		// System.exit(0) happen inside the call.
		assertEquals(0, Host.exitStatus(() -> SDK.call("exit", "[]", 1)));
		assertTrue(Host.logged("tzsdk", "exitGame"));
		assertTrue(main.isFinishing());
	}

	/** 7: platform and initData answer; an unknown name or a call before SDK.init runs nothing. */
	@Test
	public void calls() throws Exception {
		// Before started() the SDK has no instance (reset cleared it), so the call only logs SDK
		// not init and handle 1 stays empty.
		call("platform", "[]", 1);
		assertTrue(Host.logged("com.lansabex.SDK", "SDK not init"));
		started();
		call("platform", "[]", 2);
		call("initData", "[{\"k\":1}]", 3);
		// An unknown name logs the name followed by not find and answers nothing.
		call("nosuch", "[]", 4);
		assertTrue(Host.logged("com.lansabex.SDK", "nosuchnot find"));
		assertNull(Host.lua(1));
		assertEquals(SDK.NAME, Host.lua(2));
		assertEquals("{\"isExit\":true}", Host.lua(3));
		assertNull(Host.lua(4));
	}

	/** 8: the login's LoginResult, seen through a DefaultU8SDKListener. */
	@Test
	public void loginResult() throws Exception {
		started();
		// A one-element array so the anonymous listener can store the result.
		LoginResult[] got = { null };
		// This replaces the listener that passes results to Lua, so handle 1 gets nothing and
		// relogin is never called.
		U8SDK.getInstance().setSDKListener(new DefaultU8SDKListener() {
			@Override
			public void onLoginResult(LoginResult result) {
				got[0] = result;
			}
		});
		call("login", "[]", 1);
		Host.waitFor(() -> got[0] != null);
		// the default listener's onLogout and onResult do nothing
		call("logoff", "[]", 2);
		assertTrue(Host.logged("U8SDK", "onResult 8 logout"));
		assertFalse(Host.logged("Lua", "relogin"));
		assertNull(Host.lua(1));
		// The sid comes from the server, so it is read back rather than expected; uid and
		// expansion both hold the guest id, and version and expand both hold 1166.
		String uid = guest(), sid = got[0].getSid();
		assertEquals("10001", got[0].getGameID());
		assertEquals("{\"sid\":\"" + sid + "\",\"channel\":\"miyu\",\"expansion\":\"" + uid + "\",\"sdkversion\":\"1.0.0\",\"version\":\"1166\",\"uid\":\""
				+ uid + "\",\"expand\":\"1166\"}", got[0].toJsonString());
	}
}
