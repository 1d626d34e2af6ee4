/*
 * Action group that uses ActionGroup unchanged under its own name and id.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionGroup;

public class WalkAction extends ActionGroup {

    public WalkAction(String name, int id) {
        super(name, id);
    }

}
