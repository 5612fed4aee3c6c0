/*
 * Shared helpers for the Robolectric tests: reset() runs before each test, and the other helpers
 * read the app's behaviour back from ShadowLog, so tests assert on log text rather than on return
 * values. lua() reads lines under the Lua tag of the form function N <- value, and exitStatus()
 * traps System.exit. Private static fields are reached by reflection, so the exact field names in
 * Main, SDK and LuaCall must be kept.
 */
package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lansabex.Main;
import com.tz.sdk.Manager;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import server.SdkServer;

/**
 * What the tests share: Robolectric keeps the app's static fields across tests, so reset() puts the
 * app back to a fresh process (and starts the server stand-in); waitFor() runs the main looper while
 * background work comes back.
 */
public final class Host {

	public static void reset() throws Exception {
		SdkServer.start();
		SdkServer.latestVersion = 0;
		SdkServer.games.clear();
		SdkServer.games.add("100");
		// Unpaid by default, so each pay test chooses its outcome.
		Manager.setPaid(false);
		set(Main.class, "isCreate", false);
		set(com.lansabex.SDK.class, "instance", null);
		((List<?>) get(com.lansabex.LuaCall.class, "funcList")).clear();
		// Static lists outlive a test in the same JVM; clearing them keeps an earlier test's
		// entries out.
		com.lansabex.Notis.msgList.clear();
	}

	/** Starts the game's activity as the launcher does. */
	public static Main startMain() {
		return Robolectric.buildActivity(Main.class).setup().get();
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// A wall-clock deadline, because background threads run in real time while the looper is
		// idled by hand.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idles before testing, so even a condition that already holds gets the queued
			// main-thread work run; call() relies on this with an always-true condition.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short sleep lets background threads move on between idles.
			Thread.sleep(20);
		}
	}

	/** Whether a log line under the tag contains the text. */
	public static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// A substring match, so a short text may match several lines; any one is enough.
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** What Lua received on a callback handle, or null. */
	public static String lua(int handle) {
		String prefix = "function " + handle + " <- ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			// The first match wins, so a handle answered twice gives its first value.
			if (item.msg.startsWith(prefix)) {
				return item.msg.substring(prefix.length());
			}
		}
		return null;
	}

	/** Runs the action and gives the status it passed to System.exit, or -1; the exit itself is stopped. */
	public static int exitStatus(Runnable action) {
		int[] status = { -1 };
		// Every permission but exit is allowed; exit records its code and is refused by throwing.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// The SecurityException from checkExit ends the action and is dropped; -1 stays when
			// exit was never called.
			action.run();
		} catch (SecurityException e) {
		} finally {
			// Removed in finally, so the manager never outlives the action, even when it throws
			// something else.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	private static Object get(Class<?> cls, String name) throws Exception {
		// getDeclaredField sees only fields declared on that class, and the null receiver below
		// means a static field.
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	private static void set(Class<?> cls, String name, Object value) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
