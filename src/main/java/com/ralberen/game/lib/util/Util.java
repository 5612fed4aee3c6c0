/*
 * Builds form-parameter lists for the SDK's server calls and sends each one through a
 * NetAsyncTask. The game id, channel and app name come from the package manifest and resources,
 * and the device details come from TelephoneUtils. A successful login check passes the reply to
 * the caller's callback and then starts a version check, whose reply can open an update dialog.
 * Initialization shows a notice dialog when the server's result is not 1, role reporting ignores
 * the reply, and payment hands the caller's callback straight to the task. The remaining static
 * helpers read manifest meta-data and return null, 0 or an empty string when a lookup fails.
 */
package com.ralberen.game.lib.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.app.yjy.game.LogUtil;
import com.app.yjy.game.YCXConfig;
import com.ralberen.game.lib.callback.MiYuGameCallback;
import com.ralberen.game.lib.net.NetAsyncTask;
import com.ralberen.game.lib.net.UrlManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and keeps no state of its own, except that init writes YCXConfig.swop.
 * Every method needs a Context, which is used to read the package name, manifest meta-data and
 * resources.
 */
public class Util {
	
	/**
	 * 登录验证接口
	 */
	public static void checkLogin(final Context context, final  String uid, final String token, final String sessionId,final String sign, final MiYuGameCallback callback) {
		
		// getGameId and getChannel return null when their manifest lookup fails, so those entries
		// can carry null values alongside the caller's token, sessionId, uid and sign.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", token));//token
		params.add(new BasicNameValuePair("sessionid", sessionId));//session
		params.add(new BasicNameValuePair("uid", uid));//uid
		params.add(new BasicNameValuePair("sign", sign));//sign
		params.add(new BasicNameValuePair("gameid", getGameId(context)));//游戏ID
		params.add(new BasicNameValuePair("channel", getChannel(context)));//渠道
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));//IP地址
		params.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));//设备id
		params.add(new BasicNameValuePair("gameName", getAppName(context)));//游戏名
		
		// The caller's callback is wrapped so that a successful reply is forwarded first and then
		// triggers a version check.
		new NetAsyncTask(context, UrlManager.CHECKLOGIN_URL, params, new MiYuGameCallback() {
			
			@Override
			public void onMiYuGameSucess(String msg) {
				if (callback != null) {
					callback.onMiYuGameSucess(msg);
				}
				
				// Runs after the caller has been told of success, even when callback is null, so
				// the update prompt can only appear once a login has been verified.
				checkVersion(context);
			}
			
			@Override
			public void onMiYuGameFailure() {
				if (callback != null) {
					callback.onMiYuGameFailure();
				}
			}
			
			// Cancellation is not forwarded to the caller's callback.
			@Override
			public void onMiYuGameCancel() {
			}
		}).execute();
	}
	
	/**
	 * SDK初始化接口
	 */
	public static void init(final Context context) {
		// Resets the shared YCXConfig.swop field to "0" on every call, before any request is
		// built.
		YCXConfig.swop = "0";
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));//设备id
		params.add(new BasicNameValuePair("imei", TelephoneUtils.getIMEI(context)));//手机串号
		params.add(new BasicNameValuePair("imsi", TelephoneUtils.getIMSI(context)));//用户识别码
		params.add(new BasicNameValuePair("mac", TelephoneUtils.getMacAddress(context)));//mac地址
		params.add(new BasicNameValuePair("ptype", TelephoneUtils.getMachineName()));//机型
		params.add(new BasicNameValuePair("nettype", TelephoneUtils.getNetWorkType(context)));//网络类型
		params.add(new BasicNameValuePair("pwidth", String.valueOf(TelephoneUtils.getScreenWidth(context))));//屏幕宽度
		params.add(new BasicNameValuePair("pheight", String.valueOf(TelephoneUtils.getScreenHeight(context))));//屏幕高度
		params.add(new BasicNameValuePair("ApiLevel", String.valueOf(TelephoneUtils.getApiLevel())));//Api版本
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));//ip
		params.add(new BasicNameValuePair("versionCode", String.valueOf(TelephoneUtils.getVersionCode(context))));//获取游戏的 versionCode 的值
		params.add(new BasicNameValuePair("versionName", TelephoneUtils.getVersionName(context)));//获取游戏的 versionName 的值
		params.add(new BasicNameValuePair("gameid", getGameId(context)));//游戏ID
		params.add(new BasicNameValuePair("channel", getChannel(context)));//渠道
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));//IP地址
		params.add(new BasicNameValuePair("gameName", getAppName(context)));//游戏名
		
		
		new NetAsyncTask(context, UrlManager.INIT_URL, params, new MiYuGameCallback() {
			
			@Override
			public void onMiYuGameSucess(String msg) {
				
				LogUtil.showLog("init msg="+msg);
				try {
					JSONObject jsonObject = new JSONObject(msg);
					
					// optInt yields 0 when "result" is missing or not numeric, so such a reply
					// takes the dialog branch, just as a result of 2 would.
					int result = jsonObject.optInt("result");
					
					if (1 == result) {
						
						LogUtil.showLog("激活成功");
						
					}else{
						
						// optString gives an empty string when "msg" is absent, so the dialog can
						// open with no text.
						String resultmsg = jsonObject.optString("msg");
						InitDialog.Builder builder = new InitDialog.Builder(context);
						builder.setConfig(false, "温馨提示", resultmsg+"", "");
						builder.create().show();
					}
					
				} catch (JSONException e) {
					// A reply that is not a JSON object is only logged; no dialog appears and
					// nothing is reported to a caller.
					e.printStackTrace();
				}
			}
			
			// Network failure and cancellation are ignored during init, so the game continues
			// without any notice.
			@Override
			public void onMiYuGameFailure() {
			}
			
			@Override
			public void onMiYuGameCancel() {
			}
		}).execute();
	}
	/**
	 * Sends the game's version, apk digest and device details, and shows an update dialog only
	 * when the reply has result 1 and its nested data has flag 1. It is called by checkLogin after
	 * a successful login.
	 */
	public static void checkVersion(final Context context) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("versionname", TelephoneUtils.getVersionName(context)));//游戏版本名称
		params.add(new BasicNameValuePair("versioncode", TelephoneUtils.getVersionCode(context)+""));//游戏版本号
		params.add(new BasicNameValuePair("gameid", getGameId(context)));//游戏ID
		params.add(new BasicNameValuePair("aid", String.valueOf(TelephoneUtils.getAId(context))));//应用id
		params.add(new BasicNameValuePair("pid", String.valueOf(TelephoneUtils.getPId(context))));//产品id
		params.add(new BasicNameValuePair("md5", MD5.getMD5(context)));//游戏apk 的MD5
		params.add(new BasicNameValuePair("channel", getChannel(context)));//渠道
		params.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));//设备id
		params.add(new BasicNameValuePair("imei", TelephoneUtils.getIMEI(context)));
		params.add(new BasicNameValuePair("imsi", TelephoneUtils.getIMSI(context)));
		params.add(new BasicNameValuePair("mac", TelephoneUtils.getMacAddress(context)));
		params.add(new BasicNameValuePair("ptype", TelephoneUtils.getMachineName()));//手机型号
		params.add(new BasicNameValuePair("nettype", TelephoneUtils.getNetWorkType(context)));//网络类型
		params.add(new BasicNameValuePair("pwidth", String.valueOf(TelephoneUtils.getScreenWidth(context))));//屏幕宽度
		params.add(new BasicNameValuePair("pheight", String.valueOf(TelephoneUtils.getScreenHeight(context))));//屏幕高度
		params.add(new BasicNameValuePair("ApiLevel", String.valueOf(TelephoneUtils.getApiLevel())));
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));
		params.add(new BasicNameValuePair("gameName", getAppName(context)));//游戏名
		
		new NetAsyncTask(context, UrlManager.VERSIONURL, params, new MiYuGameCallback() {
			
			@Override
			public void onMiYuGameSucess(String msg) {
				try {
					JSONObject jsonObject = new JSONObject(msg);
					
					
					int result = jsonObject.optInt("result");
					
					if (1 == result) {
						
						// "data" is taken as text and parsed again; if it is missing or not an
						// object, parsing throws and the catch below ends the check with no
						// dialog.
						String data = jsonObject.optString("data");
						
						jsonObject = new JSONObject(data);
						
						// For example, {"result":1,"data":{"flag":1,"url":"..."}} opens the
						// dialog, while flag 0 or a missing flag shows nothing.
						int flag = jsonObject.optInt("flag");
						
						if (1 == flag) {///1为有更新
							
							String url = jsonObject.optString("url");
							
							InitDialog.Builder builder = new InitDialog.Builder(context);
							// The dialog is configured with true and the download url, unlike
							// init's notice, which passes false and an empty url.
							builder.setConfig(true, "版本更新", "请您更新游戏版本", url);
							builder.create().show();
							
							
						}
						
						
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				
			}
			
			// Failure and cancellation leave the game running without any update prompt.
			@Override
			public void onMiYuGameFailure() {
				
			}
			
			@Override
			public void onMiYuGameCancel() {
				
			}
		}).execute();
	}
	
	/**
	 * 角色上报接口
	 */
	public static void repUserInfo(final Context context, final String userId, final String serverId, final String servername, final String roleId,final String rolename, final String level, final String partyname,  final String viplv, final String ext, long rolectime, long changeTime, int action) {
		// A one-way report: all three callbacks ignore the outcome, so a failed report is neither
		// retried nor surfaced. action, rolectime and changeTime are sent as decimal text.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("userid", userId));//用户ID
		params.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));//上传设备id
		params.add(new BasicNameValuePair("gameid", getGameId(context)));//游戏ID
		params.add(new BasicNameValuePair("channel", getChannel(context)));//渠道
		params.add(new BasicNameValuePair("serverid", serverId));//游戏服务器ID
		// Appending "" turns a null argument into the text "null" rather than a null value; userId
		// and serverId are added without it.
		params.add(new BasicNameValuePair("servername", servername+""));//游戏服务器名称	
		params.add(new BasicNameValuePair("roleid", roleId+""));//角色ID
		params.add(new BasicNameValuePair("rolename", rolename+""));//角色名
		params.add(new BasicNameValuePair("level", level+""));//角色当前等级
		params.add(new BasicNameValuePair("partyname", partyname+""));//公会
		params.add(new BasicNameValuePair("action", action+""));//上报类型
		params.add(new BasicNameValuePair("vip", viplv+""));//vip等级
		params.add(new BasicNameValuePair("ext", ext + ""));//扩展参数
		params.add(new BasicNameValuePair("rolechangeTime", changeTime + ""));//角色等级变化时间
		params.add(new BasicNameValuePair("roleCTime", rolectime + ""));//角色创建时间
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));//ip
		params.add(new BasicNameValuePair("gameName", getAppName(context)));//游戏名
		
		new NetAsyncTask(context, UrlManager.REPINFO_URL, params, new MiYuGameCallback() {
			
			@Override
			public void onMiYuGameSucess(String msg) {
			}
			
			@Override
			public void onMiYuGameFailure() {
			}
			
			@Override
			public void onMiYuGameCancel() {
			}
		}).execute();
	}
	/**
	 * 支付接口
	 */
	public static void getPayInfo(final Context context, final String userId, final String payorderid, final int price, final String productId, final String productDesc, String productName, final String productUnit, final String vip, final int level, final String partyName , final String roleId, final String roleName, final String serverId, final String serverName, final String ext, final String balance_str, final MiYuGameCallback callback) {
		// Each purchase is sent as one unit. buyquantity is fixed at 1, and both the unit and
		// total price are price, so a price of 600 gives productprice 600 and totalprice 600.
		// paytype is always 0.
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("gameid", getGameId(context)));//游戏ID
		params.add(new BasicNameValuePair("channel", getChannel(context)));//渠道
		params.add(new BasicNameValuePair("deviceid", TelephoneUtils.getDeviceId(context)));//设备id
		params.add(new BasicNameValuePair("userid", userId));//用户ID
		params.add(new BasicNameValuePair("cporderid", payorderid));//订单号
		params.add(new BasicNameValuePair("balance", balance_str));//金额余额
		params.add(new BasicNameValuePair("productid", productId));///商品ID
		params.add(new BasicNameValuePair("productname", productName));//商品名称
		params.add(new BasicNameValuePair("productdes", productDesc));//商品描述
		params.add(new BasicNameValuePair("productunit", productUnit));//商品单位
		params.add(new BasicNameValuePair("buyquantity", 1+""));//购买数量
		params.add(new BasicNameValuePair("productprice", price+""));//商品单价
		params.add(new BasicNameValuePair("totalprice", price+""));//商品总价格
		params.add(new BasicNameValuePair("paytype", 0+""));//充值类型
		params.add(new BasicNameValuePair("ext", ext + ""));//开发者透传参数
		params.add(new BasicNameValuePair("rolename", roleName + ""));//角色名
		params.add(new BasicNameValuePair("partyname", partyName+""));//帮派名
		params.add(new BasicNameValuePair("roleid", roleId + ""));//角色id（游戏内）
		params.add(new BasicNameValuePair("vip", vip+""));//vip
		params.add(new BasicNameValuePair("level", level+""));//等级
		params.add(new BasicNameValuePair("servername", serverName));//服务器名
		params.add(new BasicNameValuePair("serverid", serverId));//服务器id（游戏内）
		params.add(new BasicNameValuePair("ip", TelephoneUtils.getPhoneIp()));//获取ip
		params.add(new BasicNameValuePair("gameName", getAppName(context)));//游戏名
		
		// The caller's callback receives the task's result directly, with no parsing here.
		new NetAsyncTask(context, UrlManager.PAY_URL, params, callback).execute();
	}
	public static void toast(Context context,String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Drops the first character of a manifest value, so "x12345" becomes "12345". A null value
	 * throws a NullPointerException and an empty string throws a StringIndexOutOfBoundsException;
	 * the calling getters catch both and return null.
	 */
	private static  String cutString(String s){
		return s.substring(1);
	}
	
	public static String getChannel(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, and the resulting
			// exception is swallowed silently, so the channel is then null.
			result=ctxinfo.metaData.getString("tz_channeltype");
		} catch (Exception e) {
		}
		return result;
	}
	
	public static int getChannelId(Context context){
		int result = 0;
		try {
			ApplicationInfo ctxinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// getInt returns 0 for a missing or non-integer key, the same value returned when the
			// lookup throws, so callers cannot tell these cases apart.
			result = ctxinfo.metaData.getInt("channelId");
		} catch (Exception e) {
		}
		return result;
	}
	
	public static String getAppId(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result=cutString(ctxinfo.metaData.getString("appId"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getPayId(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result=cutString(ctxinfo.metaData.getString("PAYID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getAppName(Context context){
		String name="";
		try
        { 
            // Looks up the "app_name" string resource by name at run time; if it is absent,
            // getIdentifier returns 0, getString throws, and the empty string is returned.
            name=context.getString(context.getResources().getIdentifier("app_name", "string", context.getPackageName()));
        } 
        catch (Exception e)
        {
        	e.printStackTrace();
        }
		return name;
	}
	
	public static String getAppKey(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result=cutString(ctxinfo.metaData.getString("appKey"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getAppSecret(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			result=cutString(ctxinfo.metaData.getString("appSecret"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public static String getGameId(Context context){
		String result=null;
		try {
			ApplicationInfo ctxinfo=context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// The value is read as an int, so a value stored as a string gives 0 rather than its
			// digits. For example, 1001 becomes "1001", and the result is null only when the
			// lookup throws.
			int id=ctxinfo.metaData.getInt("mould_appid");
			result=id+"";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	
}
