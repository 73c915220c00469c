/*
 * FeedBackCenter calls post on its pool thread and reports a null return as a failure.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * Implemented by the app: POSTs request.getRequestJson() to url and returns the reply body, or null
 * when the request fails
 */
public interface IHttpAdapter {

	String post(String url, CIRequest request);

}
