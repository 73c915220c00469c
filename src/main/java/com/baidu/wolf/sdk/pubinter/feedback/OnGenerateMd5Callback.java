/*
 * Called on the pool thread with the request JSON; the result becomes the sign query parameter.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * Implemented by the app: returns the sign that the server expects for content
 */
public interface OnGenerateMd5Callback {

	String onGenerateMd5(String content);

}
