/*
 * Each setter returns the configuration so set-up chains, as in the tests; FeedBackCenter reads
 * the URLs, adapter, pool, handler and sign callback from it on every request.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

/**
 * 反馈中心配置, set through chained calls
 */
public interface CIFeedBackConfiguration {

	CIFeedBackConfiguration setHttpAdapter(IHttpAdapter adapter);

	CIFeedBackConfiguration setDeviceToken(String token);

	CIFeedBackConfiguration setSendFeedBackUrl(String url);

	CIFeedBackConfiguration setGetFeedListUrl(String url);

	CIFeedBackConfiguration setUUID(String uuid);

	CIFeedBackConfiguration setThreadPool(ExecutorService pool);

	CIFeedBackConfiguration setUIHandler(Handler handler);

	/**
	 * With no sign callback, FeedBackCenter's requests carry no sign parameter.
	 */
	CIFeedBackConfiguration setOnGenerateMd5Callback(OnGenerateMd5Callback callback);

}
