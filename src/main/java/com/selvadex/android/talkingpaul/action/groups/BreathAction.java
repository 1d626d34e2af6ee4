/*
 * Alternates the breath clip with one idle clip chosen at random, so playback runs breath, then
 * blink, look_around or whistle, then breath again.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.action.RandomUtil;

public class BreathAction extends ActionGroup {

    private String[] idleAnimations = {"blink", "look_around", "whistle"};

    public BreathAction(String name, int id) {
        super(name, id);
    }

    @Override
    protected ActionClip nextClip(ActionClip currentClip) {
        ActionClip ret = null;
        if ("breath".equals(currentClip.getName())) {
            // nextIndex(3) returns 0, 1 or 2; a clip name missing from the group is looked up the
            // same way.
            ret = findClipByName(idleAnimations[RandomUtil.nextIndex(idleAnimations.length)]);
        } else {
            ret = findClipByName("breath");
        }
        return ret;
    }

    @Override
    protected ActionClip getFirstClip() {
        // Starts with the base class's first clip.
        return super.getFirstClip();
    }
}
