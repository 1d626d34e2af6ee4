/*
 * After pet_begin, alternates pet_repeat_short and pet_repeat_long until an event of type 1
 * arrives; the next repeat clip then leads to pet_end. reset clears the flag so the loop can start
 * over.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

public class PetAction extends ActionGroup {

    /**
     * Set by onEvent and read by nextClip at each clip boundary.
     */
    private boolean hasPlayed;

    public PetAction(String name, int id) {
        super(name, id);
        hasPlayed = false;
    }

    @Override
    public synchronized void onEvent(GestureEvent event) {
        if (event.getType() == 1) {
            hasPlayed = true;
        }
    }

    @Override
    protected ActionClip nextClip(ActionClip currentClip) {
        ActionClip next = null;
        String nextName = null;
        if ("pet_begin".equals(currentClip.getName())) {
            nextName = "pet_repeat_short";
        } else if ("pet_repeat_short".equals(currentClip.getName())) {
            // Without an event the order is begin, short, long, short and so on; an event during
            // long makes the clip after it pet_end.
            nextName = hasPlayed ? "pet_end" : "pet_repeat_long";
        } else if ("pet_repeat_long".equals(currentClip.getName())) {
            nextName = hasPlayed ? "pet_end" : "pet_repeat_short";
        }
        next = findClipByName(nextName);
        return next;
    }

    @Override
    public void reset() {
        super.reset();
        // Cleared after the base reset, so a restarted group begins with the loop again.
        hasPlayed = false;
    }
}
