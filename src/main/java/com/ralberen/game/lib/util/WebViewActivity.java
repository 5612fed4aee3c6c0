/*
 * Shows a payment page in a full-screen WebView and reports the outcome to a callback that
 * setPayLisener must set before the activity opens. After each page loads, the page's body text is
 * passed to the JavaScript bridge, which stores "success" or "false" in path. On success, the
 * bridge also notifies the listener and closes the activity. The close view and the back key
 * report success or failure from path, so all of them depend on that shared listener.
 */
package com.ralberen.game.lib.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralberen.game.lib.callback.MiYuGameCallback;

public class WebViewActivity extends Activity{
	private ProgressBar progressBar;
	protected WebView webView;
	private String name;
	private String url;
	/**
	 * Written by the JavaScript bridge on a WebView thread and read on the UI thread, hence
	 * volatile; it stays null until a page has finished loading.
	 */
	private volatile String path;
	/**
	 * Static, so one listener is shared by every instance and outlives the activity; each
	 * setPayLisener call replaces it.
	 */
	private static MiYuGameCallback listener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayoutId(WebViewActivity.this, "fuse19_layout_webview"));
		
		name = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");

		if (TextUtils.isEmpty(name)) {
			name = "19游戏";
		}
		
		initView();
		
		if (!TextUtils.isEmpty(url)) {
			loadurl(webView, url);
		}
	}
	
	private void initView() {
		 findViewById(ResourceUtil.getId(WebViewActivity.this, "fuse19_pay_black")).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (path != null && path.contains("success")) {//校验充值是否成功
					listener.onMiYuGameSucess("支付成功");
				}else{
					listener.onMiYuGameFailure();
				}
				finish();
			}
		});
		 
		 TextView textView = (TextView) findViewById(ResourceUtil.getId(WebViewActivity.this, "fuse19_pay_title"));
		 textView.setText(name);
		 
		 progressBar = (ProgressBar) findViewById(ResourceUtil.getId(WebViewActivity.this, "fuse19_pay_progressBar"));
		 
		webView = (WebView) findViewById(ResourceUtil.getId(WebViewActivity.this, "fuse19_pay_webView"));
		
		webView.setHorizontalScrollBarEnabled(false);//水平滚动条
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webView.getSettings().setJavaScriptEnabled(true); //设置支持javascript脚本 
		// Exposes a Handler to page scripts as window.handler; the script injected in
		// onPageFinished depends on this exact name.
		webView.addJavascriptInterface(new Handler(), "handler");
		
		webView.setWebViewClient(new WebViewClient(){
			
			 // Runs on every finished page, so any page whose body text matches the success
			 // markers closes the activity as paid.
			 @Override
			 public void onPageFinished(WebView view, String url) {
				 
				 // 将页面文字交给 handler.show 判断支付结果
				 view.loadUrl("javascript:window.handler.show(document.body.innerText);");
		        	super.onPageFinished(view, url);
		        	progressBar.setVisibility(View.GONE);

		        }
			
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		        	super.onPageStarted(view, url, favicon);
		        	progressBar.setVisibility(View.VISIBLE);

		        }
			 
			 @Override
			 public void onReceivedError(WebView view, int errorCode,
			 String description, String failingUrl) {
			 super.onReceivedError(view, errorCode, description, failingUrl);
			 progressBar.setVisibility(View.GONE);
			 }
			 
			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 boolean result = true;
			 if(url.startsWith("weixin://wap/pay?")){
			     Intent intent = new Intent();
			     intent.setAction(Intent.ACTION_VIEW);
			     intent.setData(Uri.parse(url));
			     try {
			         startActivity(intent);
			     } catch (ActivityNotFoundException e) {
			         e.printStackTrace();
			     }
			 }else{
			     result = super.shouldOverrideUrlLoading(view, url);
			 }
			 return result;
			 }

		});
	}
	
	public void loadurl(final WebView webView,final String url){
		webView.loadUrl(url);
	}
	
	class Handler{

        @JavascriptInterface
        public void show(String str){
	 		// Accepts text containing "支付成功" or "success", or text that is exactly "1"; a body of
	 		// "1" sets path to "success" and closes the page. The listener runs on the UI thread,
	 		// while finish is called directly from the bridge thread.
	 		if (str != null && (str.contains("支付成功")|| str.equals("1") || str.contains("success"))) {
	 			path = "success";
	 			runOnUiThread(new Runnable() {
	 				public void run() {
	 					listener.onMiYuGameSucess("支付成功");
	 				}
	 			});
	 			finish();
	 		}else{
	 			path = "false";
	 		}
        }

    }
	
	
	public static void setPayLisener(MiYuGameCallback callback) {
		listener = callback;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key also falls through to default handling, which closes the activity;
		// exceptions here, such as a null listener, are swallowed.
		case KeyEvent.KEYCODE_BACK:
			try {
				if (path != null && path.contains("success")) {//校验充值是否成功
					listener.onMiYuGameSucess("支付成功");
				}else{
					listener.onMiYuGameFailure();
				}
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
