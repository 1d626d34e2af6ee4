/*
 * Starts with a clip chosen at random from the group and never names a clip to follow it.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.action.RandomUtil;

public class RandomAction extends ActionGroup {


    public RandomAction(String name, int id) {
        super(name, id);
    }

    @Override
    protected ActionClip nextClip(ActionClip clip) {
        return null;
    }

    @Override
    protected ActionClip getFirstClip() {
        // With four clips the index is 0 to 3; an empty group makes nextIndex(0) throw.
        return (ActionClip) clips.get(RandomUtil.nextIndex(clips.size()));
    }
}
