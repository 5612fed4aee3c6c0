/*
 * Hosts the game. It loads the native game library when the class loads and initialises Liblyt and
 * SDK once in onCreate. It relays activity results, intents and lifecycle events to SDK, U8SDK and
 * Liblyt around the Cocos2dx superclass calls.
 */
package com.lansabex;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.u8.sdk.U8SDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Main extends Cocos2dxActivity{
	
	static {
		System.loadLibrary("game");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The flag is static, so it outlives any single instance: a second Main created in the same
	 * process finishes at once instead of repeating initialisation.
	 */
	private static boolean isCreate = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isCreate) {
			finish();
		}else{
			isCreate = true;
			Liblyt.init(this,"examplegame");
			SDK.init(this);
			// Keeps the screen on while this window is visible.
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
	                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Shutdown notifies SDK, then the DCAgent exit handling and U8SDK, and calls the
		// superclass last.
		SDK.getInstance().onDestroy();
		Liblyt.onDestroy(this);
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		SDK.getInstance().onPause();
		U8SDK.getInstance().onPause();
		Liblyt.onPause(this);
	}

	@Override
	protected void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDK.getInstance().onResume();
		U8SDK.getInstance().onResume();
		Liblyt.onResume(this);
	}

	@Override
	protected void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}
}
