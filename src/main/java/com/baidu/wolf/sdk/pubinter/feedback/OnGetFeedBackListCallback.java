/*
 * When no reply can be parsed, both arguments are null.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

import java.util.List;

/**
 * Called on the UI handler with the messages and null, or null and the error msg
 */
public interface OnGetFeedBackListCallback {

	void onGetFeedBackList(List<Message> messages, String errorMsg);

}
