/*
 * Lays out a share panel that handles every touch itself, using hit areas computed once in
 * onLayout instead of child click handling. A press marks the icon under the finger as pressed.
 * Releasing it without moving more than 15 px triggers that icon's action: the share-app icon
 * swaps the menu for a label, and the other three share through ShareController on the named
 * platform. While the label shows, a still tap animates back to the menu. An inner Handler passed
 * to ShareController turns its messages into toasts, progress display and an ad.
 */
package com.selvadex.android.talkingpaul.unlockaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.AbstractWeibo;

import com.selvadex.android.talkingpaul.R;
import com.selvadex.android.talkingpaul.ads.AdManager2;
import com.selvadex.android.talkingpaul.share.ShareController;

public class UnlockActionShareLinearLayout extends LinearLayout implements View.OnClickListener {
    private Animation menuAnimation;
    private Animation labelAnimation;
    
    private ImageView shareAppIcon;
    private ImageView facebookIcon;
    private ImageView twitterIcon;
    private ImageView sinaWeiboIcon;
    
    // 0: none, 1: share app, 2: Facebook, 3: Twitter, 4: Sina Weibo
    private int selectedAction = 0;
    
    /**
     * Set when the finger strays more than 15 px from the press point, or on cancel; it suppresses
     * the action at release and is reset after each release.
     */
    private boolean touchMoved = false;
    
    /**
     * Press point in this view's coordinates, used as the origin for the 15 px movement test.
     */
    private int downX = -1;
    private int downY = -1;
    
    /**
     * Hit areas in this layout's coordinates; until the first layout they are empty and match no
     * point.
     */
    private Rect shareAppArea = new Rect();
    private Rect facebookArea = new Rect();
    private Rect twitterArea = new Rect();
    private Rect sinaWeiboArea = new Rect();
    
    LinearLayout menuLayout;
    TextView label;
    
    /**
     * Each is false while its animation runs; touches and transitionViews are ignored until both
     * are true again.
     */
    boolean menuAnimationIdle = true;
    boolean labelAnimationIdle = true;
    
    private boolean rectsReady = false;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareApp:
                menuLayout.setVisibility(INVISIBLE);
                break;
        }
    }
    
    public UnlockActionShareLinearLayout(Context context) {
        this(context,null);
    }
    
    public UnlockActionShareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // handler is a field initializer, which Java runs right after super() returns, so it is
        // already set when passed here.
        shareManager = new ShareController(context, handler);
        
        menuAnimation = AnimationUtils.loadAnimation(context, R.anim.unlock_action_menu_out);
        
        menuAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                menuAnimationIdle = false;
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The menu becomes visible only when this animation ends.
                menuLayout.setVisibility(VISIBLE);
                
                menuAnimationIdle = true;
            }
        });
        
        labelAnimation = AnimationUtils.loadAnimation(context, R.anim.unlock_action_label_out);
        
        labelAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                labelAnimationIdle = false;
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {}
            
            @Override
            public void onAnimationEnd(Animation animation) {
                label.setVisibility(INVISIBLE);
                
                labelAnimationIdle = true;
            }
        });
    }
    
    /**
     * Areas are checked in a fixed order and the first containing the point wins; a point outside
     * all of them gives 0.
     */
    private int hitTestArea(int x, int y) {
        int action = 0;
        
        if (shareAppArea.contains(x, y)) {
            action = 1;
            
        } else if (facebookArea.contains(x, y)) {
            action = 2;
            
        } else if (twitterArea.contains(x, y)) {
            action = 3;
            
        } else {
            if (sinaWeiboArea.contains(x, y)) {
                action = 4;
            }
        }
        
        return action;
    }
    
    /**
     * Action 0 matches no case and changes no icon.
     */
    private void setIconState(int action, boolean pressed) {
        switch (action) {
            case 1: // share app
                shareAppIcon.setImageResource(pressed ? R.drawable.share_unlock_action_share_pressed : R.drawable.share_unlock_action_share);
                break;
                
            case 2: // Facebook
                facebookIcon.setImageResource(pressed ? R.drawable.share_unlock_action_facebook_pressed : R.drawable.share_unlock_action_facebook);
                break;
                
            case 3: // Twitter
                twitterIcon.setImageResource(pressed ? R.drawable.share_unlock_action_twitter_pressed : R.drawable.share_unlock_action_twitter);
                break;
                
            case 4: // Sina Weibo
                sinaWeiboIcon.setImageResource(pressed ? R.drawable.share_unlock_action_sinaweibo_pressed : R.drawable.share_unlock_action_sinaweibo);
                break;
        }
    }

   
    /**
     * With animate set, visibility changes come from the two animations' end callbacks.
     */
    private void transitionViews(boolean animate) {
        if (menuAnimationIdle && labelAnimationIdle) {
            if (animate) {
                label.startAnimation(labelAnimation);
                menuLayout.startAnimation(menuAnimation);
                
            } else {
                label.setVisibility(INVISIBLE);
                menuLayout.setVisibility(VISIBLE);
            }
        }
    }
    
    /**
     * Runs from onFinishInflate, after the XML children exist; the touch and layout code assumes
     * these fields are set.
     */
    private void bindViews() {
        setOnClickListener(this);
        
        setBackgroundResource(R.drawable.share_unlock_action_background3);
        
        menuLayout = (LinearLayout)findViewById(R.id.menuLayout);
        label = (TextView)findViewById(R.id.label);
        
        shareAppIcon = (ImageView)findViewById(R.id.shareApp);
        shareAppIcon.setOnClickListener(this);
        
        facebookIcon = (ImageView)findViewById(R.id.facebook);
        
        twitterIcon = (ImageView)findViewById(R.id.twitter);
        
        sinaWeiboIcon = (ImageView)findViewById(R.id.sinaweibo);
    }
    
    /**
     * The pressed image is cleared first even when cancelled, so a dragged-off press still
     * restores its icon.
     */
    private void triggerAction(int action, boolean cancel) {
        setIconState(action, false);
        
        if (!cancel) {
            switch (action) {
                case 1: // share app
                    showLabel();
                    break;
                    
                case 2: // Facebook
                    if (shareManager != null) {
                        // The platform is looked up by its string name on each tap.
                        AbstractWeibo weibo = AbstractWeibo.getWeibo(getContext(), "Facebook");
                        shareManager.shareWith(weibo);
                    }
                    break;
                    
                case 3: // Twitter
                    if (shareManager != null) {
                        AbstractWeibo weibo = AbstractWeibo.getWeibo(getContext(), "Twitter");
                        shareManager.shareWith(weibo);
                    }
                    break;
                    
                case 4: // Sina Weibo
                    if (shareManager != null) {
                        AbstractWeibo weibo = AbstractWeibo.getWeibo(getContext(), "SinaWeibo");
                        shareManager.shareWith(weibo);
                    }
                    break;
                    
                default:
                    break;
            }
        }
    }
    
    final void showLabel() {
        label.setVisibility(VISIBLE);
        menuLayout.setVisibility(INVISIBLE);
    }

    ShareController shareManager;
    AdManager2 interstitialAd;
    
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 0 and 1 both show a toast and the label, then prefer the interstitial ad
                // if one was set, else send a broadcast; only code 0 also changes the label text.
                case 0:
                    if (shareManager != null) {
                        shareManager.showToast(getContext().getString(R.string.lock_screen_share_wechat));
                    }
                    label.setText(R.string.lock_screen_share_intrusive_wechat);
                    showLabel();
                    
                    if (interstitialAd != null) {
                        interstitialAd.showAd("share_app");
                    } else {
                        getContext().sendBroadcast(new Intent("com.selvadex.talkingpaul.showShareAppAd"));
                    }
                    break;
                    
                case 1:
                    if (shareManager != null) {
                        shareManager.showToast(getContext().getString(R.string.lock_screen_no_share_wechat));
                    }
                    showLabel();

                    if (interstitialAd != null) {
                        interstitialAd.showAd("share_app");
                    } else {
                        getContext().sendBroadcast(new Intent("com.selvadex.talkingpaul.showShareAppAd"));
                    }
                    break;
                    
                case 2:
                    showLabel();
                    break;
                    
                case 6:
                    if (shareManager != null) {
                        shareManager.showProgress();
                    }
                    break;
                    
                case 7:
                    if (shareManager != null) {
                        shareManager.hideProgress();
                    }
                    break;

                case 8:
                    shareManager.showToast((String) msg.obj);
                    break;
            }
        }
    };
    
    public void onReset() {
        // Nothing to do
    }
    
    /**
     * Returns true without calling super, so this layout consumes every event, even those ignored
     * while an animation runs, and children never receive touches.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (menuAnimationIdle && labelAnimationIdle) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    
                    // While the label shows, a press only darkens the background instead of
                    // selecting an icon.
                    if (label.getVisibility() == VISIBLE) {
                        setBackgroundResource(R.drawable.share_unlock_action_background3_activated);
                        
                    } else {
                        selectedAction = hitTestArea(x, y);
                        
                        setIconState(selectedAction, true);
                    }
                    break;
                    
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled touch counts as moved, so it triggers nothing.
                    touchMoved |= event.getAction() == MotionEvent.ACTION_CANCEL;
                    if (label.getVisibility() == VISIBLE) {
                        setBackgroundResource(R.drawable.share_unlock_action_background3);
                        
                        // Moved or cancelled taps on the label just restore the background without
                        // going back to the menu.
                        if (!touchMoved) {
                            transitionViews(true);
                        }
                        
                    } else {
                        // selectedAction is reset so a later release without a fresh press
                        // triggers nothing.
                        triggerAction(selectedAction, touchMoved);
                        
                        selectedAction = 0;
                    }
                    
                    touchMoved = false;
                    
                    break;
                    
                case MotionEvent.ACTION_MOVE:
                    // Either axis counts: a press at (100, 50) released after reaching (110, 70)
                    // has dy = 20 > 15, so it is treated as moved.
                    if (Math.abs(x - downX) > 15 || Math.abs(y - downY) > 15) {
                        touchMoved = true;
                    }
                    break;
            }
        }
        
        return true;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        bindViews();
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        
        // Because rectsReady is never cleared, the areas reflect the first layout only.
        if (!rectsReady) {
            shareAppArea.set(shareAppIcon.getLeft(), shareAppIcon.getTop(), shareAppIcon.getRight(), shareAppIcon.getBottom());
            
            // The share-app area uses the icon's bounds as they are, while the other three are
            // shifted right by the left edge of menuLayout's parent: if that edge is 40 and an
            // icon spans 10 to 60, its area spans 50 to 100.
            int offset = ((ViewGroup) menuLayout.getParent()).getLeft();
            
            facebookArea.set(facebookIcon.getLeft() + offset, facebookIcon.getTop(), facebookIcon.getRight() + offset, facebookIcon.getBottom());
            twitterArea.set(twitterIcon.getLeft() + offset, twitterIcon.getTop(), twitterIcon.getRight() + offset, twitterIcon.getBottom());
            sinaWeiboArea.set(sinaWeiboIcon.getLeft() + offset, sinaWeiboIcon.getTop(), sinaWeiboIcon.getRight() + offset, sinaWeiboIcon.getBottom());

            rectsReady = true;
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        
        // Each time the window gains focus, the background and all four icons return to their
        // unpressed images, clearing any pressed state left from an unfinished touch.
        if (hasWindowFocus) {
            setBackgroundResource(R.drawable.share_unlock_action_background3);
            
            // initial icon images
            shareAppIcon.setImageResource(R.drawable.share_unlock_action_share);
            twitterIcon.setImageResource(R.drawable.share_unlock_action_twitter);
            sinaWeiboIcon.setImageResource(R.drawable.share_unlock_action_sinaweibo);
            facebookIcon.setImageResource(R.drawable.share_unlock_action_facebook);
        }
    }
    
    /**
     * When set, the handler shows this ad instead of sending the broadcast.
     */
    public void setInterstitialAd(AdManager2 interstitialAd) {
        this.interstitialAd = interstitialAd;
    }
}
