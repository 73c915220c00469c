/*
 * The message passed in is the one given to sendFeedBack, updated in place.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * Called on the UI handler with the sent message and its sendStatus
 */
public interface OnSendFeedBackCallback {

	void onSendFeedBack(Message message);

}
