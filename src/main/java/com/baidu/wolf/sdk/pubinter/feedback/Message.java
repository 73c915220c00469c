/*
 * Callers set content and contact; sendFeedBack fills type, createTime and sendStatus, and
 * errorMsg on failure, in this same object.
 */
package com.baidu.wolf.sdk.pubinter.feedback;

/**
 * 反馈消息; type and sendStatus take com.baidu.wolf.sdk.feedback.Message's constants
 */
public class Message {

	public String content;
	public int type;
	public String contact;
	public long createTime;
	public int sendStatus;
	public String errorMsg;

}
