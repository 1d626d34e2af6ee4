/*
 * Always continues with the first clip in the group, so playback keeps returning to clip 0.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionClip;
import com.selvadex.android.talkingpaul.action.ActionGroup;

public class SequenceAction extends ActionGroup {


    public SequenceAction(String name, int id) {
        super(name, id);
    }

    @Override
    protected ActionClip nextClip(ActionClip currentClip) {
        return (ActionClip) clips.get(0);
    }
}
