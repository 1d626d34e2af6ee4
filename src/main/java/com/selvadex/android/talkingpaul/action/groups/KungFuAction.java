/*
 * Plays kongfu_begin, then kongfu_repeat, then kongfu_end. A matching gesture that arrives while
 * kongfu_repeat is playing switches straight to kongfu_interrupted instead.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

public class KungFuAction extends ActionGroup {

    public KungFuAction(String name, int id) {
        super(name, id);
    }

    @Override
    public synchronized void onEvent(GestureEvent event) {
        // An event matches if it sets any of the low four area bits, has type 1 and has a count
        // above zero; otherwise it is ignored.
        if ((event.getArea() & 0xf) != 0 && event.getType() == 1 && event.getCount() > 0) {
            // Gestures outside kongfu_repeat, during begin or end for example, change nothing.
            if ("kongfu_repeat".equals(getCurrentClipName())) {
                ActionClip clip = findClipByName("kongfu_interrupted");
                switchClip(clip);
            }
        }
    }

    @Override
    protected ActionClip nextClip(ActionClip currentClip) {
        ActionClip next = null;
        if ("kongfu_begin".equals(currentClip.getName())) {
            next = findClipByName("kongfu_repeat");
        } else if ("kongfu_repeat".equals(currentClip.getName())) {
            next = findClipByName("kongfu_end");
        }
        // Any other clip, including kongfu_end and kongfu_interrupted, gives null.
        return next;
    }


}
