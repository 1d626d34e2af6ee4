/*
 * Screen with a pager of six fixed images that present unlockable actions, a dot indicator row and
 * a share layout. onCreate gives the share layout the ad controller, hands the image ids to the
 * pager and adds one dot per image. onPageSelected fills the dot at the page position and empties
 * the rest. The ad controller follows start, stop and destroy and gets the first chance at back
 * presses. onDestroy detaches the controller from the share layout and resets that layout.
 */
package com.selvadex.android.talkingpaul.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.AbstractWeibo;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.unlockaction.UnlockActionShareLinearLayout;
import com.selvadex.android.talkingpaul.unlockaction.UnlockActionViewpager;

public class UnlockActionActivity extends BaseContentActivity implements
		ViewPager.OnPageChangeListener {
	
	private UnlockActionViewpager viewPager;
	private LinearLayout indicatorContainer;
	private UnlockActionShareLinearLayout shareLayout;
	private AdManager2 adController;

	/**
	 * Pager data; the array length also sets how many dots are added.
	 */
	private int[] imageResIds = {R.drawable.img1, R.drawable.img2, R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6};
	@Override
	View createContentView() {
		View result = getLayoutInflater().inflate(
				R.layout.activity_unlock_actions, null);
		return result;
	}
	
	@Override
	public void onBackPressed() {
		// Back closes the screen only when the ad controller does not handle it.
		if(!adController.handleBackPressed()){
			super.onBackPressed();
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AbstractWeibo.initSDK(this);
		AbstractWeibo.shortLinkTransformationSetting(true);
		adController = new AdManager2(this);
		shareLayout = (UnlockActionShareLinearLayout) findViewById(R.id.shareLinearLayout);
		shareLayout.setInterstitialAd(adController);
		viewPager =  (UnlockActionViewpager) findViewById(R.id.unlockActionPager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setData(imageResIds);
		indicatorContainer = (LinearLayout) findViewById(R.id.unlockActionIndicatorContainer);
		addIndicators(imageResIds.length);
	}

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
				// Dots are fixed 8dp squares with 10dp on each side, so neighbouring dots are 20dp
				// apart. The first dot starts filled to match page 0.
				params.leftMargin=params.rightMargin= getResources().getDimensionPixelSize(R.dimen.dimen_10dp); 
				params.height=params.width= getResources().getDimensionPixelSize(R.dimen.dimen_8dp); 
				indicatorContainer.addView(imageView, params);
			}

		}
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Dot index has to match page position, which holds because dots are added in image order.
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
	protected void onDestroy() {
		AbstractWeibo.stopSDK(this);
		adController.onDestroy(this);
		// Clears the layout's reference to the controller that was just destroyed before the
		// layout resets.
		shareLayout.setInterstitialAd(null);
		shareLayout.onReset();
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
}
