/*
 * Parses a server JSON reply into a status, error details and a list of public Message objects. A
 * status of 0 means success and fills messages from the messageReplyInfo array; any other status
 * reads code and msg from the error object. Any parse failure makes fromJsonString return null, so
 * callers must check for null before use.
 */
package com.baidu.wolf.sdk.feedback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FeedBackListResponse {

	public int status;

	public int errorCode;

	public String errorMessage;

	public List<com.baidu.wolf.sdk.pubinter.feedback.Message> messages;

	private static final String KEY_STATUS = "status";
	private static final String KEY_ERROR = "error";
	private static final String KEY_MESSAGES = "messageReplyInfo";

	private static final String KEY_CODE = "code";
	private static final String KEY_MESSAGE = "msg";

	public static FeedBackListResponse fromJsonString(String json) {
		FeedBackListResponse response = null;
		try {

			response = new FeedBackListResponse();
			// The list is created before parsing, so a successful reply with no messages still
			// yields an empty list rather than null.
			response.messages = new ArrayList<com.baidu.wolf.sdk.pubinter.feedback.Message>();
			JSONObject jobj = new JSONObject(json);

			response.status = jobj.getInt(KEY_STATUS);

			if (response.status == 0) {
				// 成功
				JSONArray ja = null;
				// A missing or non-array messageReplyInfo is tolerated here and leaves messages
				// empty, whereas one malformed item inside the array fails the whole parse and
				// returns null.
				try {
					ja = jobj.getJSONArray(KEY_MESSAGES);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ja != null) {
					for (int i = 0; i < ja.length(); i++) {
						JSONObject item = ja.getJSONObject(i);
						com.baidu.wolf.sdk.pubinter.feedback.Message msg = new com.baidu.wolf.sdk.pubinter.feedback.Message();
						// Key names and the status constant come from this package's Message
						// class, while the objects built are the public Message type; every parsed
						// reply is marked as already sent.
						msg.content = item.getString(Message.KEY_CONTENT);
						msg.type = item.getInt(Message.KEY_TYPE);
						msg.createTime = item.getLong(Message.KEY_CREATE_TIME);
						msg.sendStatus = Message.STATUS_SUCCESS;
						response.messages.add(msg);
					}
				}

			} else {
				// 失败
				JSONObject err = jobj.getJSONObject(KEY_ERROR);
				if (err != null) {
					response.errorCode = err.getInt(KEY_CODE);
					response.errorMessage = err.getString(KEY_MESSAGE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
		}
		return response;
	}
}
