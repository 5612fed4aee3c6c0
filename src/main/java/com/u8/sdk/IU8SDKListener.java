/*
 * Declares the callbacks through which the SDK layer reports init, login, logout, account switch,
 * payment, coded results and real-name lookups.
 */
package com.u8.sdk;

/**
 * u8sdk的所有回调的接口定义
 */
public interface IU8SDKListener {
	//初始化回调函数
	public abstract void onInitResult(InitResult result);

	//登录回调函数
	public abstract void onLoginResult(LoginResult result);

	//注销回调函数
	public abstract void onLogout();

	//切换帐号回调函数

	public abstract void onSwitchAccount();
	/**
	 * Overload carrying the new account's login data.
	 */
	public abstract void onSwitchAccount(LoginResult result);
	
	//支付回调函数
	public abstract void onPayResult(PayResult result);
	
	//特殊的回调函数
	public abstract void onResult(int code, String msg);
	
	//查询实名制信息
	public abstract void onAuthResult(boolean isSuccess,int age,String name,String idCard);
	
}
