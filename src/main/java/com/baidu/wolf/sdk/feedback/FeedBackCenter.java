/*
 * Sends a user's feedback message and fetches the feedback list from a server through the app's
 * IHttpAdapter. Each public call builds a body and runs post on config.threadPool. It parses the
 * reply with FeedBackListResponse.fromJsonString and posts the outcome to config.uiHandler, so
 * callbacks run on the handler's thread. post adds the shared device and app query parameters and
 * the optional sign. A reply counts as success only when it parses and its status is 0.
 */
package com.baidu.wolf.sdk.feedback;

import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackCenter;
import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackConfiguration;
import com.baidu.wolf.sdk.pubinter.feedback.OnGetFeedBackListCallback;
import com.baidu.wolf.sdk.pubinter.feedback.OnSendFeedBackCallback;

import java.util.Map;

/**
 * 反馈中心: each request runs on the configured thread pool, and every callback is posted to the
 * configured UI handler.
 */
class FeedBackCenter implements CIFeedBackCenter {

	private FeedBackConfiguration config;

	FeedBackCenter(CIFeedBackConfiguration configuration) {
		// Only the package's FeedBackConfiguration works here; any other CIFeedBackConfiguration
		// makes this cast throw ClassCastException.
		this.config = (FeedBackConfiguration) configuration;
	}

	@Override
	public void sendFeedBack(final com.baidu.wolf.sdk.pubinter.feedback.Message message,
			final OnSendFeedBackCallback callback) {
		message.type = Message.USER_SEND;
		message.createTime = System.currentTimeMillis();
		// These fields are set on the caller's thread before the task is queued, so the JSON sent
		// carries them. The caller's object reads STATUS_SENDING until the callback, which gets
		// this same object.
		message.sendStatus = Message.STATUS_SENDING;
		config.threadPool.execute(new Runnable() {
			@Override
			public void run() {
				FeedBackListResponse response = FeedBackListResponse.fromJsonString(post(config.sendFeedUrl, message));
				if (response != null && response.status == 0) {
					message.sendStatus = Message.STATUS_SUCCESS;
				} else {
					// No readable reply leaves errorMsg null.
					message.sendStatus = Message.STATUS_FAIL;
					message.errorMsg = response == null ? null : response.errorMessage;
				}
				config.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSendFeedBack(message);
					}
				});
			}
		});
	}

	@Override
	public void getFeedBackList(long startTime, long endTime, final OnGetFeedBackListCallback callback) {
		final FeedBackListRequest request = new FeedBackListRequest();
		request.appKey = config.appKey;
		request.uuid = config.uuid;
		request.startTime = startTime;
		request.endTime = endTime;
		config.threadPool.execute(new Runnable() {
			@Override
			public void run() {
				final FeedBackListResponse response = FeedBackListResponse.fromJsonString(post(config.getFeedListUrl, request));
				config.uiHandler.post(new Runnable() {
					@Override
					public void run() {
						// With no parsed reply the callback gets null and null, as there is no
						// message to pass on.
						if (response != null && response.status == 0) {
							callback.onGetFeedBackList(response.messages, null);
						} else {
							callback.onGetFeedBackList(null, response == null ? null : response.errorMessage);
						}
					}
				});
			}
		});
	}

	/**
	 * POSTs the object as JSON through the app's adapter, to url with Utils.infoMap as its query.
	 * Returns the reply body, or null when the request fails.
	 */
	private String post(String url, Object object) {
		String json = Utils.objectToJsonString(object);
		String params;
		// infoMap is shared by every center, so it is filled and read under one lock.
		synchronized (Utils.infoMap) {
			Map<String, String> info = Utils.infoMap;
			info.put("appKey", Utils.nullToEmpty(config.appKey));
			info.put("uuid", Utils.nullToEmpty(config.uuid));
			info.put("deviceToken", Utils.nullToEmpty(config.deviceToken));
			info.put("appVersion", Utils.getAppVersion(config.context));
			info.put("model", Utils.getModel());
			info.put("osVersion", Utils.getOsVersion());
			info.put("netType", Utils.getNetTypeStr(config.context));
			info.put("deviceId", Utils.getDeviceID(config.context));
			if (config.generateMd5Callback != null) {
				info.put("sign", config.generateMd5Callback.onGenerateMd5(json));
			} else {
				// Removed so that a sign put in the map by a center that has a callback is not
				// sent by one that has none.
				info.remove("sign");
			}
			params = Utils.getEncodeString(info);
		}
		// The lock is released before this call, so the network request does not hold up other
		// centers; the sign covers exactly the json passed to Request.create.
		return config.httpAdapter.post(url + "?" + params, Request.create(json, object));
	}

}
