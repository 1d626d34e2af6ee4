/*
 * Gets the outgoing group's position before each group switch, and relayed clip changes.
 */
package com.selvadex.android.talkingpaul.action;

public interface ActionEventListener {
	void onFrameAdvanced(int groupId, String clipName, int frameIndex,
			int nextGroupId);

	void onActionChanged(int groupId, String prevActionName,
			String nextActionName);
}
