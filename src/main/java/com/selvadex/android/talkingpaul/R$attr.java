package com.selvadex.android.talkingpaul;

public final class R$attr {
	/**
	 * height is entry 1 and width entry 0; R$styleable indexes depend on this.
	 */
	public static final int height = 0x7f010001;
	public static final int width = 0x7f010000;
}
