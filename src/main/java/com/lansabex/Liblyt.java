/*
 * Bootstraps the native helpers. init hands the running activity to helper classes that keep it
 * statically, configures the reporting agents and registers the Lua-callable objects. The
 * lifecycle methods forward activity events to DCAgent. Main calls init once from onCreate, and
 * calls the pause, resume and destroy hooks from its matching callbacks.
 */
package com.lansabex;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.testin.agent.TestinAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class Liblyt {
	
	public static void init(final Cocos2dxActivity context,String packageName){
		DownloadApk.context = context;
		Notis.init(context);
		VideoActivity.context = context;
		DataEye.context = context;
		DCAgent.setReportMode(2);
		TestinAgent.init(context);
		LuaCall.add(new ApkInfo());
		// DataEyeInfo's constructor resumes the DCAgent session, which here happens after the
		// report mode has been set above.
		LuaCall.add(new DataEyeInfo());
		LuaCall.add(new UnZipObb());
	}
	
	public static void testKeyHash(final Activity activity){
		try {
	        PackageInfo info = activity.getPackageManager().getPackageInfo(
	                activity.getPackageName(), 
	                PackageManager.GET_SIGNATURES);
	        for (Signature signature : info.signatures) {
	            MessageDigest md = MessageDigest.getInstance("SHA");
	            md.update(signature.toByteArray());
	            // Each certificate's SHA digest is Base64-encoded with DEFAULT flags, which append
	            // a line break, and is then logged and toasted. A missing package or digest
	            // algorithm leaves nothing shown.
	            String key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            Log.d("KeyHash:", key);
	            Toast.makeText(activity, key, Toast.LENGTH_SHORT).show();
	        }
	    } catch (PackageManager.NameNotFoundException e) {
	    } catch (NoSuchAlgorithmException e) {
	    }
	}

	public static void testException(final Activity activity){
		TestinAgent.uploadException(activity, activity.getPackageName(), new Exception("test exception"));
	}
	
	public static void onDestroy(final Activity activity){
		DCAgent.onKillProcessOrExit();
	}

	public static void onPause(final Activity activity){
		DCAgent.onPause(activity);
	}

	public static void onResume(final Activity activity){
		DCAgent.onResume(activity);
		Notis.remove();
	}
}
