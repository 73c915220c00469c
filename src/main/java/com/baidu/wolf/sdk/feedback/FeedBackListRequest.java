/*
 * Query fields for fetching a feedback list; limit starts at 500 unless changed.
 */
package com.baidu.wolf.sdk.feedback;

class FeedBackListRequest {
	public String appKey;
	public long startTime;
	public long endTime;
	public int limit = 500;
	public String uuid;
	public int type;
}
