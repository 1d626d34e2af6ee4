/*
 * Told by an ActionGroup each time it changes its current clip.
 */
package com.selvadex.android.talkingpaul.action;

public interface ActionListener {
	void onActionChanged(int groupId, String prevActionName,
			String nextActionName);
}
