package com.u8.sdk;

public interface IUser {
    //注销SDK 切换游戏账号
	void logout();

	//登录
	void login();
	void login(String type);

	//显示sdk自带的用户中心
	boolean showAccountCenter();

	//查询防沉迷
    void queryAntiAddiction();

	//退出
	void exit();

	//提交额外的数据
	void submitExtraData(UserExtraData extraData);

	//实名制注册
	void realNameRegister();

	//切换账号
	void switchLogin();
	
    /**
     * Interface field, so it is implicitly public static final.
     */
    int PLUGIN_TYPE = 1;
	//判断SDK是否支持某种功能
	boolean isSupport(String functionName);
}
