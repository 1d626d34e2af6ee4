/* Stand-in for the ShareSDK class cn.sharesdk.framework.AbstractWeibo: the base of the
 * Facebook, Twitter and Sina Weibo platforms. No sign-in can happen here, so isValid() is
 * false; authorize() and share() report completion (actions 1 and 9) to the listener,
 * posted to the main looper as the network SDK would. */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;

public abstract class AbstractWeibo {

	private WeiboActionListener listener;

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static void shortLinkTransformationSetting(boolean enable) {
	}

	public static AbstractWeibo getWeibo(Context context, String name) {
		if ("Facebook".equals(name)) {
			return new Facebook();
		} else if ("Twitter".equals(name)) {
			return new Twitter();
		} else if ("SinaWeibo".equals(name)) {
			return new SinaWeibo();
		}
		return null;
	}

	public abstract String getName();

	public boolean isValid() {
		return false;
	}

	public void authorize() {
		complete(1);
	}

	public void share(ShareParams sp) {
		complete(9);
	}

	public WeiboActionListener getWeiboActionListener() {
		return listener;
	}

	public void setWeiboActionListener(WeiboActionListener listener) {
		this.listener = listener;
	}

	private void complete(final int action) {
		final WeiboActionListener l = listener;
		if (l == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				l.onComplete(AbstractWeibo.this, action, new HashMap<String, Object>());
			}
		});
	}

	public static class ShareParams {
		public String text;
		public String imagePath;
	}
}
