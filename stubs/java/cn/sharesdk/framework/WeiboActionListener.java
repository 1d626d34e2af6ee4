/* Stand-in for the ShareSDK interface cn.sharesdk.framework.WeiboActionListener: the
 * callbacks a platform reports authorize/share results through. */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface WeiboActionListener {

	void onComplete(AbstractWeibo weibo, int action, HashMap<String, Object> res);

	void onError(AbstractWeibo weibo, int action, Throwable t);

	void onCancel(AbstractWeibo weibo, int action);
}
