/*
 * Plays play_ball_begin, then play_ball_repeat, then play_ball_end. A matching gesture during
 * play_ball_repeat switches at once to play_ball_interrupted.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

public class PlayBallAction extends ActionGroup {

    public PlayBallAction(String name, int id) {
        super(name, id);
    }

    @Override
    public synchronized void onEvent(GestureEvent event) {
        // An event matches if it sets area bit 0x10, has type 1 and has a positive count; any
        // other event, or one outside play_ball_repeat, is ignored.
        if ((event.getArea() & 0x10) != 0 && event.getType() == 1 && event.getCount() > 0) {
            if ("play_ball_repeat".equals(getCurrentClipName())) {
                ActionClip clip = findClipByName("play_ball_interrupted");
                switchClip(clip);
            }
        }
    }

    @Override
    protected ActionClip nextClip(ActionClip currentClip) {
        ActionClip next = null;
        if ("play_ball_begin".equals(currentClip.getName())) {
            next = findClipByName("play_ball_repeat");
        } else if ("play_ball_repeat".equals(currentClip.getName())) {
            next = findClipByName("play_ball_end");
        }
        // Any other current clip, including play_ball_end and play_ball_interrupted, gives null.
        return next;
    }
}
