/*
 * Exposes analytics, push and crash-reporting calls to Lua. Each method takes a Lua function
 * handle as its last argument and ends by invoking it through callBack, which runs on the GL
 * thread and then releases the handle. Constructing an instance resumes the DCAgent session and
 * refreshes DCConfigParams, using the activity inherited from LuaFunc. Liblyt.init builds one and
 * registers it with LuaCall.
 */
package com.lansabex;

import cn.jpush.android.api.JPushInterface;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCConfigParams;
import com.dataeye.DCEvent;
import com.dataeye.plugin.DCLevels;
import com.testin.agent.TestinAgent;

import java.util.HashSet;
import java.util.Set;

public class DataEyeInfo extends LuaFunc{
	public DataEyeInfo(){
		DCAgent.onResume(context);
		DCConfigParams.update();
	}
	public void event(String id,int callbackFunc) {
		DCEvent.onEvent(id);
		callBack(callbackFunc);
	}

	public void eventStart(String id,int callbackFunc) {
		DCEvent.onEventBegin(id);
		callBack(callbackFunc);
	}

	public void eventEnd(String id,int callbackFunc) {
		DCEvent.onEventEnd(id);
		callBack(callbackFunc);
	}

	public void eventTime(String id,int timer,int callbackFunc) {
		DCEvent.onEventDuration(id, timer);
		callBack(callbackFunc);
	}

	public void error(int level,String type, String info,int callbackFunc) {
		TestinAgent.uploadException(context, type, new Throwable(info));
		callBack(callbackFunc);
	}

	public void enable(boolean enable,int callbackFunc) {
		if (enable){
			JPushInterface.resumePush(context.getApplicationContext());
		}else{
			JPushInterface.stopPush(context.getApplicationContext());
		}
		callBack(callbackFunc,"");
	}

	public void post(String roleId, String roleName, String roleLevel,float _zoneId, String serverId,int callbackFunc) {
		DCAccount.setGameServer(serverId);
		// Integer.parseInt throws NumberFormatException for a non-integer level such as "5a", so
		// neither the login nor the callback runs.
		DCAccount.setLevel(Integer.parseInt(roleLevel));
		DCAccount.login(roleId);
		callBack(callbackFunc);
	}
	
	public void passBegin(String level,int callbackFunc) {
		DCLevels.begin(level);
		callBack(callbackFunc);
	}

	public void passEnd(boolean success,String level,int callbackFunc) {
		if(success){
			DCLevels.complete(level);
		}else{
			// A failed level is reported with an empty reason string.
			DCLevels.fail(level,"");
		}
		callBack(callbackFunc);
	}
	
	public void getParam(String key,int callbackFunc){
		// The callback receives the configured string for key, or "" as the default.
		callBack(callbackFunc, DCConfigParams.getParameterString(key, ""));
	}
	
	public void setName(String group,String name,int callbackFunc){
		// The group becomes the only push tag, and name serves as both the push alias and the
		// crash-report user.
		Set<String> tagSet = new HashSet<String>();
		tagSet.add(group);
		JPushInterface.setAliasAndTags(context, name, tagSet);
		TestinAgent.setUserInfo(name);
		callBack(callbackFunc);
	}
}
