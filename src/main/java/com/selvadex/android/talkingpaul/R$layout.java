package com.selvadex.android.talkingpaul;

/**
 * Layouts use type byte 0x03. They are numbered 0 to 7 in alphabetical order of name, not in the
 * order of these fields.
 */
public final class R$layout {
	public static final int activity_main                	= 0x7f030001;

	public static final int about_dialog_layout		     	= 0x7f030000;
	public static final int dialog_activity_layout		    = 0x7f030002;
	public static final int recommendation_content_layout	= 0x7f030004;
	public static final int recommendation_content_item		= 0x7f030003;
	public static final int recommendation_dialog_layout      = 0x7f030005;
	public static final int unlock_action_dialog_layout      = 0x7f030006;
	public static final int unlock_action_viewpager_item      = 0x7f030007;
}
