/*
 * Shows recommendations read from an XML file in app storage. onCreate parses the file into a
 * list, adds one dot indicator per item and hands the list to the pager. When the user changes
 * page, onPageSelected fills the dot at that position and empties the rest, which relies on dot
 * order matching page order. Analytics sessions are opened in onResume and closed in onPause, so
 * each visible period counts as one session.
 */
package com.selvadex.android.talkingpaul.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.analytics.FlurryTracker;
import com.selvadex.android.talkingpaul.util.DisplayUtils;
import com.selvadex.android.talkingpaul.util.StorageUtils;
import com.selvadex.android.talkingpaul.recommend.RecommendViewpager;
import com.selvadex.android.talkingpaul.recommend.RecommendationsParser;

import java.io.File;
import java.util.ArrayList;

public class RecommendationActivity extends BaseContentActivity implements
		ViewPager.OnPageChangeListener {
	
	private RecommendViewpager viewPager;
	private LinearLayout indicatorContainer;
	private ArrayList recommendations = null;

	@Override
	View createContentView() {
		View result = getLayoutInflater().inflate(
				R.layout.activity_recommendation, null);
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File file = StorageUtils.getRecommendationXml(this);
		if (file != null && file.exists()) {
			recommendations = RecommendationsParser.parseFile(file.getAbsolutePath());
		}else {
			// finish only schedules closing; onCreate keeps going, so no dots are added and the
			// pager receives a null list.
			finish();
		}
		indicatorContainer = (LinearLayout) findViewById(R.id.indicatorContainer);
		//add indicators
		if (recommendations!=null) {
			addIndicators(recommendations.size());
		}
		
		viewPager =  (RecommendViewpager) findViewById(R.id.pager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setData(recommendations);
		//set data		
	}

	/**
	 * Adds count dots, with the first one filled to match the first page. Each dot has a 5dp
	 * margin on both sides, so neighbouring dots are 10dp apart; for count 3 the result is full,
	 * empty, empty. A count of zero or less adds nothing.
	 */
	private void addIndicators(int count) {
		if (count>0) {
			for (int i = 0; i < count; i++) {
				ImageView imageView = new ImageView(this);
				if (i==0) {
					imageView.setImageResource(R.drawable.circle_full);
				}
				else {
					imageView.setImageResource(R.drawable.circle_empty);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.leftMargin=params.rightMargin=(int) DisplayUtils.dpToPx(
						this, 5);
				indicatorContainer.addView(imageView, params);
			}

		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// do nothing.
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// do nothing
	}

	@Override
	public void onPageSelected(int position) {
		// Walks every dot so that exactly one ends up full; for example, position 2 of 4 fills the
		// third dot and empties the others.
		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
			if (i==position) {
				imageView.setImageResource(R.drawable.circle_full);
			}
			else {
				imageView.setImageResource(R.drawable.circle_empty);
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the session opened in onResume, so start and end calls stay paired.
		FlurryTracker.endSession(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		FlurryTracker.startSession(this);
	}

	
}
