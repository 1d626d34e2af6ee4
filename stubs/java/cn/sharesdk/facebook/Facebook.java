/* Stand-in for the ShareSDK class cn.sharesdk.facebook.Facebook: the "Facebook" platform; it
 * behaves as AbstractWeibo does here. */
package cn.sharesdk.facebook;

import cn.sharesdk.framework.AbstractWeibo;

public class Facebook extends AbstractWeibo {

	public String getName() {
		return "Facebook";
	}

	public static class ShareParams extends AbstractWeibo.ShareParams {
	}
}
