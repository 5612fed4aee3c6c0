/*
 * Static bridge between the game and two SDK layers: Util handles server-side checks and
 * reporting, while Manager drives the platform login, payment, splash, exit and role-event flows.
 * Login and account switching run Manager.login, then pass the returned user id and session id to
 * Util.checkLogin before the game callback fires. Payment first asks Util.getPayInfo for an order
 * id and only then opens Manager.pay. Role events funnel through submitData to Util.repUserInfo,
 * and createRole, enterGame and levelChange also notify Manager; onCreate is the only method here
 * that initializes Util and Manager.
 */
package com.app.yjy.game;

import android.content.Context;
import android.content.Intent;

import com.ralberen.game.lib.callback.MiYuGameCallback;
import com.ralberen.game.lib.callback.MiYuGameExitCallback;
import com.ralberen.game.lib.callback.MiYuGameLogoutListener;
import com.ralberen.game.lib.util.Util;
import com.tz.sdk.Manager;
import com.tz.sdk.bean.User;
import com.tz.sdk.listener.ExitGame;
import com.tz.sdk.listener.LoginListener;
import com.tz.sdk.listener.LogoutListener;

/**
 * The action codes below are plain ints; the role-event methods take action as an argument and
 * forward it unchanged rather than choosing one themselves.
 */
public class MiYuGame {

	/** 选择服务器 */
	public static final int SELECTSERVER = 1;
	/** 玩家创建角色 */
	public static final int CREATEROLE = 2;
	/** 玩家进入游戏 */
	public static final int ENTERGAME = 3;
	/** 玩家等级变化 */
	public static final int LEVELCHANGE = 4;
	/** 玩家退出游戏 */
	public static final int EXITGAME = 5;

	@Deprecated
	public static void init(Context ctx) {
		// Performs no setup; onCreate is where Util and Manager are initialized.
		LogUtil.showLog("母包 init");
	}

	public static void onCreate(final Context ctx,final MiYuGameLogoutListener listener) {
		LogUtil.showLog("母包 onCreate");
		Util.init(ctx);
		// Manager's logout success is relayed to the game's listener, which this anonymous class
		// holds for as long as Manager keeps it.
		Manager.init(ctx, new LogoutListener() {
			
			@Override
			public void onLogoutSucess() {
				listener.onLogoutSuccess();
			}
		});
		
	}

	/**
	 * 渠道数据提交
	 */
	private static void submitData(Context context,String uid, String serviceId, String serviceName,
			String roleID, String roleName, String level, String playerParty,
			String gameName, String roleType, String VIP, String gameMoney,
			String serverName,int action,long roleCTime,long rolechangeTime) {
		// Only the listed fields reach Util.repUserInfo, and its argument order differs from this
		// method's: the two times come before action.
		Util.repUserInfo(context, uid, serviceId, serviceName, roleID, roleName,level, playerParty, VIP,serverName,roleCTime, rolechangeTime, action);
	}

	public static void splash(Context context, boolean showNow) {
		LogUtil.showLog("母包 splash");
		Manager.splash(context, showNow);
	}

	public static void onBackPressed(Context context) {
		LogUtil.showLog("母包 onBackPressed");
	}

	public static void onNewIntent(Intent data,Context context) {
		LogUtil.showLog("母包 onNewIntent");
	}

	public static void onStart(Context context) {
		LogUtil.showLog("母包 onStart");
	}

	public static void onResume(Context context) {
		LogUtil.showLog("母包 onResume");
		// Resume and pause are the only lifecycle hooks in this class that reach Manager; the
		// other hooks just log.
		Manager.onResume();
	}

	public static void onPause(Context context) {
		LogUtil.showLog("母包 onPause");
		Manager.onPause();
	}

	public static void onStop(Context context) {
		LogUtil.showLog("母包 onStop");
	}

	public static void onDestroy(Context context) {
		LogUtil.showLog("母包 onDestroy");
	}

	public static void onRestart(Context context) {
		LogUtil.showLog("母包 onRestart");
	}

	/**
	 * @param extraFlag
	 *            未使用
	 */
	public static void pay(final Context context, final String uid, final String orderId, final int amount,
			String productId, String productDesc, String productName,String yuanbao, String vip, int level, String partyName, String roleId,
			String roleName, String serverId, String serverName, String content,String balance, String extraFlag,	final MiYuGameCallback callback) {
		LogUtil.showLog("母包 pay");
		// Util.getPayInfo answers through the listener; Manager.pay runs only after it succeeds,
		// using the order id it returns rather than the caller's orderId.
		Util.getPayInfo(context, uid, orderId, amount, productId, productDesc, productName, yuanbao, vip, level, partyName, roleId, roleName, serverId, serverName, content, balance, new GetPayInfoListener() {
			
			@Override
			public void success(String cpOrderId) {
				com.tz.sdk.bean.PayInfo payInfo = new com.tz.sdk.bean.PayInfo();
				payInfo.setOutTradeNo(cpOrderId);
				// amount is in hundredths of the payment unit: the cast applies to amount first,
				// so the division is floating-point and 650 becomes 6.5 rather than 6.
				payInfo.setAmount((float)amount/100);
				payInfo.setProductName(productName);
				payInfo.setProductDesc(productDesc);
				payInfo.setServerId(serverId);
				payInfo.setServerName(serverName);
				payInfo.setRoleId(roleId);
				payInfo.setRoleName(roleName);
				payInfo.setGameLevel(level+"");
				payInfo.setGameGp("");
				payInfo.setGameGpName("");
				// Only the success outcome of the platform payment reaches callback, through
				// PayCallbackListener.
				Manager.pay(context, payInfo,new PayCallbackListener(callback));
			}
			
			@Override
			public void exception(String msg) {
				// If the order id cannot be obtained, the platform payment screen is never opened.
				callback.onMiYuGameFailure();
			}
		});

	}

	/**
	 * 切换账号：重新登录并校验，登录失败或取消时不回调
	 */
	public static void changeAccount(Context context,final MiYuGameCallback callback) {
		LogUtil.showLog("母包 changeAccount");
		Manager.login(context, new LoginListener() {
			
			@Override
			public void onLoginSucess(User user) {
				// The platform user id becomes the uin and the session id the token for
				// Util.checkLogin; player id and extras are sent empty.
				String uin = user.getId()+"";
				String token = user.getSessionid();
				String extrasParams = "";
				String playerid = "";
				Util.checkLogin(context, uin, playerid, token, extrasParams, new CheckLoginListener() {
					
					@Override
					public void success(String access_token,String extrasParams) {
						// The game receives the verified token and extras joined by "::", e.g.
						// token abc with empty extras gives "abc::".
						callback.onMiYuGameSucess(access_token+"::"+extrasParams);
					}
					
					@Override
					public void exception(String msg) {
						// A failed server check is reported as failure even here, where platform
						// login failure and cancellation stay silent.
						callback.onMiYuGameFailure();
					}
				});
			}
			
			@Override
			public void onLoginFailed() {
				
			}
			
			@Override
			public void onLoginCancelled() {
				
			}
		});
	}	          

	/**
	 * 登录：成功后进行登录校验，失败与取消分别回调
	 */
	public static void login(final Context context,final MiYuGameCallback callback) {
		LogUtil.showLog("母包 login");
		Manager.login(context, new LoginListener() {
			
			@Override
			public void onLoginSucess(User user) {
				// Same verification chain as changeAccount: the platform user id and session id go
				// to Util.checkLogin, and the joined access_token::extrasParams string is what the
				// game gets.
				String uin = user.getId()+"";
				String token = user.getSessionid();
				String extrasParams = "";
				String playerid = "";
				Util.checkLogin(context, uin, playerid, token, extrasParams, new CheckLoginListener() {
					
					@Override
					public void success(String access_token,String extrasParams) {
						callback.onMiYuGameSucess(access_token+"::"+extrasParams);
					}
					
					@Override
					public void exception(String msg) {
						callback.onMiYuGameFailure();
					}
				});
			}
			
			@Override
			public void onLoginFailed() {
				callback.onMiYuGameFailure();
			}
			
			@Override
			public void onLoginCancelled() {
				callback.onMiYuGameCancel();
			}
		});
	}

	public static void exitGame(Context context,final MiYuGameExitCallback callback) {
		LogUtil.showLog("母包 exitGame");
		// callback.exitGame runs only if Manager invokes the ExitGame listener; this method itself
		// ends nothing.
		Manager.exitGame(context, new ExitGame() {
			
			@Override
			public void exitGame() {
				callback.exitGame();
			}
		});
	}

	/**
	 * 提交退出游戏数据
	 */
	public static void exitGame(Context context,String uid, String serviceId,
			String serviceName, String roleID, String roleName, String level,
			String playerParty, String gameName, String roleType, String VIP,
			String gameMoney, String serverName, int action, long roleCTime,
			long rolechangeTime) {
		LogUtil.showLog("母包 exitGame");
		// This overload only reports to Util; unlike createRole, enterGame and levelChange, it
		// sends nothing to Manager.
		submitData(context,uid, serviceId, serviceName, roleID, roleName,
				level, playerParty, gameName, roleType, VIP, gameMoney,
				serverName,action,roleCTime,rolechangeTime);
	}

	/**
	 * 提交到渠道，让渠道记录玩家行为
	 */
	public static void selectServer(Context context,String uid, String serviceId,
			String serviceName, String roleID, String serverName,int action ) {
		LogUtil.showLog("母包 selectServer");
		// Role-level fields are sent as the literal text "NULL" and both times as 0, and Manager
		// is not notified.
		submitData(context, uid, serviceId, serviceName, "NULL", "NULL", "NULL", "NULL", "NULL", "NULL", "NULL", "NULL",
				serverName,action,0,0);
	}

	/**
	 * 提交到渠道，让渠道记录玩家行为
	 */
	public static void levelChange(Context context,String uid, String serviceId,
			String serviceName, String roleID, String roleName, String level,
			String playerParty, String gameName, String roleType, String VIP,
			String gameMoney, String serverName, int action, long roleCTime,long rolechangeTime) {
		LogUtil.showLog("母包 levelChange");
		submitData(context, uid, serviceId, serviceName, roleID, roleName,level, playerParty, gameName, roleType, VIP, gameMoney,
				serverName,action,roleCTime,rolechangeTime);
		// Manager is told after Util and receives the two times as decimal strings, e.g. 0 becomes
		// "0".
		Manager.levelChange(context, serviceId, serviceName, roleID, roleName, level, playerParty, VIP, gameMoney,action,roleCTime+"",rolechangeTime+"");
	}

	/**
	 * 提交到渠道，让渠道记录玩家行为
	 */
	public static void createRole(Context context,String uid, String serviceId,
			String serviceName, String roleID, String roleName, String level,
			String playerParty, String gameName, String roleType, String VIP,
			String gameMoney, String serverName, int action, long roleCTime,long rolechangeTime) {
		LogUtil.showLog("母包 createRole");
		submitData(context, uid, serviceId, serviceName, roleID, roleName,level, playerParty, gameName, roleType, VIP, gameMoney,
				serverName,action,roleCTime,rolechangeTime);
		// Same two-step report as levelChange, ending in Manager.createRole.
		Manager.createRole(context, serviceId, serviceName, roleID, roleName, level, playerParty, VIP, gameMoney,action,roleCTime+"",rolechangeTime+"");
	}

	/**
	 * 提交到渠道，让渠道记录玩家行为
	 */
	public static void enterGame(Context context,String uid, String serviceId,
			String serviceName, String roleID, String roleName, String level,
			String playerParty, String gameName, String roleType, String VIP,
			String gameMoney, String serverName, int action, long roleCTime,long rolechangeTime) {
		LogUtil.showLog("母包 enterGame");
		submitData(context, uid, serviceId, serviceName, roleID, roleName,level, playerParty, gameName, roleType, VIP, gameMoney,
				serverName,action,roleCTime,rolechangeTime);
		// Same two-step report, ending in Manager.enterGame.
		Manager.enterGame(context, serviceId, serviceName, roleID, roleName, level, playerParty, VIP, gameMoney,action,roleCTime+"",rolechangeTime+"");
	}

	public static void onActivityResult(Context context,int requestCode, int resultCode, Intent data) {
		LogUtil.showLog("母包 onActivityResult");
	}
	
}
