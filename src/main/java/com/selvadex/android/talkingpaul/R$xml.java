package com.selvadex.android.talkingpaul;

public final class R$xml {
	/**
	 * XML resources use type byte 0x06; this is entry 0.
	 */
	public static final int actions_config 	 = 0x7f060000;
}
