/*
 * Supplies a ViewPager with one page per drawable id. Each page is an ImageView inflated from a
 * layout and added to the container. The view doubles as the page key, so isViewFromObject
 * compares identity and destroyItem removes that view.
 */
package com.selvadex.android.talkingpaul.unlockaction;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvadex.android.talkingpaul.R;

class UnlockActionAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private int[] imageResources;

    final UnlockActionViewpager owner;

    public UnlockActionAdapter(UnlockActionViewpager owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    public void setImages(int[] imageResources) {
        this.imageResources = imageResources;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Before setImages is called there are no pages.
        return imageResources == null ? 0 : imageResources.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = (ImageView) inflater.inflate(R.layout.unlock_action_image_view,
                container, false);

        // A position beyond the current array leaves the inflated view without an image.
        if (position < imageResources.length) {
            view.setImageResource(imageResources[position]);
        }

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
