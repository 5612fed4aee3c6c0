/*
 * Robolectric tests for the Lua bridge and its helpers. Each test starts Main through Host and
 * calls methods by name with LuaCall.call, passing a JSON argument array and a handle. Answers are
 * read back from Lua log lines or from Host.lua. Shadowed system services make the network, Wi-Fi,
 * vibrator, notification and package state controllable.
 */
package com.lansabex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWifiInfo;

import testing.Host;

@RunWith(RobolectricTestRunner.class)
public class LansabexTest {
	@Before
	public void setUp() throws Exception {
		Host.reset();
	}

	@Test
	public void dataEyeInfoReportsAndAnswersEachHandleOnce() {
		Host.startMain();
		// Triples of method name, JSON arguments and an expected log fragment; the fragment is
		// searched for under every log tag.
		String[] calls = {
			"event", "[\"e1\"]", "onEvent e1",
			"eventStart", "[\"e2\"]", "onEventBegin e2",
			"eventEnd", "[\"e3\"]", "onEventEnd e3",
			"eventTime", "[\"e4\",30]", "onEventDuration e4 30",
			"error", "[2,\"lua\",\"空值\"]", "uploadException lua 空值",
			"enable", "[true]", "resumePush",
			"enable", "[false]", "stopPush",
			"post", "[\"r1\",\"名\",\"12\",3,\"S3\"]", "login r1",
			"passBegin", "[\"L1\"]", "level begin L1",
			"passEnd", "[true,\"L1\"]", "level complete L1",
			"passEnd", "[false,\"L2\"]", "level fail L2 ",
			"getParam", "[\"none\"]", "getParameterString none",
			"setName", "[\"g1\",\"n1\"]", "setAliasAndTags n1 [g1]"};
		for (int i = 0; i < calls.length; i += 3) {
			// Handles start at 100 and step by 3, giving each call its own handle: 100, 103, 106
			// and so on.
			int h = 100 + i;
			LuaCall.call(calls[i], calls[i + 1], h);
			assertTrue(calls[i + 2], logged(calls[i + 2]));
			// Each handle must be answered exactly once and then released exactly once.
			assertEquals(calls[i], 1, lua("function " + h + " <- "));
			assertEquals(1, lua("release " + h));
		}
	}

	@Test
	public void unZipExtractsInsideDestOnly() throws Exception {
		File dir = Host.startMain().getFilesDir();
		// The archive holds a nested file, a top-level file and an entry that climbs out with
		// "..".
		File zip = zip(new File(dir, "a.zip"), "d/x.txt", "x", "top.txt", "t", "../out.txt", "o");
		String dest = dir + "/dest/";
		// unZip takes the archive path and the destination, and answers true through handle 20.
		LuaCall.call("unZip", new JSONArray().put(zip.getPath()).put(dest).toString(), 20);
		assertEquals("true", Host.lua(20));
		assertEquals("x", read(new File(dest, "d/x.txt")));
		assertEquals("t", read(new File(dest, "top.txt")));
		// The ".." entry must not be written beside dest.
		assertFalse(new File(dir, "out.txt").exists());
		// A missing archive answers false instead of throwing.
		LuaCall.call("unZip", new JSONArray().put(dir + "/none.zip").put(dest).toString(), 21);
		assertEquals("false", Host.lua(21));
	}

	@Test
	public void unObbTakesTheNewestObbUpToTheInstalledVersionOnce() throws Exception {
		Main main = Host.startMain();
		// The installed version is 3 and obb files exist for 1, 2 and 4, so the expected pick is
		// 2, the newest not above 3.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).setLongVersionCode(3);
		File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/com.lz.bt.wan");
		obbDir.mkdirs();
		for (int v : new int[] {1, 2, 4}) {
			zip(new File(obbDir, "main." + v + ".com.lz.bt.wan.obb"), "res/a.txt", "" + v);
		}
		File a = new File(main.getFilesDir(), "res/a.txt");
		// With storage removed, the call still answers empty text and extracts nothing.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		LuaCall.call("unObb", "[3,\"res\"]", 30);
		assertEquals("", Host.lua(30));
		assertFalse(a.exists());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// With storage mounted, res/a.txt from obb 2, whose content is "2", lands in the files
		// dir.
		LuaCall.call("unObb", "[3,\"res\"]", 31);
		assertEquals("", Host.lua(31));
		assertEquals("2", read(a));
		// After the output is deleted, a second run extracts nothing, so an obb is unpacked only
		// once.
		a.delete();
		LuaCall.call("unObb", "[3,\"res\"]", 32);
		assertEquals("", Host.lua(32));
		assertFalse(a.exists());
	}

	@Test
	public void luaCallAnswersFromTheFirstObjectWithTheMethod() {
		Host.startMain();
		// This object also has a test method, but an earlier registered object already has one, so
		// this one is never called.
		LuaCall.add(new LuaFunc() {
			@Override
			public void test(String str, double a, int b, boolean bool, int id) {
				callBack(id, "late");
			}
		});
		LuaCall.call("test", "[\"x\",1.5,2,true]", 7);
		// The answer comes from the earlier object: its message joins the four arguments and
		// carries int 100, and "late" never appears.
		assertEquals(1, lua("function 7 <- {\"msg\":\"test methodx,1.5,2,true\",\"int\":100}"));
		assertEquals(1, ShadowLog.getLogsForTag("Lua").stream().filter(i -> i.msg.startsWith("function 7 ")).count());
		// An unknown name is logged under LuaCall's tag, and handle 8 gets no Lua answer.
		LuaCall.call("nope", "[]", 8);
		assertTrue(Host.logged("com.lansabex.LuaCall", "nope not find"));
		assertNull(Host.lua(8));
	}

	@Test
	public void notisSendsQueuedMessagesWhenDueAndRemoveClearsThem() {
		Main main = Host.startMain();
		ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		// Two messages, due after 2 and 5 time units.
		Notis.push("体力已满", 2);
		Notis.push("活动开始", 5);
		// After 1 unit nothing is due; after 2 the first is sent, and the second stays queued with
		// 3 units left.
		Notis.loop(1);
		assertEquals(0, nm.size());
		Notis.loop(1);
		Notification n = nm.getAllNotifications().get(0);
		assertEquals("51玩", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("体力已满", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(1, Notis.msgList.size());
		// Three more units bring the second message to zero and empty the queue.
		Notis.loop(3);
		assertEquals("活动开始", nm.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue(Notis.msgList.isEmpty());
		Notis.push("x", 9);
		// remove drops pending messages and leaves no notification shown.
		Notis.remove();
		assertEquals(0, nm.size());
		assertTrue(Notis.msgList.isEmpty());
	}

	@Test
	public void notisDeviceHelpers() {
		Main main = Host.startMain();
		// enable with 1 resumes push, and with 2 stops it.
		Notis.enable(1);
		assertTrue(Host.logged("JPush", "resumePush"));
		Notis.enable(2);
		assertTrue(Host.logged("JPush", "stopPush"));

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// With Wi-Fi disconnected, mac answers an empty string.
		Notis.mac(50);
		assertEquals("", Host.lua(50));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiManager wifi = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:1a:2b:3c:4d:5e");
		shadowOf(wifi).setConnectionInfo(info);
		// Wi-Fi is switched off before the call; mac still answers the address, and Wi-Fi is
		// enabled afterwards.
		wifi.setWifiEnabled(false);
		Notis.mac(51);
		assertEquals("02:1a:2b:3c:4d:5e", Host.lua(51));
		assertTrue(wifi.isWifiEnabled());
		// ver answers the version name, which is 1.0 here.
		Notis.ver(52);
		assertEquals("1.0", Host.lua(52));

		ShadowVibrator v = shadowOf((Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE));
		// Malformed pattern text is ignored: no vibration starts and no pattern is set.
		Notis.vibrate("[0,100");
		assertEquals(0, v.getMilliseconds());
		assertNull(v.getPattern());
		// A float duration is cut to whole milliseconds, so 250.9 gives 250.
		Notis.vibrate(250.9f);
		assertEquals(250, v.getMilliseconds());
		// Well-formed pattern text is parsed into longs.
		Notis.vibrate("[0,100,200,300]");
		assertArrayEquals(new long[] {0, 100, 200, 300}, v.getPattern());

		// Drains the activities started earlier, so the next one read comes from url.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		Notis.url("http://example.com/a");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://example.com/a", intent.getDataString());
	}

	@Test
	public void dataEyePostKeepsTheRoleForPayAndPost() throws Exception {
		Host.startMain();
		// Stores the role; the 3.9 is logged as 3 in createRole, next to server S3, id r1, the
		// name and level 12.
		DataEye.post("r1", "名", "12", 3.9f, "S3");
		assertTrue(Host.logged("DataEye", "setGameServer S3"));
		assertTrue(Host.logged("DataEye", "setLevel 12"));
		assertTrue(Host.logged("DataEye", "login r1"));
		SDK.call("post", "[{}]", 40);
		Host.waitFor(() -> Host.logged("tzsdk", "createRole 3 S3 r1 名 12 "));
		// The pay call's uid u1 shows up as roleid, beside the stored name and level 12.
		SDK.call("pay", "[3,2,600,{\"uid\":\"u1\"}]", 41);
		Host.waitFor(() -> Host.logged("miyu", "roleinfo = 名roleid = u1rolelevel = 12"));
	}

	@Test
	public void liblytTestsKeyHashAndException() throws Exception {
		Main main = Host.startMain();
		// Two signatures give two toasts, each the Base64 of the SHA digest of that signature's
		// bytes.
		Signature[] sigs = {new Signature("0102"), new Signature("a0b0c0")};
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).signatures = sigs;
		Liblyt.testKeyHash(main);
		assertEquals(2, ShadowToast.shownToastCount());
		for (Signature s : sigs) {
			byte[] sha = MessageDigest.getInstance("SHA").digest(s.toByteArray());
			assertTrue(ShadowToast.showedToast(Base64.encodeToString(sha, Base64.DEFAULT)));
		}
		// testException must upload an exception labelled with the package name.
		Liblyt.testException(main);
		assertTrue(Host.logged("Testin", "uploadException com.lz.bt.wan test exception"));
	}

	@Test
	public void lifecycleReachesAnalyticsAndNotisActivityFinishes() {
		ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
		// Pause and resume reach the analytics log, and resume also clears queued notis messages.
		c.pause();
		assertTrue(Host.logged("DataEye", "onPause"));
		Notis.push("x", 1);
		// The log is cleared so the onResume check sees only the resume.
		ShadowLog.clear();
		c.resume();
		assertTrue(Host.logged("DataEye", "onResume"));
		assertTrue(Notis.msgList.isEmpty());
		// Destroying the activity logs a process-exit report.
		c.pause().stop().destroy();
		assertTrue(Host.logged("DataEye", "onKillProcessOrExit"));
		// NotisActivity stays open through start and finishes itself on resume.
		ActivityController<NotisActivity> n = Robolectric.buildActivity(NotisActivity.class).create().start();
		assertFalse(n.get().isFinishing());
		assertTrue(n.resume().get().isFinishing());
	}

	private static boolean logged(String text) {
		// Matches a substring under any tag.
		return ShadowLog.getLogs().stream().anyMatch(i -> i.msg.contains(text));
	}

	private static long lua(String line) {
		// Counts exact lines under the Lua tag, so a handle answered twice gives 2.
		return ShadowLog.getLogsForTag("Lua").stream().filter(i -> i.msg.equals(line)).count();
	}

	private static File zip(File file, String... entries) throws Exception {
		// Entries alternate name and content, and each pair becomes one stored entry.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
			for (int i = 0; i < entries.length; i += 2) {
				out.putNextEntry(new ZipEntry(entries[i]));
				out.write(entries[i + 1].getBytes("UTF-8"));
			}
		}
		return file;
	}

	private static String read(File file) throws Exception {
		// Reads the whole file as UTF-8 text.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}
}
