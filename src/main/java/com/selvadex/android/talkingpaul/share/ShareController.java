/*
 * Drives sharing to Facebook, Twitter or SinaWeibo and reports each outcome as a numbered message
 * on the caller's Handler. shareWith attaches the shared listener, then either shares at once or
 * starts authorization. The listener maps action codes 9 and 1 to handler messages, and a
 * completed action 1 leads on to shareContent. The toast and progress dialog are created lazily
 * and reused.
 */
package com.selvadex.android.talkingpaul.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.AbstractWeibo;
import cn.sharesdk.framework.WeiboActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.util.StorageUtils;

import java.io.File;
import java.util.HashMap;

public class ShareController {

	Context context;

	Handler handler;

	private Toast toast;

	private TextView toastView;

	private ProgressDialog progressDialog;

	/**
	 * Set on every weibo passed to shareWith that has no listener yet. Each callback does nothing
	 * when handler is null.
	 */
	private WeiboActionListener listener = new WeiboActionListener() {

		@Override
		public void onCancel(AbstractWeibo weibo, int action) {
			if (handler == null)
				return;
			// A cancelled action 9 posts message 2, a cancelled action 1 posts message 5, and any
			// other action posts nothing.
			if (action == 9) {
				handler.obtainMessage(2).sendToTarget();
			} else if (action == 1) {
				handler.obtainMessage(5).sendToTarget();
			}
		}

		@Override
		public void onComplete(AbstractWeibo weibo, int action,
				HashMap<String, Object> res) {
			if (handler == null)
				return;
			if (action == 9) {
				int resId = R.string.unlock_success;
				// the first completion unlocks the action and shows a different message
				if (!StorageUtils.getPreference(context,
						"is_unlock_action"))
				{
					StorageUtils.setPreference(context,
							"is_unlock_action", true);
					resId = R.string.unlock_success_first;
				}
				// Message 0 carries the chosen string resource id in arg1, so the receiver can
				// pick the first-time or repeat text.
				Message msg = handler.obtainMessage(0);
				msg.arg1 = resId;
				msg.sendToTarget();
			} else if (action == 1) {
				// A completed action 1 continues straight into sharing with the same weibo.
				shareContent(weibo);
			}

		}

		@Override
		public void onError(AbstractWeibo weibo, int action, Throwable t) {
			if (handler == null)
				return;
			// A failed action 9 posts message 1 with unlock_failed in arg1; a failed action 1
			// posts a bare message 3.
			if (action == 9) {
				Message msg = handler.obtainMessage(1);
				msg.arg1 = R.string.unlock_failed;
				msg.sendToTarget();
			} else if (action == 1) {
				handler.obtainMessage(3).sendToTarget();
			}

		}

	};

	public ShareController(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * The text is share_content, a newline, then share_website_short. imagePath stays null unless
	 * the thumbnail file exists. Message 8, carrying the share_success text with the weibo name,
	 * is posted after the branch for any name.
	 */
	final void shareContent(AbstractWeibo weibo) {
		String weiboName = weibo.getName();
		StringBuilder sb = new StringBuilder();
		sb.append(context.getString(R.string.share_content));
		sb.append("\n");
		File file = StorageUtils.getShareThumbnail(context);
		String path = null;
		if (file != null && file.exists())
			path = file.getAbsolutePath();
		if ("Facebook".equals(weiboName)) {
			Facebook.ShareParams sp = new Facebook.ShareParams();
			String website = context.getString(R.string.share_website_short);
			sb.append(website);
			sp.text = sb.toString();
			sp.imagePath = path;
			weibo.share(sp);
		} else if ("Twitter".equals(weiboName)) {
			Twitter.ShareParams sp = new Twitter.ShareParams();
			String website = context.getString(R.string.share_website_short);
			sb.append(website);
			sp.text = sb.toString();
			sp.imagePath = path;
			weibo.share(sp);
		} else if ("SinaWeibo".equals(weiboName)) {
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			String website = context.getString(R.string.share_website_short);
			sb.append(website);
			sp.text = sb.toString();
			sp.imagePath = path;
			weibo.share(sp);
		}
		Message msg = handler.obtainMessage(8);
		String content = context.getString(R.string.share_success,
				weiboName);
		msg.obj = content;
		msg.sendToTarget();
	}

	/**
	 * Built on the first call as indeterminate and not cancelable by back or by an outside touch,
	 * then shown again on later calls.
	 */
	public void showProgress() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
		}
		progressDialog.show();
	}

	/**
	 * A listener already on the weibo is kept. A valid weibo is shared directly; otherwise
	 * authorize is called and the listener's callbacks continue the flow. A null weibo does
	 * nothing.
	 */
	public void shareWith(AbstractWeibo weibo) {
		if (weibo != null) {
			if (weibo.getWeiboActionListener() == null) {
				weibo.setWeiboActionListener(listener);
			}
			if (weibo.isValid()) {
				shareContent(weibo);
			} else {
				weibo.authorize();
			}
		}
	}

	/**
	 * The toast and its black, centred TextView are built once, so later calls only swap the text
	 * before showing it.
	 */
	public void showToast(String content) {
		if (toast == null) {
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_LONG);
			toastView = new TextView(context);
			toastView.setGravity(Gravity.CENTER);
			toastView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			toastView.setPadding(10, 10, 10, 10);
			toastView.setBackgroundColor(Color.BLACK);
			toast.setView(toastView);
		}
		toastView.setText(content);
		toast.show();
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

}
