package com.selvadex.android.talkingpaul;

/**
 * Dimensions use type byte 0x0a. Entry numbers do not follow field order: the button_* margins and
 * sizes hold 0x0000 to 0x0006, and action_button_width starts the rest at 0x0007. Each value must
 * equal the ID the resource table holds for that name, or a lookup returns another dimension or
 * throws Resources.NotFoundException.
 */
public final class R$dimen {
	public static final int action_button_width                    = 0x7f0a0007;
	public static final int action_button_height                   = 0x7f0a0008;
	public static final int dialog_activity_marginLeft             = 0x7f0a0009;
	public static final int dialog_activity_marginRight            = 0x7f0a000a;
	public static final int dialog_activity_marginTop              = 0x7f0a000b;
	public static final int dialog_activity_marginBottom           = 0x7f0a000c;
	public static final int dialog_activity_button_close_marginTop = 0x7f0a000d;
	public static final int dialog_activity_button_close_marginRight = 0x7f0a000e;
	public static final int about_share_marginTop                  = 0x7f0a000f;
	public static final int about_share_marginBottom               = 0x7f0a0010;
	public static final int about_share_button_marginLeft          = 0x7f0a0011;
	public static final int about_share_button_marginRight         = 0x7f0a0012;
	public static final int unlock_share_button_marginLeft         = 0x7f0a0013;
	public static final int unlock_share_button_marginRight        = 0x7f0a0014;
	public static final int unlock_pager_indicator_size            = 0x7f0a0015;
	public static final int unlock_pager_indicator_margin          = 0x7f0a0016;
	public static final int button_about_margin_top                = 0x7f0a0000;
	public static final int button_mic_margin_top                  = 0x7f0a0001;
	public static final int button_bamboo_margin_bottom            = 0x7f0a0002;
	public static final int button_recommendation_width            = 0x7f0a0003;
	public static final int button_recommendation_height           = 0x7f0a0004;
	public static final int button_recommendation_margin_top       = 0x7f0a0005;
	public static final int button_kongfu_margin_bottom            = 0x7f0a0006;
}
