/*
 * A pager that creates and attaches its own RecommendPagerAdapter when constructed. setData hands
 * that adapter a new page list and notifies it, so the pager reads the new page count.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;

public class RecommendViewpager extends ViewPager {
	private RecommendPagerAdapter pagerAdapter;

	public RecommendViewpager(Context context) {
		// Passes a null attribute set, so both constructors end up creating and attaching the
		// adapter.
		this(context, null);
	}

	public RecommendViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagerAdapter = new RecommendPagerAdapter(this, context);
		setAdapter(pagerAdapter);
	}

	public void setData(ArrayList pages) {
		if (pagerAdapter != null) {
			pagerAdapter.setPages(pages);
			pagerAdapter.notifyDataSetChanged();
		}
	}

}
