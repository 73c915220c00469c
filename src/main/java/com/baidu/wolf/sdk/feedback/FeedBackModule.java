/*
 * Entry point that hands out this package's implementations: a FeedBackConfiguration built from a
 * context and app key, and a FeedBackCenter built from a configuration. Each call creates a new
 * instance and nothing is cached.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;

import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackCenter;
import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackConfiguration;
import com.baidu.wolf.sdk.pubinter.feedback.IFeedBackModule;

public class FeedBackModule implements IFeedBackModule {

	@Override
	public CIFeedBackCenter getFeedBackCenter(CIFeedBackConfiguration configuration) {
		return new FeedBackCenter(configuration);
	}

	@Override
	public CIFeedBackConfiguration getFeedBackConfiguration(Context context, String appKey) {
		return new FeedBackConfiguration(context, appKey);
	}

}
