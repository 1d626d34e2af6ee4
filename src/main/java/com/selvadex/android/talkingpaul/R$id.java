package com.selvadex.android.talkingpaul;

/**
 * View IDs use type byte 0x0b and run without gaps from entry 0x00 (about_webView) to 0x1e
 * (unlock_share_sina). Unlike drawables, their entry order is not alphabetical. findViewById with
 * one of these values finds only a view whose layout declared the same name.
 */
public final class R$id {
	public static final int button_about                        = 0x7f0b0007;
	public static final int button_beer                         = 0x7f0b0009;
	public static final int button_mic                          = 0x7f0b0008;
	public static final int button_bamboo                       = 0x7f0b000a;
	public static final int button_recommendation               = 0x7f0b000b;
	public static final int button_ball                         = 0x7f0b000c;
	public static final int button_kongfu                       = 0x7f0b000d;
	public static final int talkingView                         = 0x7f0b0004;
	public static final int talking_buttons                     = 0x7f0b0005;
	public static final int ad_container                        = 0x7f0b0006;
	public static final int unlock_action_viewpager             = 0x7f0b0016;
	/**
	 * viewpager_indicator_container (0x15) and unlock_viewpager_indicator_container (0x17) are
	 * separate views. Swapping them would address the other pager's indicators.
	 */
	public static final int viewpager_indicator_container       = 0x7f0b0015;
	public static final int dialog_container                    = 0x7f0b000e;
	public static final int dialog_close                        = 0x7f0b000f;
	public static final int recommend_viewpager                 = 0x7f0b0014;
	public static final int unlock_share_layout                 = 0x7f0b0018;
	public static final int unlock_share_icon                   = 0x7f0b0019;
	public static final int unlock_button_text                  = 0x7f0b001a;
	public static final int unlock_share_buttons                = 0x7f0b001b;
	public static final int unlock_share_facebook               = 0x7f0b001c;
	public static final int unlock_share_twitter                = 0x7f0b001d;
	public static final int unlock_share_sina                   = 0x7f0b001e;
	public static final int item_icon                           = 0x7f0b0010;
	public static final int item_name                           = 0x7f0b0011;
	public static final int about_webView                       = 0x7f0b0000;
	public static final int button_share_to_facebook            = 0x7f0b0001;
	public static final int button_share_to_twitter             = 0x7f0b0002;
	public static final int button_share_to_sina                = 0x7f0b0003;
	public static final int pager_title                         = 0x7f0b0012;
	public static final int pager_content                       = 0x7f0b0013;
	public static final int unlock_viewpager_indicator_container = 0x7f0b0017;
}
