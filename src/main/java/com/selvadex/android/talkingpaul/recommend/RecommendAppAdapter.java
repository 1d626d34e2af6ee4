/*
 * Fills a grid with recommended apps. Each cell shows a name and an icon decoded from a stored
 * file, and a tap opens the app's store address with a view intent. Cells are recycled through an
 * AppViewHolder kept in the view's tag. The adapter is the click listener for every cell it
 * inflates, so onClick finds its app through that same tag. A launch that succeeds is logged to
 * analytics with the app's name.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.analytics.FlurryTracker;
import com.selvadex.android.talkingpaul.util.BitmapUtils;
import com.selvadex.android.talkingpaul.util.StorageUtils;
import com.selvadex.android.talkingpaul.recommend.data.RecommendApp;

import java.util.ArrayList;

class RecommendAppAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of RecommendApp items, and getView casts each element. A null list, as from a page
	 * with no apps, shows zero cells.
	 */
	private ArrayList apps;
	final RecommendPagerContentView owner;

	public RecommendAppAdapter(RecommendPagerContentView owner, Context context, ArrayList apps) {
		this.owner = owner;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps == null ? 0 : apps.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = null;
		AppViewHolder holder = null;
		if (convertView == null) {
			result = inflater.inflate(R.layout.recommend_item, parent, false);
			holder = new AppViewHolder();
			holder.icon = (ImageView) result.findViewById(R.id.app_icon);
			holder.title = (TextView) result.findViewById(R.id.app_name);
			result.setTag(holder);
			result.setOnClickListener(this);
		} else {
			result = convertView;
			holder = (AppViewHolder) convertView.getTag();
		}

		// Rebinds when the view is new or when a recycled view was last bound to another position.
		// A recycled view coming back at its own position keeps its icon, which spares a second
		// file decode.
		if (convertView == null || holder.position != position) {
			RecommendApp app = (RecommendApp) this.apps.get(position);
			holder.appName = app.getName();
			holder.title.setText(holder.appName);

			// The app's icon value is turned into a file by StorageUtils.getRecommendationFile,
			// and that file's path is what gets decoded.
			String iconFile = StorageUtils.getRecommendationFile(owner.getContext(), app.getIcon()).getAbsolutePath();
			Bitmap iconBitmap = BitmapUtils.decodeFile(iconFile);
			holder.icon.setImageBitmap(iconBitmap);
			holder.position = position;
			holder.addressInStore = app.getAddressInStore();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		AppViewHolder holder = (AppViewHolder) v.getTag();
		String addressInStore = holder.addressInStore;
		// A null or empty store address makes the tap do nothing.
		if (!TextUtils.isEmpty(addressInStore)) {
			Uri uri = Uri.parse(addressInStore);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				context.startActivity(intent);
				// Logged only after startActivity returns, so a launch that throws is not counted.
				FlurryTracker.logEvent("Recommendation", "App Name", holder.appName);
			} catch (ActivityNotFoundException e) {
				// no app on the device opens the address, so the tap does nothing
			}
		}
	}

}
