/*
 * Carries the JSON body the adapter must POST unchanged, since the sign covers it.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * A request handed to the app's IHttpAdapter
 */
public interface CIRequest {

	String getRequestJson();

}
