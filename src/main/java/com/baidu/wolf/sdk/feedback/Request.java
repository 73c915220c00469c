/*
 * Pairs a request JSON string with an arbitrary attached object; only the JSON is exposed through
 * CIRequest, while the object stays package-private for code in this package.
 */
package com.baidu.wolf.sdk.feedback;

import com.baidu.wolf.sdk.pubinter.feedback.CIRequest;

public class Request implements CIRequest {
	Object object;
	public String requestJson;

	Request(String requestJson, Object object) {
		this.requestJson = requestJson;
		this.object = object;
	}

	static Request create(String requestJson, Object object) {
		return new Request(requestJson, object);
	}

	@Override
	public String getRequestJson() {
		return this.requestJson;
	}

}
