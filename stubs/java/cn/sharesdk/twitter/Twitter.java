/* Stand-in for the ShareSDK class cn.sharesdk.twitter.Twitter: the "Twitter" platform; it
 * behaves as AbstractWeibo does here. */
package cn.sharesdk.twitter;

import cn.sharesdk.framework.AbstractWeibo;

public class Twitter extends AbstractWeibo {

	public String getName() {
		return "Twitter";
	}

	public static class ShareParams extends AbstractWeibo.ShareParams {
	}
}
