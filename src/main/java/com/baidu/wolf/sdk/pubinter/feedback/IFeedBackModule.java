/*
 * Get a configuration for a context and appKey, chain its setters, then pass it to
 * getFeedBackCenter, as the tests do.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

import android.content.Context;

/**
 * 反馈模块: gives the configuration and the feedback center
 */
public interface IFeedBackModule {

	CIFeedBackCenter getFeedBackCenter(CIFeedBackConfiguration configuration);

	CIFeedBackConfiguration getFeedBackConfiguration(Context context, String appKey);

}
