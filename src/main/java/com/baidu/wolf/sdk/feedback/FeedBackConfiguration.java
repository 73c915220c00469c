/*
 * Holds the settings a feedback center is built from: a context and app key fixed at construction,
 * plus optional collaborators supplied through chainable setters. Each setter stores its argument
 * in a package-private field and returns this, so calls can be chained in any order, and code in
 * this package can read the fields directly. Nothing is validated, so any setting that is never
 * set stays null.
 */
package com.baidu.wolf.sdk.feedback;

import android.content.Context;
import android.os.Handler;

import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackConfiguration;
import com.baidu.wolf.sdk.pubinter.feedback.IHttpAdapter;
import com.baidu.wolf.sdk.pubinter.feedback.OnGenerateMd5Callback;

import java.util.concurrent.ExecutorService;

/**
 * 反馈中心配置
 */
public class FeedBackConfiguration implements CIFeedBackConfiguration {
	Context context;
	IHttpAdapter httpAdapter;
	String deviceToken;
	String appKey;
	String product;
	String sendFeedUrl;
	String getFeedListUrl;
	String uuid;
	ExecutorService threadPool;
	Handler uiHandler;
	OnGenerateMd5Callback generateMd5Callback;

	/**
	 * Being private, this constructor is unreachable from other classes, so an outside caller
	 * always supplies a context and app key.
	 */
	private FeedBackConfiguration() {

	}

	/**
	 * FeedBackConfiguration
	 * @param context
	 *            context
	 * @param appKey
	 *            app key
	 */
	public FeedBackConfiguration(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
	}

	@Override
	public FeedBackConfiguration setHttpAdapter(IHttpAdapter adapter) {
		this.httpAdapter = adapter;
		return this;
	}

	@Override
	public FeedBackConfiguration setDeviceToken(String token) {
		this.deviceToken = token;
		return this;
	}

	@Override
	public FeedBackConfiguration setSendFeedBackUrl(String url) {
		this.sendFeedUrl = url;
		return this;
	}

	@Override
	public FeedBackConfiguration setGetFeedListUrl(String url) {
		this.getFeedListUrl = url;
		return this;
	}

	@Override
	public FeedBackConfiguration setUUID(String uuid) {
		this.uuid = uuid;
		return this;
	}

	@Override
	public FeedBackConfiguration setThreadPool(ExecutorService pool) {
		this.threadPool = pool;
		return this;
	}

	@Override
	public FeedBackConfiguration setUIHandler(Handler handler) {
		this.uiHandler = handler;
		return this;
	}

	@Override
	public FeedBackConfiguration setOnGenerateMd5Callback(OnGenerateMd5Callback callback) {
		this.generateMd5Callback = callback;
		return this;
	}

}
