package com.selvadex.android.talkingpaul;

/**
 * Colors use type byte 0x09, and every ID here must stay unique.
 */
public final class R$color {
	public static final int white = 0x7f090000;
	
	public static final int black = 0x7f090001;
	
	public static final int transparent = 0x7f090002;
}
