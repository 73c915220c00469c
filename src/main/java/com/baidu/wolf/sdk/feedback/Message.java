/*
 * One feedback message, with constants for who sent it, its send status and the JSON keys used
 * when parsing replies.
 */
package com.baidu.wolf.sdk.feedback;

public class Message {

	public final static int USER_SEND = 1;
	public final static int PM_REPLY = 2;
	
	public final static int STATUS_FAIL = 0;
	public final static int STATUS_SUCCESS = 1;
	public final static int STATUS_SENDING = 2;

	public long id;
	public String content;
	public int type;   //1 用户发送,2 pm reply
	public String contact;
	public long createTime;
	
	public int sendStatus;  //0 send failed  1 send success 2 sending
	public String errorMsg;
	
	public final static String KEY_CONTENT = "content";
	public final static String KEY_TYPE = "type";
	public final static String KEY_CREATE_TIME = "createTime";
	
	/**
	 * Two messages match when type and creation time are equal; id and content are ignored. This
	 * overloads rather than overrides Object.equals, so collections calling equals(Object) do not
	 * use it, and a null argument throws.
	 */
	public boolean equals(Message message){
		return message.type == this.type && message.createTime == this.createTime;
	}

}
