/*
 * One pager page: a title and a grid of recommended apps, both taken from the inflated layout and
 * filled from a RecommendPage by setData.
 */
package com.selvadex.android.talkingpaul.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.recommend.data.RecommendPage;

public class RecommendPagerContentView extends LinearLayout {
	private TextView titleView;
	private GridView appGrid;

	public RecommendPagerContentView(Context context) {
		super(context);
	}

	public RecommendPagerContentView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * A null page leaves the view unchanged. The child views are looked up once and kept, and each
	 * call puts a new adapter on the grid over the page's app list.
	 */
	public void setData(RecommendPage data) {
		if (data != null) {
			if (titleView == null) {
				titleView = (TextView) findViewById(R.id.title_view);
			}
			if (appGrid == null) {
				appGrid = (GridView) findViewById(R.id.app_grid);
			}
			titleView.setText(data.getCategoryName());
			appGrid.setAdapter(new RecommendAppAdapter(this, getContext(), data.getApps()));
		}
	}

}
