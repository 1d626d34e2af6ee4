package com.selvadex.android.talkingpaul;

/**
 * Each ID reads 0xPPTTEEEE: package 0x7f, type byte 0x04, entry index.
 */
public final class R$anim {
	public static final int fade_in = 0x7f040000;
	public static final int fade_out = 0x7f040001;
	public static final int slide_in_left = 0x7f040002;
	public static final int slide_in_right = 0x7f040003;
	public static final int slide_in_up = 0x7f040004;
	public static final int slide_out_down = 0x7f040005;
}
