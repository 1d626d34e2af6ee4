package com.selvadex.android.talkingpaul;

/**
 * Interpolators use type byte 0x05, kept apart from animations at 0x04.
 */
public final class R$interpolator {
	public static final int accelerate_quad = 0x7f050000;
	
	public static final int decelerate_quad = 0x7f050001;
}
