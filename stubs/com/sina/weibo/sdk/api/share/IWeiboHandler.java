/* Stand-in for the Weibo SDK's IWeiboHandler (not served here, see README); nothing calls into it. */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    /**
     * Empty here, unlike the Weibo SDK, whose Response declares onResponse.
     */
    interface Response {
    }
}
