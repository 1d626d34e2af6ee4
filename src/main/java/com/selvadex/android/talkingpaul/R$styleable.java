package com.selvadex.android.talkingpaul;

public final class R$styleable {
	public static final int ScaleImageView_height = 1;
	public static final int ScaleImageView_width = 0;
	/**
	 * Index 0 holds attr width and index 1 attr height; the constants above must match.
	 */
	public static final int[] ScaleImageView = { 0x7f010000, 0x7f010001 };
}
