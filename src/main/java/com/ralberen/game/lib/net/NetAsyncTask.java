/*
 * Posts a parameter list to a URL off the main thread through NetManager.HttpPost, logs the
 * response, and reports back on the UI thread: a non-empty response goes to onMiYuGameSucess,
 * anything else to onMiYuGameFailure.
 */
package com.ralberen.game.lib.net;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.ralberen.game.lib.callback.MiYuGameCallback;

import java.util.List;

public class NetAsyncTask extends AsyncTask<Void, Void, String>{
	private Context context;
	private String url;
	private List list;
	private MiYuGameCallback callback;
	public NetAsyncTask(Context context,String url,List list,MiYuGameCallback callback){
		this.context=context;
		this.list=list;
		this.url=url;
		this.callback=callback;
	}
	@Override
	protected String doInBackground(Void... params) {
		String result=NetManager.HttpPost(url, list);
		Log.d("19you","NetAsyncTask:result = "+result);
		return result;
	}
	@Override
	protected void onPostExecute(String result) {
		// TextUtils.isEmpty also treats null as empty, so both null and "" end in
		// onMiYuGameFailure.
		if(result!=null&&!TextUtils.isEmpty(result)){
			callback.onMiYuGameSucess(result);
		}else{
			callback.onMiYuGameFailure();
		}
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
