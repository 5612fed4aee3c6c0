/*
 * Base for objects whose methods Lua calls. It captures the current Cocos2dx activity at
 * construction and offers helpers that move to the GL thread to call Lua, either a global function
 * by name or a function handle passed in from Lua.
 */
package com.lansabex;

import android.content.Intent;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class LuaFunc {
	protected Cocos2dxActivity context = null;
	
	public LuaFunc(){
		context = (Cocos2dxActivity)Cocos2dxActivity.getContext();
	}
	
	/***
	 * 返回后台
	 */
	protected void backGame(){
		//启动回退程序
		Intent intent = new Intent(context, NotisActivity.class);
		context.startActivity(intent);
	}
	
	protected void call(final String luaFunc){
		call(luaFunc,"");
	}
	
	protected void call(final String luaFunc,final Object obj){
		context.runOnGLThread(new Runnable(){
			@Override
			public void run(){
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunc, obj.toString());
			}
		});
	}
	
	protected void callBack(final int func){
		callBack(func,"",true);
	}
	
	protected void callBack(final int func,final Object obj){
		callBack(func,obj,true);
	}
	
	/**
	 * The shorter overloads always release, so a handle given to them answers only once; pass
	 * false to keep it for further calls. obj must be non-null, since its toString runs on the GL
	 * thread.
	 */
	protected void callBack(final int func,final Object obj,final boolean release){
		context.runOnGLThread(new Runnable(){			
			@Override
			public void run(){
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(func, obj.toString());
				if (release) {
					Cocos2dxLuaJavaBridge.releaseLuaFunction(func);
				}
			}
		});
	}
	
	public void test(String str,double a,int b,boolean bool,int id){
		// For "a", 1.5, 2 and true, the callback receives a JSON object with msg "test
		// methoda,1.5,2,true" and int 100.
		String jsonStr = "test method"+str+","+a+","+b+","+bool;
		JSONObject json = new JSONObject();
		try {
			json.put("msg", jsonStr);
			json.put("int", 100);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callBack(id,json.toString());
	}
}
