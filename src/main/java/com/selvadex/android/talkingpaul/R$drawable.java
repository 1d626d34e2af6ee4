package com.selvadex.android.talkingpaul;

/**
 * Drawables use type byte 0x02, so every ID here is 0x7f02 followed by a 16-bit entry index. For
 * example, button_ball = 0x7f020012 means package 0x7f, type 0x02, entry 18. Entry numbers follow
 * the alphabetical order of the names, not the order of these fields. They run from
 * about_background at entry 0 to white_point at entry 0x57 (87).
 */
public final class R$drawable {
	/**
	 * Each button has three neighbouring entries: the bare name, then _normal, then _pressed, as
	 * in button_ball 0x12, 0x13, 0x14. Only the bare name lacks a state suffix.
	 */
	public static final int button_ball                            = 0x7f020012;
	public static final int button_ball_normal                      = 0x7f020013;
	public static final int button_ball_pressed                     = 0x7f020014;
	public static final int button_about                            = 0x7f020006;
	public static final int button_about_normal                     = 0x7f020007;
	public static final int button_about_pressed                    = 0x7f020008;
	public static final int button_bamboo                           = 0x7f020015;
	public static final int button_bamboo_normal                    = 0x7f020016;
	public static final int button_bamboo_pressed                   = 0x7f020017;
	public static final int button_beer                             = 0x7f020018;
	public static final int button_beer_normal                      = 0x7f020019;
	public static final int button_beer_pressed                     = 0x7f02001a;
	public static final int button_kongfu                           = 0x7f02001e;
	public static final int button_kongfu_normal                    = 0x7f02001f;
	public static final int button_kongfu_pressed                   = 0x7f020020;
	public static final int button_mic                              = 0x7f020021;
	public static final int button_mic_normal                       = 0x7f020022;
	public static final int button_mic_pressed                      = 0x7f020023;
	/**
	 * button_recommendation has only _default and _pressed variants (0x24, 0x25). Unlike the other
	 * buttons here, it has no bare entry.
	 */
	public static final int button_recommendation_default           = 0x7f020024;
	public static final int button_recommendation_pressed           = 0x7f020025;
	public static final int button_video_record                     = 0x7f020026;
	public static final int button_video_record_normal              = 0x7f020027;
	public static final int button_video_record_pressed             = 0x7f020028;
	/**
	 * The unlock_share_icon trio sits at 0x54 to 0x56, after unlock_share_buttons_bg_* at 0x52 and
	 * 0x53, because "buttons" sorts before "icon".
	 */
	public static final int unlock_share_icon                       = 0x7f020054;
	public static final int unlock_share_icon_normal                = 0x7f020055;
	public static final int unlock_share_icon_pressed               = 0x7f020056;
	
	/**
	 * These trios follow the same bare, _normal, _pressed pattern. The three about_share_* buttons
	 * fill entries 0x09 to 0x11, between button_about and button_ball.
	 */
	public static final int button_close                            = 0x7f02001b;
	public static final int button_close_normal                     = 0x7f02001c;
	public static final int button_close_pressed                    = 0x7f02001d;
	public static final int button_about_share_facebook             = 0x7f020009;
	public static final int button_about_share_facebook_normal      = 0x7f02000a;
	public static final int button_about_share_facebook_pressed     = 0x7f02000b;
	public static final int button_about_share_sina                 = 0x7f02000c;
	public static final int button_about_share_sina_normal          = 0x7f02000d;
	public static final int button_about_share_sina_pressed         = 0x7f02000e;
	public static final int button_about_share_twitter              = 0x7f02000f;
	public static final int button_about_share_twitter_normal       = 0x7f020010;
	public static final int button_about_share_twitter_pressed      = 0x7f020011;
	public static final int pager_indicator_normal                  = 0x7f020041;
	public static final int pager_indicator_selected                = 0x7f020042;
	public static final int about_background                        = 0x7f020000;
	public static final int auth_follow_cb_chd                      = 0x7f020001;
	public static final int auth_follow_cb_unc                      = 0x7f020002;
	public static final int auth_title_back                         = 0x7f020003;
	public static final int btn_back_nor                            = 0x7f020004;
	public static final int btn_cancel_back                         = 0x7f020005;
	public static final int edittext_back                           = 0x7f020029;
	public static final int gray_point                              = 0x7f02002a;
	public static final int ic_launcher                             = 0x7f02002b;
	public static final int img_cancel                              = 0x7f02002c;
	/**
	 * The logo_* entries 0x2d to 0x40 share their suffixes with the names in R$string, such as
	 * logo_sinaweibo and sinaweibo.
	 */
	public static final int logo_douban                             = 0x7f02002d;
	public static final int logo_email                              = 0x7f02002e;
	public static final int logo_evernote                           = 0x7f02002f;
	public static final int logo_facebook                           = 0x7f020030;
	public static final int logo_foursquare                         = 0x7f020031;
	public static final int logo_googleplus                         = 0x7f020032;
	public static final int logo_kaixin                             = 0x7f020033;
	public static final int logo_linkedin                           = 0x7f020034;
	public static final int logo_neteasemicroblog                   = 0x7f020035;
	public static final int logo_qq                                 = 0x7f020036;
	public static final int logo_qzone                              = 0x7f020037;
	public static final int logo_renren                             = 0x7f020038;
	public static final int logo_shortmessage                       = 0x7f020039;
	public static final int logo_sinaweibo                          = 0x7f02003a;
	public static final int logo_sohumicroblog                      = 0x7f02003b;
	public static final int logo_tencentweibo                       = 0x7f02003c;
	public static final int logo_twitter                            = 0x7f02003d;
	public static final int logo_wechat                             = 0x7f02003e;
	public static final int logo_wechatmoments                      = 0x7f02003f;
	public static final int logo_youdao                             = 0x7f020040;
	public static final int pin                                     = 0x7f020043;
	public static final int share_tb_back                           = 0x7f020044;
	public static final int share_vp_back                           = 0x7f020045;
	public static final int ssdk_auth_title_back                    = 0x7f020046;
	public static final int ssdk_back_arr                           = 0x7f020047;
	public static final int ssdk_logo                               = 0x7f020048;
	public static final int ssdk_title_div                          = 0x7f020049;
	public static final int title_back                              = 0x7f02004a;
	public static final int title_shadow                            = 0x7f02004b;
	public static final int unlock_motion_preview_1                 = 0x7f02004c;
	public static final int unlock_motion_preview_2                 = 0x7f02004d;
	public static final int unlock_motion_preview_3                 = 0x7f02004e;
	public static final int unlock_motion_preview_4                 = 0x7f02004f;
	public static final int unlock_motion_preview_5                 = 0x7f020050;
	public static final int unlock_motion_preview_6                 = 0x7f020051;
	public static final int unlock_share_buttons_bg_normal          = 0x7f020052;
	public static final int unlock_share_buttons_bg_pressed         = 0x7f020053;
	public static final int white_point                             = 0x7f020057;
}
