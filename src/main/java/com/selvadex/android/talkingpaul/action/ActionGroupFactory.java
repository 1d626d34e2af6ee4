/*
 * Maps each known group name to a fixed integer id from 0 to 17 and builds the ActionGroup
 * subclass that belongs to that id. ActionPlayer looks up and compares groups only through these
 * ids, so a name and its id must stay paired the same way in both methods.
 */
package com.selvadex.android.talkingpaul.action;

import com.selvadex.android.talkingpaul.action.groups.BreathAction;
import com.selvadex.android.talkingpaul.action.groups.HappyAction;
import com.selvadex.android.talkingpaul.action.groups.IdleAction;
import com.selvadex.android.talkingpaul.action.groups.JumpAction;
import com.selvadex.android.talkingpaul.action.groups.KungFuAction;
import com.selvadex.android.talkingpaul.action.groups.PetAction;
import com.selvadex.android.talkingpaul.action.groups.PlayBallAction;
import com.selvadex.android.talkingpaul.action.groups.RandomAction;
import com.selvadex.android.talkingpaul.action.groups.RecordAction;
import com.selvadex.android.talkingpaul.action.groups.SadAction;
import com.selvadex.android.talkingpaul.action.groups.SequenceAction;
import com.selvadex.android.talkingpaul.action.groups.SleepAction;
import com.selvadex.android.talkingpaul.action.groups.SplashAction;
import com.selvadex.android.talkingpaul.action.groups.ThinkAction;
import com.selvadex.android.talkingpaul.action.groups.TimedEventAction;
import com.selvadex.android.talkingpaul.action.groups.WalkAction;
import com.selvadex.android.talkingpaul.action.groups.WaveAction;
import com.selvadex.android.talkingpaul.action.groups.WinkAction;

public class ActionGroupFactory {
	/**
	 * Returns -1 for any name not listed, including null, because each comparison calls equals on
	 * the literal.
	 */
	public static int getActionId(String groupName) {
		int actionId = -1;
		if ("splash".equals(groupName)) {
			// ActionPlayer uses these ids as SparseArray keys, so each one must stay distinct.
			actionId = 0;
		} else if ("first".equals(groupName)) {
			actionId = 1;
		} else if ("default".equals(groupName)) {
			actionId = 2;
		} else if ("poke_head".equals(groupName)) {
			actionId = 3;
		} else if ("fightback".equals(groupName)) {
			actionId = 4;
		} else if ("poke_foot_left".equals(groupName)) {
			actionId = 5;
		} else if ("poke_foot_right".equals(groupName)) {
			actionId = 6;
		} else if ("hit_down".equals(groupName)) {
			actionId = 7;
		} else if ("swipe_left".equals(groupName)) {
			actionId = 8;
		} else if ("swipe_right".equals(groupName)) {
			actionId = 9;
		} else if ("pet".equals(groupName)) {
			actionId = 10;
		} else if ("listen".equals(groupName)) {
			actionId = 11;
		} else if ("talk".equals(groupName)) {
			actionId = 12;
		} else if ("eat_bamboo".equals(groupName)) {
			actionId = 13;
		} else if ("drink_beer".equals(groupName)) {
			actionId = 14;
		} else if ("play_ball".equals(groupName)) {
			actionId = 15;
		} else if ("kongfu".equals(groupName)) {
			actionId = 16;
		} else if ("tante".equals(groupName)) {
			actionId = 17;
		}

		return actionId;
	}

	/**
	 * Resolves the name to an id first and then switches on that id, so a new group needs a branch
	 * in getActionId and a case here with the same number. For example, "pet" becomes 10 and gives
	 * a PetAction, which receives both its name and its id.
	 */
	public static ActionGroup createActionGroup(String groupName) {
		int actionId = getActionId(groupName);
		ActionGroup actionGroup = null;

		// The class chosen for an id does not follow the name: "first" builds a WalkAction and
		// "default" builds a BreathAction, so check this table rather than the names.
		switch (actionId) {
		case 0:
			actionGroup = new SplashAction(groupName, actionId);
			break;
		case 1:
			actionGroup = new WalkAction(groupName, actionId);
			break;
		case 2:
			actionGroup = new BreathAction(groupName, actionId);
			break;
		case 3:
			actionGroup = new RandomAction(groupName, actionId);
			break;
		case 4:
			actionGroup = new JumpAction(groupName, actionId);
			break;
		case 5:
			actionGroup = new HappyAction(groupName, actionId);
			break;
		case 6:
			actionGroup = new SadAction(groupName, actionId);
			break;
		case 7:
			actionGroup = new TimedEventAction(groupName, actionId);
			break;
		case 8:
			actionGroup = new SleepAction(groupName, actionId);
			break;
		case 9:
			actionGroup = new ThinkAction(groupName, actionId);
			break;
		case 10:
			actionGroup = new PetAction(groupName, actionId);
			break;
		case 11:
			actionGroup = new SequenceAction(groupName, actionId);
			break;
		case 12:
			actionGroup = new RecordAction(groupName, actionId);
			break;
		case 13:
			actionGroup = new WaveAction(groupName, actionId);
			break;
		case 14:
			actionGroup = new IdleAction(groupName, actionId);
			break;
		case 15:
			actionGroup = new PlayBallAction(groupName, actionId);
			break;
		case 16:
			actionGroup = new KungFuAction(groupName, actionId);
			break;
		case 17:
			actionGroup = new WinkAction(groupName, actionId);
			break;
		// Unknown names reach here with id -1 and throw instead of returning null.
		default:
			throw new RuntimeException("can not find action group " + groupName);
		}

		return actionGroup;
	}
}
