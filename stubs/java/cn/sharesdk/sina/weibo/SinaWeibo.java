/* Stand-in for the ShareSDK class cn.sharesdk.sina.weibo.SinaWeibo: the "SinaWeibo" platform; it
 * behaves as AbstractWeibo does here. */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.AbstractWeibo;

public class SinaWeibo extends AbstractWeibo {

	public String getName() {
		return "SinaWeibo";
	}

	public static class ShareParams extends AbstractWeibo.ShareParams {
	}
}
