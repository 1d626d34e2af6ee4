/*
 * A ViewPager that builds and attaches its own image adapter. setData ignores null, hands the ids
 * to the adapter and notifies it so the page count refreshes.
 */
package com.selvadex.android.talkingpaul.unlockaction;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class UnlockActionViewpager extends ViewPager {

    private UnlockActionAdapter adapter;

    public UnlockActionViewpager(Context context) {
        this(context, null);
    }

    public UnlockActionViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new UnlockActionAdapter(this, context);
        setAdapter(adapter);
    }

    public void setData(int[] resourceIds) {
        if (resourceIds != null) {
            adapter.setImages(resourceIds);
            adapter.notifyDataSetChanged();
        }
    }
}
