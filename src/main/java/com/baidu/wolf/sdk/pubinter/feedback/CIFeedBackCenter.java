/*
 * FeedBackCenter runs both calls asynchronously; each answers only through its callback, never
 * through a return value.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * 反馈中心: sends feedback and gets the feedback list
 */
public interface CIFeedBackCenter {

	void sendFeedBack(Message message, OnSendFeedBackCallback callback);

	void getFeedBackList(long startTime, long endTime, OnGetFeedBackListCallback callback);

}
