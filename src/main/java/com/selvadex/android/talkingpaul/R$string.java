package com.selvadex.android.talkingpaul;

/**
 * Strings use type byte 0x08 and fill entries 0x00 to 0x31 (50 strings) without gaps. The fields
 * are not in numeric order: the names from facebook (0x0b) to foursquare (0x18) are listed here
 * but sit below cancel (0x19).
 */
public final class R$string {
		
   public static final int cancel                       = 0x7f080019;
   
   public static final int finish                       = 0x7f08001a;
   
   public static final int sharing                      = 0x7f08001b;
   
   public static final int share_to                     = 0x7f08001c;
   
   public static final int share                        = 0x7f08001d;
   
   public static final int multi_share                  = 0x7f08001e;
   
   public static final int share_completed              = 0x7f08001f;
   
   public static final int share_canceled               = 0x7f080020;
   
   public static final int select_one_plat_at_least     = 0x7f080021;
   
   public static final int list_friends                 = 0x7f080022;
   public static final int qq_client_inavailable        = 0x7f080023;
   
   public static final int app_name                     = 0x7f080024;
   
   public static final int toast_share_succeed          = 0x7f080025;
   
   public static final int toast_share_failed           = 0x7f080026;
   
   public static final int about_share_title            = 0x7f080027;
   
   public static final int about_share_subtitle         = 0x7f080028;
   
   public static final int about_share_text             = 0x7f080029;
   
   public static final int about_share_remoteImage      = 0x7f08002a;
   
   public static final int about_share_content_link     = 0x7f08002b;
   
   /**
    * unlock_action_share_text holds 0x2c even though it is listed after 0x2d and 0x2e. Match IDs
    * by value, not by position.
    */
   public static final int unlock_action_share_message  = 0x7f08002d;
   
   public static final int unlock_action_share_succeed_text  = 0x7f08002e;
   
   public static final int unlock_action_share_text  = 0x7f08002c;
   
   public static final int toast_unlock_action  = 0x7f08002f;
   
   /**
    * no_network (0x31) is listed before toast_is_sharing (0x30).
    */
   public static final int no_network  = 0x7f080031;
   
   public static final int toast_is_sharing = 0x7f080030;
   
	public static final int weibo_oauth_regiseter 			= 0x7f080000;
	
	public static final int website 				      	= 0x7f080001;
	
	public static final int facebook 			      		= 0x7f08000b;
	
	public static final int twitter 			      		= 0x7f08000c;
	
	public static final int renren 			      	= 0x7f08000d;
	
	public static final int kaixin 			      		= 0x7f08000e;
	
	public static final int email 				      			= 0x7f08000f;
	
	public static final int shortmessage 		      		= 0x7f080010;
	
	public static final int sohumicroblog 	      		= 0x7f080011;
	
	public static final int neteasemicroblog 	      		= 0x7f080012;
	
	public static final int douban 			      			= 0x7f080013;
	
	public static final int youdao 				      		= 0x7f080014;
	
	public static final int google_plus_client_inavailable 	= 0x7f080004;
	
	public static final int evernote 				      	= 0x7f080015;
	
	public static final int linkedin				      		= 0x7f080016;
	
	public static final int googleplus			      		= 0x7f080017;
	
	public static final int foursquare			      		= 0x7f080018;
	
	public static final int qzone                = 0x7f080008;
	
	public static final int sinaweibo            		= 0x7f080006;
   
	public static final int tencentweibo         		= 0x7f080007;
	
	public static final int wechat               		= 0x7f080009;
	
	public static final int wechatmoments        		= 0x7f08000a;
   
   public static final int share_failed           		= 0x7f080005;
   
 	public static final int wechat_client_inavailable 	= 0x7f080003;
 	
 	public static final int weibo_upload_content 	= 0x7f080002;
}
