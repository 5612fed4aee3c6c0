/*
 * Static bridge the Lua side calls for local reminders, push toggling, vibration, device queries
 * and opening links, all through the Cocos2dx activity that init stores. push queues messages with
 * a countdown in msgList, and loop counts them down. loop hands each expired message to sendMsg on
 * the single instance, which posts a system notification that opens NotisActivity when tapped. mac
 * and ver answer a Lua callback id and then release it, while remove, url and vibrate post their
 * work to the UI thread. init must run first, because every member reads the static context and
 * loop needs instance.
 */
package com.lansabex;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;

public class Notis {
    /**
     * Set by init and read by every method; null until then.
     */
    private static Cocos2dxActivity context = null;
    private static Notis instance = null;
    /**
     * Never changed in the shown code, so each sendMsg reuses notification id 0 and replaces the
     * previous notice.
     */
    private int id = 0;
    private ServiceConnection conn = null;
    /**
     * Pending reminders that push adds, loop drains as they fall due, and remove clears.
     */
    public static ArrayList<NotisVo> msgList = new ArrayList<NotisVo>();

    /**
     * Binds and starts the service by action name "com.lansabex.NotisService" within this package, so
     * context must already be set by init.
     */
    public Notis() {
        // Both callbacks are empty; the binding exists only so BIND_AUTO_CREATE brings the service
        // up.
        conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {}

            @Override
            public void onServiceDisconnected(ComponentName name) {}
        };
        Intent intent = new Intent("com.lansabex.NotisService");
        intent.setPackage(context.getPackageName());
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        // Starting the service as well keeps it running independently of the binding.
        context.startService(intent);
    }

    public static void clock(float time) {

    }

    public static void enable(float flag) {
        // Only exactly 1 resumes push delivery; any other value, including 0, stops it.
        if (flag == 1) {
            JPushInterface.resumePush(context.getApplicationContext());
        } else {
            JPushInterface.stopPush(context.getApplicationContext());
        }
    }

    public static void init(Cocos2dxActivity act) {
        context = act;
        // The constructor binds the service using the context just stored, so the assignment above
        // must come first.
        instance = new Notis();
    }

    /**
     * Example: push("hi", 5) followed by loop(2) three times leaves 3, then 1, then -1, so the
     * message is sent on the third call.
     */
    public static void loop(int dt) {
        Log.v("Notis", "loop");
        // Due entries are gathered first and removed afterwards, since removing from msgList while
        // iterating it would throw ConcurrentModificationException.
        ArrayList<NotisVo> due = new ArrayList<NotisVo>();
        for (NotisVo nv : msgList) {
            nv.setTime(nv.getTime() - dt);
            if (nv.getTime() <= 0) {
                due.add(nv);
            }
        }
        for (NotisVo nv : due) {
            // Requires init to have set instance.
            instance.sendMsg(nv.getMsg());
            msgList.remove(nv);
        }
    }

    public static void mac(int funcId) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The address stays empty unless Wi-Fi is the connected network.
        boolean isOpen = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED;
        String address = "";
        if (isOpen) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(true);
            }
            WifiInfo info = wifi.getConnectionInfo();
            address = info.getMacAddress();
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, address);
        // Releasing the handle after the single reply means funcId cannot be called again.
        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcId);
    }

    public static void push(String msg, float time) {
        msgList.add(new NotisVo(msg, time));
    }

    /**
     * Drops queued reminders and cancels every notification this app has posted.
     */
    public static void remove() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                msgList.clear();
                NotificationManager mgr = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mgr.cancelAll();
            }
        });
    }

    public static void url(final String url) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        });
    }

    public static void ver(int funcId) {
        String version = "";
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(funcId, version);
        Cocos2dxLuaJavaBridge.releaseLuaFunction(funcId);
    }

    public static void vibrate(final float time) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // The duration is in milliseconds, and the cast drops any fraction, so 150.7
                // vibrates for 150 ms.
                vibrator.vibrate((long) time);
            }
        });
    }

    /**
     * Takes a JSON array of alternating wait and vibrate durations in milliseconds; for example,
     * "[0,100,50,200]" starts at once, buzzes 100 ms, pauses 50 ms, then buzzes 200 ms.
     */
    public static void vibrate(final String time) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long[] times = null;
                try {
                    JSONArray jsonarr = new JSONArray(time);
                    times = new long[jsonarr.length()];
                    for (int i = jsonarr.length() - 1; i >= 0; i--) {
                        times[i] = jsonarr.getLong(i);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON ends the call without vibrating.
                    return;
                }
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Repeat index -1 plays the pattern once.
                vibrator.vibrate(times, -1);
            }
        });
    }

    public void sendMsg(String msg) {
        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The icon and title are found by resource name, drawable "icon" and string "app_name", in
        // the app's own package.
        int icon = context.getResources().getIdentifier("icon", "drawable", context.getPackageName());
        long when = System.currentTimeMillis();
        Notification nof = new Notification(icon, msg, when);

        nof.defaults |= Notification.DEFAULT_SOUND;
        nof.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");
        nof.defaults |= Notification.DEFAULT_VIBRATE;
        // Pattern: no delay, 100 ms on, 200 ms off, 300 ms on.
        long[] vibrate = {0, 100, 200, 300};
        nof.vibrate = vibrate;
        int name = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        CharSequence contentTitle = context.getResources().getText(name); // 通知栏标题
        Intent notificationIntent = new Intent();
        ComponentName cn = new ComponentName(context.getPackageName(), "com.lansabex.NotisActivity");
        notificationIntent.setComponent(cn);
        // Tapping the notice launches NotisActivity, which closes itself on resume.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        nof.setLatestEventInfo(context, contentTitle, msg, contentIntent); // 设置通知内容
        mNM.notify(id, nof); // 发出通知
    }
}
