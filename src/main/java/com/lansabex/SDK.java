/*
 * Bridges Lua calls to the U8 channel SDK. call looks up a public method by name, turns a JSON
 * array into its arguments plus a Lua callback handle, and invokes it on the UI thread. Results
 * return through callBack on the GL thread, which calls the Lua function once and then releases
 * it. The listener set in the constructor forwards the login uid to the handle stored by login and
 * runs the global Lua function relogin on logout or account switch. It also raises NotisActivity
 * after most SDK events. init must run before call, and only the first init creates the instance.
 */
package com.lansabex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.InitResult;
import com.u8.sdk.LoginResult;
import com.u8.sdk.PayParams;
import com.u8.sdk.PayResult;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONObject;

public class SDK {
    private static final String LOG = "com.lansabex.SDK";
    private JSONObject luaParam = null;
    private static SDK instance = null;
    private Cocos2dxActivity context;
    /**
     * Keyed by name only, so just one of any overloaded public methods is kept, and public methods
     * inherited from Object can be called too.
     */
    private HashMap<String, Method> methodMap = new HashMap<String, Method>();
    /**
     * Handle saved by login so the later, asynchronous login result can be answered.
     */
    private int loginRhand = 0;
    public final static String NAME = "lz51wan";
    private ProgressDialog proDlg = null;
    private String url = "http://pay-server.example:8080/ws/a51wanPay";

    public SDK(Cocos2dxActivity act) {
        context = act;
        Method[] mds = this.getClass().getMethods();
        for (Method md : mds) {
            methodMap.put(md.getName(), md);
        }
        U8SDK.getInstance().setSDKListener(new IU8SDKListener() {
            @Override
            public void onAuthResult(boolean isSuccess, int age, String name, String idCard) {
                backGame();
            }

            @Override
            public void onInitResult(InitResult result) {
                backGame();
            }

            @Override
            public void onLoginResult(LoginResult result) {
                // The login reply is a JSON array holding only the uid.
                JSONArray retArray = new JSONArray();
                retArray.put(result.getUid());
                callBack(loginRhand, retArray.toString());
                backGame();
            }

            @Override
            public void onLogout() {
                // Logout and account switch hand control to the global Lua function relogin rather
                // than to a callback handle.
                relogin();
            }

            @Override
            public void onPayResult(PayResult result) {
                backGame();
            }

            @Override
            public void onResult(int code, String msg) {
                backGame();
            }

            @Override
            public void onSwitchAccount() {
                relogin();
                backGame();
            }

            @Override
            public void onSwitchAccount(LoginResult result) {
                relogin();
                backGame();
            }
        });
        U8SDK.getInstance().init(act);
        U8SDK.getInstance().onCreate();
    }

    public static void call(final String methodName, final String param, final int rhand) {
        if (instance == null) {
            Log.e(LOG, "SDK not init");
            return;
        }
        // Unknown names are logged and dropped without any callback, so the Lua handle is never
        // released.
        if (!instance.methodMap.containsKey(methodName)) {
            Log.e(LOG, methodName + "not find");
            return;
        }
        instance.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Method method = instance.methodMap.get(methodName);
                try {
                    ArrayList<Object> paramList = new ArrayList<Object>();
                    JSONArray jsonArr = new JSONArray(param);
                    for (int i = 0; i < jsonArr.length(); i++) {
                        paramList.add(jsonArr.get(i));
                    }
                    // Example: call("pay", "[1,101,600,{\"uid\":\"a\"}]", 7) invokes pay(1, 101,
                    // 600, thatObject, 7); the count and types must match the method, or the
                    // reflective call fails and the error is only printed.
                    paramList.add(rhand);
                    method.invoke(instance, paramList.toArray()); // 调用方法
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void callBack(final int rhand, final String param) {
        // Lua is called on the GL thread, and releasing the handle afterwards makes each handle
        // single-use.
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(rhand, param);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(rhand);
            }
        });
    }

    public static SDK getInstance() {
        return instance;
    }

    public static void init(Cocos2dxActivity act) {
        // Later calls keep the first instance and ignore act.
        if (instance == null) {
            instance = new SDK(act);
        }
    }

    private void relogin() {
        context.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("relogin", "");
            }
        });
    }

    public void autoLogin(int rhand) {

    }

    public void backGame() {
        // Starts NotisActivity, which finishes as soon as it resumes.
        Intent intent = new Intent(context, NotisActivity.class);
        context.startActivity(intent);
    }

    public void exit(int rhand) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().exit();
            }
        });
    }

    public void initData(JSONObject data, int rhand) {
        try {
            // The Lua data is kept in luaParam and the reply is {"isExit":true}; an exception is
            // swallowed and no reply is sent.
            luaParam = data;
            JSONObject obj = new JSONObject();
            obj.put("isExit", true);
            callBack(rhand, obj.toString());
        } catch (Exception e) {
        }
    }

    public void login(int rhand) {
        // Handle kept for onLoginResult; a second login before the result arrives replaces it.
        loginRhand = rhand;
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().login();
            }
        });
    }

    public void logoff(int rhand) {
        U8SDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                U8User.getInstance().logout();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void pay(int serverId, int productId, int money, JSONObject proData, int rhand) {
        try {
            String uid = proData.getString("uid");
            // money is in cents, per the order format below. Example: 600 gives yuan 6 and the
            // name 钻石x1200, while exactly 3000 gives yuan 30 and 钻石x3000; integer division makes
            // 650 also count as 6.
            int yuan = money / 100;
            String proName = "钻石x" + (yuan == 30 ? yuan * 100 : yuan * 200);
            // Order key such as 3_abc_101_600_lz51wan; the order id appends the current time in
            // milliseconds, so each attempt gets a distinct id.
            final String orderId = serverId + "_" + uid + "_" + productId + "_" + money + "_" + NAME;
            PayParams params = new PayParams();
            params.setProductId(productId + "");
            params.setProductName(proName);
            params.setProductDesc(proName);
            params.setPrice(money);
            params.setRatio(0);
            params.setBuyNum(1);
            params.setCoinNum(0);
            params.setServerId(serverId + "");
            params.setServerName("S" + serverId);
            params.setRoleId(uid);
            params.setRoleName(DataEye.roleName);
            // A non-numeric DataEye.roleLevel throws NumberFormatException, which is caught below,
            // and no payment starts.
            params.setRoleLevel(Integer.parseInt(DataEye.roleLevel));
            params.setPayNotifyUrl(url);
            params.setVip("vip0");
            params.setOrderID(orderId + "_" + System.currentTimeMillis());
            params.setOrderKey(orderId);
            // order extension : 服务器ID_角色ID_商品ID_商品价格（分）_渠道简写
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8Pay.getInstance().pay(params);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void platform(int rhand) {
        // Replies with the channel short name.
        callBack(rhand, NAME);
    }

    public void post(JSONObject param, int rhand) {
        String tRoleID = DataEye.roleId;
        String tRoleName = DataEye.roleName;
        String tRoleLevel = DataEye.roleLevel;
        int tServerID = DataEye.zoneId;
        String tServerName = DataEye.zoneName;
        // Every call submits all six event types with the same DataEye role data and money 0, each
        // posted separately to the SDK main thread.
        int[] posts = { UserExtraData.TYPE_CREATE_ROLE, UserExtraData.TYPE_ENTER_GAME, UserExtraData.TYPE_EXIT_GAME,
                UserExtraData.TYPE_LEVEL_UP, UserExtraData.TYPE_PURCHASE_TOOLS, UserExtraData.TYPE_SELECT_SERVER };
        for (int i = 0; i < posts.length; i++) {
            final UserExtraData data = new UserExtraData();
            data.setDataType(posts[i]);
            data.setRoleID(tRoleID);
            data.setRoleName(tRoleName);
            data.setRoleLevel(tRoleLevel);
            data.setServerID(tServerID);
            data.setServerName(tServerName);
            data.setMoneyNum(0);
            U8SDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    U8User.getInstance().submitExtraData(data);
                }
            });
        }
    }
}
