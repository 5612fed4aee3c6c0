/*
 * Bridges the U8 layer to the MiYuGame platform: initSDK keeps the game activity, forwards its
 * lifecycle to MiYuGame and marks the SDK initialized; login, submitExtendData, pay and sdkExit
 * then call MiYuGame and report outcomes through U8SDK as a LoginResult or numeric result codes.
 * The singleton shares that activity, the logged-in uid and a state value across calls, so initSDK
 * with SDKParams must run first.
 */
package com.u8.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.app.yjy.game.LogUtil;
import com.app.yjy.game.MiYuGame;
import com.ralberen.game.lib.callback.MiYuGameCallback;
import com.ralberen.game.lib.callback.MiYuGameExitCallback;
import com.ralberen.game.lib.callback.MiYuGameLogoutListener;

import org.json.JSONObject;

public class MYSDK {
	private static MYSDK instance;
	private Activity GameActivity;
	private static final String TAG = MYSDK.class.getSimpleName();
	/**
	 * Order matters: isInited and isLogined compare ordinals, so a later constant counts as at
	 * least as far along.
	 */
	enum SDKState{
		StateDefault,
		StateIniting,
		StateInited,
		StateLogin,
		StateLogined
	}
	
	private String appID;
	private SDKState state = SDKState.StateDefault;
	private boolean showExit = false;
	private String uid;
	
	private MYSDK(){
		
	}
	
	/**
	 * Lazily creates the single instance on first call and logs on every call.
	 */
	public static MYSDK getInstance(){
		if(instance == null){
			instance = new MYSDK();
		}
		LogUtil.showLog("fasd");
		return instance;
	}
	
	private void parseSDKParams(SDKParams params){
		appID = params.getString("AppID");
		Log.e("miyu","miyuel appid = "+appID );
	}
	
	/**
	 * Stores the activity first because initSDK(Activity) and every later MiYuGame call use
	 * GameActivity, not their own activity argument.
	 */
	public void initSDK(Activity context, SDKParams data){
		GameActivity = context;
		parseSDKParams(data);
		initSDK(context);
	}
	
	/**
	 * Only reports the logout to U8SDK, then result code 8; no MiYuGame call is made and state and
	 * uid keep their values.
	 */
	public void logout(){
		U8SDK.getInstance().onLogout();
		U8SDK.getInstance().onResult(8, "logout");
	}
	
	/**
	 * Shows the splash, routes each activity lifecycle event to its MiYuGame hook, then marks the
	 * SDK initialized and reports code 1 as soon as the callback is registered.
	 */
	public void initSDK(Activity context){
		
		MiYuGame.splash(GameActivity, false);
		U8SDK.getInstance().setActivityCallback(new IActivityCallback() {

			@Override
			public void onResume() {
				MiYuGame.onResume(GameActivity);

			}

			@Override
			public void onStop() {
				MiYuGame.onStop(GameActivity);

			}

			@Override
			public void onStart() {
				MiYuGame.onStart(GameActivity);

			}

			// Restart events are not forwarded.
			@Override
			public void onRestart() {
			}

			@Override
			public void onPause() {
				MiYuGame.onPause(GameActivity);

			}

			@Override
			public void onNewIntent(Intent intent) {
				MiYuGame.onNewIntent(intent, GameActivity);

			}

			@Override
			public void onDestroy() {
				MiYuGame.onDestroy(GameActivity);

			}

			@Override
			public void onCreate() {
				// Registers the platform logout listener on create; a platform logout only shows a
				// toast and tells U8SDK nothing.
				MiYuGame.onCreate(GameActivity, new MiYuGameLogoutListener() {
					
					@Override
					public void onLogoutSuccess() {
						Toast.makeText(GameActivity, "暂无注销功能", Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onBackPressed() {
				MiYuGame.onBackPressed(GameActivity);

			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {

				MiYuGame.onActivityResult(GameActivity, requestCode, resultCode, data);
			}

		});
		state = SDKState.StateInited;
		U8SDK.getInstance().onResult(1, "sy sdk init success");
		
	}
	
	
	/**
	 * Packs a login with the fixed channel "miyu" and SDK version "1.0.0"; the game ID comes from
	 * U8SDK.getAppID, not the appID field, and expand also becomes the version.
	 */
	private LoginResult encodeLoginResult(String sid, String uid,String expand){
		String sdkVersion = "1.0.0";			
		String sp_id = "miyu";
		String appid = U8SDK.getInstance().getAppID();
		Log.i("U8SDK encodeLoginResult","miyu SDK = "+ uid);
		
		return new LoginResult(sid, sp_id, uid, appid, sdkVersion, expand);
	}

	public void login(Activity act) {
		Log.d("PPSSDKPlatfrom login", "ppsLogin begin===========================================");
		// Without a network it reports code 0 and never opens the platform login; act is used only
		// for this check.
		if (!SDKTools.isNetworkAvailable(act)) {
			U8SDK.getInstance().onResult(0, "The network now is unavailable");
		}else{
			MiYuGame.login(GameActivity, new MiYuGameCallback() {

				@Override
				public void onMiYuGameSucess(String detail) {
					try {
						JSONObject obj = new JSONObject(detail);
					
						Log.i("U8SDK encodeLoginResult","miyu SDK = "+ obj.optInt("result"));
						int result = obj.optInt("result");
						// Only result 1 counts as success: the uid is saved for later role and
						// payment calls, state becomes logged in and the LoginResult is sent.
						// Other results or unparseable JSON report nothing. For detail
						// {"result":1,"sessionid":"s","userid":"u"} the game gets sid s, uid u and
						// expand 1166.
						if(1 == result){
							String sid = obj.optString("sessionid");
							uid = obj.optString("userid");
							state = SDKState.StateLogined;
							Log.i("U8SDK encodeLoginResult","miyu SDK = "+ appID);
							U8SDK.getInstance().onLoginResult(encodeLoginResult(sid,uid, "1166"));
						}
					} catch (Exception e) {
			
					}
				}
				
				@Override
				public void onMiYuGameFailure() {
					// Failure and cancel both report code 5.
					U8SDK.getInstance().onResult(5, "login fail");
				}

				@Override
				public void onMiYuGameCancel() {
					U8SDK.getInstance().onResult(5, "login fail");
				}
			});
		}
	}

	
	
	@SuppressLint("SimpleDateFormat")
	public void submitExtendData(final UserExtraData data) {
		// Each data type maps to one MiYuGame call with its own action. Other types are ignored.
		if (data.getDataType() == UserExtraData.TYPE_CREATE_ROLE) {
			Log.d("miyu create role", "miyu create role success");
			// Ids and level become strings by concatenation, the six extra fields are empty and
			// both timestamps are the current time in milliseconds; uid is null until a login has
			// succeeded.
			MiYuGame.createRole(GameActivity, uid, data.getServerID()+"", data.getServerName(),
					data.getRoleID() + "", data.getRoleName(), data.getRoleLevel() + "", "","","",
					"","","", MiYuGame.CREATEROLE, System.currentTimeMillis(), System.currentTimeMillis());
		} else if (data.getDataType() == UserExtraData.TYPE_ENTER_GAME) {
			MiYuGame.enterGame(GameActivity, uid, data.getServerID()+"", data.getServerName(),
					data.getRoleID() + "", data.getRoleName(), data.getRoleLevel() + "", "","","",
					"","","", MiYuGame.ENTERGAME, System.currentTimeMillis(), System.currentTimeMillis());
		} else if (data.getDataType() == UserExtraData.TYPE_LEVEL_UP) {
			MiYuGame.levelChange(GameActivity, uid, data.getServerID()+"", data.getServerName(),
					data.getRoleID()+"", data.getRoleName(), data.getRoleLevel()+"", "","","",
					"","","", MiYuGame.LEVELCHANGE, System.currentTimeMillis(), System.currentTimeMillis());
		} else if (data.getDataType() == UserExtraData.TYPE_EXIT_GAME) {
			MiYuGame.exitGame(GameActivity, uid, data.getServerID()+"", data.getServerName(),
					 data.getRoleID()+"", data.getRoleName(),  data.getRoleLevel()+"", "","","",
					"","","", MiYuGame.EXITGAME, System.currentTimeMillis(), System.currentTimeMillis());
		} else if(data.getDataType() == UserExtraData.TYPE_SELECT_SERVER){
			MiYuGame.selectServer(GameActivity, uid, data.getServerID()+"", data.getServerName(),
					data.getRoleID()+"", data.getRoleName(), MiYuGame.SELECTSERVER);
		}
		
	}
	
	
	public void pay(Activity context, final PayParams data){
		Log.d("miyu", "miyu pay"+ uid);
		try {
			
		Log.d("miyu", "miyu pay == name ="+data.getProductName() + "price 分  = " + data.getPrice() + "  orderID = "+ data.getOrderID()
				+"   orderkey = "+ data.getOrderKey() + " serverName = "+ data.getServerName() +
				"  serverid = "+ data.getServerId() +"   servername = "+data.getServerName()+ "  roleinfo = "+ data.getRoleName() +"roleid = "+ data.getRoleId()
				+"rolelevel = "+ data.getRoleLevel() + " vip ="+data.getVip());
		
		
		// The product name fills several text slots and the role name two; only success is
		// reported, as code 10, failure and cancel are only logged, and any exception thrown here
		// is swallowed.
		MiYuGame.pay(GameActivity,uid,data.getOrderID(),data.getPrice() , 
				data.getProductId(), data.getProductName(), data.getProductName(), data.getProductName(),
				 data.getVip(), data.getRoleLevel(), data.getRoleName(), data.getRoleId(), data.getRoleName(), data.getServerId(),
				 data.getServerName(), data.getOrderKey(), data.getProductName(), data.getServerName(), new MiYuGameCallback() {
					
					@Override
					public void onMiYuGameSucess(String msg) {
						U8SDK.getInstance().onResult(10, "pay success");
						
					}
					
					@Override
					public void onMiYuGameFailure() {
						Log.d("miyu pay fail", "miyu pay faile");
						
					}
					
					@Override
					public void onMiYuGameCancel() {
						Log.d("miyu pay fail", "miyu pay cancel");
						
					}
				});
	
		} catch (Exception e) {
			
		}

	}
	
	public void sdkExit(Activity context){
		MiYuGame.exitGame(GameActivity, new MiYuGameExitCallback() {
			
			@Override
			public void exitGame() {
				// Once the platform confirms exit, the activity finishes and the process ends.
				GameActivity.finish();
				System.exit(0);
			}
		});
	}
	
	
	
	public boolean isInited() {
		// True from StateInited onward: StateLogined has ordinal 4, not below 2, so a logged-in
		// SDK also counts as initialized.
		if (state.ordinal() >= SDKState.StateInited.ordinal()) {
			return true;
		}
		return false;
	}

	public boolean isLogined() {
		// Only StateLogined, the last constant, satisfies this.
		if (state.ordinal() >= SDKState.StateLogined.ordinal()) {
			return true;
		}
		return false;
	}

	
}
