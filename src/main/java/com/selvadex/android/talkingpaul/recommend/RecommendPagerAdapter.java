/*
 * Supplies the pages of the recommendation pager. Each page is a RecommendPagerContentView
 * inflated from a layout and filled with one RecommendPage. Built views are cached by position in
 * pageViews, so a page that scrolls away and back is added to the container again without being
 * rebuilt. destroyItem only detaches a view from the container.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.recommend.data.RecommendPage;

import java.util.ArrayList;

class RecommendPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList pages;
	/**
	 * Cache of built page views, indexed by position. Slots for pages not yet built hold null.
	 */
	private ArrayList pageViews;
	final RecommendViewpager owner;

	public RecommendPagerAdapter(RecommendViewpager owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setPages(ArrayList pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in pageViews after removal, so instantiateItem reuses it for the same
		// position.
		View pageView = (View) pageViews.get(position);
		container.removeView(pageView);
	}

	@Override
	public int getCount() {
		return pages == null ? 0 : pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if (pageViews == null) {
			pageViews = new ArrayList();
		}

		RecommendPagerContentView pageView = null;
		// A position beyond the cache's current size has no view yet.
		if (position < pageViews.size()) {
			pageView = (RecommendPagerContentView) pageViews.get(position);
		}

		if (pageView == null) {
			pageView = (RecommendPagerContentView) inflater.inflate(R.layout.recommend_page_layout, null);
			pageView.setData((RecommendPage) pages.get(position));
			// Pages may be made in any order, so the list grows with empty slots up to position.
			while (pageViews.size() <= position) {
				pageViews.add(null);
			}
			pageViews.set(position, pageView);
		}

		container.addView(pageView);
		return pageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
