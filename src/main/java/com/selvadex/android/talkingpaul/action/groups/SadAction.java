package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionGroup;

/**
 * Uses the ActionGroup clip sequencing unchanged and passes only name and id.
 */
public class SadAction extends ActionGroup {

    public SadAction(String name, int id) {
        super(name, id);
    }
}
