/*
 * About screen with share buttons. It loads a local HTML page that matches the device language,
 * falling back to English. Each button looks up a share platform by name and passes it to
 * ShareController, which reports back through the handler with progress, result and toast
 * messages. After each share result a share-app ad is shown, either by this activity's ad
 * controller or, once the activity is destroyed, by a broadcast. The ad controller follows the
 * activity's start, stop and destroy calls and gets the first chance to handle back presses.
 */
package com.selvadex.android.talkingpaul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.AbstractWeibo;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.share.ShareController;

import java.util.HashMap;
import java.util.Locale;

public class TalkingAboutActivity extends BaseContentActivity {
	private static final HashMap languageUrls = new HashMap();
	
	private ImageView sinaWeiboButton;
	private ImageView facebookButton;
	private ImageView twitterButton;
	ShareController shareHelper;
	AdManager2 adController;
	
	private WebView webView;
	boolean destroyed = false;
	
	/**
	 * Created on the thread that builds the activity, so messages run on that thread, the same one
	 * that sets destroyed in onDestroy.
	 */
	private Handler handler = new Handler() {
		
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {   // 成功
				int id = R.string.share_completed;
				// A positive arg1 is taken as a string resource id that replaces the default text;
				// 0 keeps the default.
				if (msg.arg1 > 0) {
					id = msg.arg1;
				}
				if (shareHelper != null){
					shareHelper.showToast(getString(id));
				}
				// Once onDestroy has run, this activity's ad controller has been torn down, so the
				// ad request is broadcast instead.
				if(destroyed) {
					sendBroadcast(new Intent("com.selvadex.talkingpaul.showShareAppAd"));
				}
				else{
					adController.showAd("share_app");
				}				
			}
				break;
			case 1: {
				int id = R.string.share_error;
				if (msg.arg1 > 0) {
					id = msg.arg1;
				}
				if (shareHelper != null) {
					shareHelper.showToast(getString(id));
				}
				if(destroyed) {
					sendBroadcast(new Intent("com.selvadex.talkingpaul.showShareAppAd"));
				}
				else{
					adController.showAd("share_app");
				}
			}
				break;
			case 6:
				if (shareHelper != null) {
					shareHelper.showProgress();
				}
				break;
			case 7:
				if (shareHelper != null) {
					shareHelper.hideProgress();
				}
				break;
			case 8:
				// obj must be a String here, or the cast throws.
				shareHelper.showToast( (String) msg.obj);
				break;
			}

		};
	};
	
	@Override
	public void onBackPressed() {
		// The ad controller consumes the back press first, for example to close a visible ad; the
		// screen closes only when it declines.
		if(!adController.handleBackPressed()){
			super.onBackPressed();
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before ShareController so the handler can show ads as soon as share results
		// arrive.
		adController = new AdManager2(this);
		AbstractWeibo.initSDK(this);
		AbstractWeibo.shortLinkTransformationSetting(true);
		shareHelper = new ShareController(this, handler);
		sinaWeiboButton = (ImageView) findViewById(R.id.sinaWeiboBtn);
		sinaWeiboButton.setOnClickListener(clickListener);
		facebookButton = (ImageView) findViewById(R.id.facebookBtn);
		facebookButton.setOnClickListener(clickListener);
		twitterButton = (ImageView) findViewById(R.id.twitterBtn);
		twitterButton.setOnClickListener(clickListener);
		webView = (WebView) findViewById(R.id.webView_about);
		// Colour 0 is fully transparent, so the layout background shows behind the page.
		webView.setBackgroundColor(0);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		try {
			// Looks up the page by language code, so "zh" gets the Chinese page and an unmapped
			// code such as "fr" falls back to the "en" page. Any exception while loading is only
			// logged.
			String url = (String) languageUrls.get(language);
			if (url == null) {
				url = (String) languageUrls.get("en");
			}
			webView.loadUrl(url);
		} catch (Exception ex) {
			Log.e("TalkingAboutActivity", ex.toString());
		}
		
	}
	
	@Override
	View createContentView() {
		LinearLayout result = (LinearLayout) getLayoutInflater().inflate(
				R.layout.activity_about_talking_paul, null);
		// Fills the container in both directions so the WebView has room to show.
		result.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return result;
	}
	
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.facebookBtn:
				if (shareHelper != null) {
					// The platform name must match a name the share SDK knows.
					AbstractWeibo weibo = AbstractWeibo.getWeibo(TalkingAboutActivity.this,
							"Facebook");
					shareHelper.shareWith(weibo);
				}
				break;
			case R.id.twitterBtn:
				if (shareHelper != null) {
					AbstractWeibo weibo = AbstractWeibo.getWeibo(TalkingAboutActivity.this,
							"Twitter");
					shareHelper.shareWith(weibo);
				}
				break;
				
			case R.id.sinaWeiboBtn:
				if (shareHelper != null) {
					AbstractWeibo weibo = AbstractWeibo
							.getWeibo(TalkingAboutActivity.this, "SinaWeibo");
					shareHelper.shareWith(weibo);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		AbstractWeibo.stopSDK(this);
		adController.onDestroy(this);
		// From here on, late share results reach the ad through a broadcast.
		destroyed = true;
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
		adController.onStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		adController.onStop(this);
	}

	static {
		// Keys are Locale language codes, compared against locale.getLanguage().
		languageUrls.put("zh", "file:///android_asset/html/about_zh.html");
		languageUrls.put("en", "file:///android_asset/html/about_en.html");
	}
	
	
}
