package com.selvadex.android.talkingpaul;

/**
 * Raw files use type byte 0x07, with entries numbered alphabetically by name.
 */
public final class R$raw {
	public static final int app_recommendations_android  = 0x7f070000;
	public static final int index               		  = 0x7f070001;
	public static final int panda                 		  = 0x7f070002;
}
