/*
 * Keeps one grid cell's icon and title views, plus the app data that its click handler reads back.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
	public int position;
	public ImageView icon;
	public TextView title;
	public String addressInStore;
	public String appName;
}
