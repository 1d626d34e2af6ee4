/*
 * Restarts the group when an event of type 1 with a positive count sets area bit 1 while
 * frameIndex is below 24; later events are ignored.
 */
package com.selvadex.android.talkingpaul.action.groups;

import com.selvadex.android.talkingpaul.action.ActionGroup;
import com.selvadex.android.talkingpaul.gesture.GestureEvent;

public class TimedEventAction extends ActionGroup {

    public TimedEventAction(String name, int id) {
        super(name, id);
    }

    @Override
    public synchronized void onEvent(GestureEvent event) {
        if (event.getType() == 1 && event.getCount() > 0 && frameIndex < 24) {
            if ((event.getArea() & 1) != 0) {
                reset();
            }
        }
    }

}
