/*
 * Each hook mirrors one activity callback, and the intent and result arguments pass through
 * unchanged.
 */
package com.u8.sdk;

import android.content.Intent;

/**
 * The game activity's lifecycle, handed on by U8SDK to the plugin that sets this callback.
 */
public interface IActivityCallback {
	void onCreate();

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onBackPressed();
}
