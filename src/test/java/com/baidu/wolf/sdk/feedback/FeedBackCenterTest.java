/*
 * Drives a real FeedBackCenter with a fake adapter that records the URL and body and returns the
 * reply each test chose. Every request runs on a one-thread pool and every callback on the
 * Robolectric main looper. waitForCallbacks therefore drains the pool and then the looper before
 * any assertion. The sign callback returns S plus the body length, so a test can check that the
 * sign was computed over the exact body sent.
 */
package com.baidu.wolf.sdk.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackCenter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sending and listing through FeedBackModule, with an adapter that records what it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackCenterTest {

	private final ExecutorService pool = Executors.newSingleThreadExecutor();
	private CIFeedBackCenter center;
	private String url;
	private String body;
	/**
	 * Set before each request; null makes the adapter report a failed request.
	 */
	private String reply;
	private com.baidu.wolf.sdk.pubinter.feedback.Message sent;
	private List<com.baidu.wolf.sdk.pubinter.feedback.Message> listed;
	private String listError;

	@Before
	public void setUp() {
		FeedBackModule module = new FeedBackModule();
		center = module.getFeedBackCenter(module.getFeedBackConfiguration(RuntimeEnvironment.getApplication(), "key1")
				.setUUID("user1").setSendFeedBackUrl("http://feedback/send").setGetFeedListUrl("http://feedback/list")
				.setHttpAdapter((postUrl, request) -> {
					url = postUrl;
					body = request.getRequestJson();
					return reply;
				})
				.setOnGenerateMd5Callback(content -> "S" + content.length())
				.setThreadPool(pool).setUIHandler(new Handler(Looper.getMainLooper())));
	}

	private void send(String replyJson) throws Exception {
		reply = replyJson;
		com.baidu.wolf.sdk.pubinter.feedback.Message message = new com.baidu.wolf.sdk.pubinter.feedback.Message();
		message.content = "hello";
		message.contact = "me@example.com";
		// Only content and contact are set; type, createTime and status must come from the center.
		center.sendFeedBack(message, result -> sent = result);
		waitForCallbacks();
	}

	private void list(String replyJson) throws Exception {
		reply = replyJson;
		center.getFeedBackList(3, 10, (messages, errorMsg) -> {
			listed = messages;
			listError = errorMsg;
		});
		waitForCallbacks();
	}

	private void waitForCallbacks() throws Exception {
		// On a single thread the empty task runs after the queued request, so get() returns only
		// once the request has run and posted its callback; the looper must be idled after this,
		// not before.
		pool.submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void sendPostsTheMessageWithItsSign() throws Exception {
		send("{\"status\":0}");
		assertEquals(Message.STATUS_SUCCESS, sent.sendStatus);
		assertTrue(url, url.startsWith("http://feedback/send?"));
		// S plus the body length matches only if the sign callback saw exactly the body the
		// adapter got.
		assertTrue(url, url.contains("appKey=key1") && url.contains("uuid=user1") && url.contains("sign=S" + body.length()));
		JSONObject json = new JSONObject(body);
		assertEquals("hello", json.getString("content"));
		assertEquals("me@example.com", json.getString("contact"));
		assertEquals(Message.USER_SEND, json.getInt("type"));
	}

	@Test
	public void sendFailsOnAnErrorOrNoReply() throws Exception {
		send("{\"status\":1,\"error\":{\"code\":1,\"msg\":\"content is empty\"}}");
		assertEquals(Message.STATUS_FAIL, sent.sendStatus);
		assertEquals("content is empty", sent.errorMsg);
		// Each send uses a new Message, so the null errorMsg comes from the center's no-reply
		// branch, not from the first send.
		send(null);
		assertEquals(Message.STATUS_FAIL, sent.sendStatus);
		assertNull(sent.errorMsg);
	}

	@Test
	public void listPostsTheRequestAndHandsOnTheMessages() throws Exception {
		list("{\"status\":0,\"messageReplyInfo\":[{\"content\":\"bug\",\"type\":1,\"createTime\":5},"
				+ "{\"content\":\"fixed\",\"type\":2,\"createTime\":9}]}");
		assertTrue(url, url.startsWith("http://feedback/list?"));
		JSONObject json = new JSONObject(body);
		assertEquals("key1", json.getString("appKey"));
		assertEquals("user1", json.getString("uuid"));
		assertEquals(3, json.getLong("startTime"));
		assertEquals(10, json.getLong("endTime"));
		// getFeedBackList never sets limit, so the 500 comes from FeedBackListRequest itself.
		assertEquals(500, json.getInt("limit"));
		assertNull(listError);
		assertEquals(2, listed.size());
		assertEquals("bug", listed.get(0).content);
		// Reply type 1 reads as USER_SEND and type 2 as PM_REPLY, and listed items read as sent
		// successfully.
		assertEquals(Message.USER_SEND, listed.get(0).type);
		assertEquals(5, listed.get(0).createTime);
		assertEquals("fixed", listed.get(1).content);
		assertEquals(Message.PM_REPLY, listed.get(1).type);
		assertEquals(9, listed.get(1).createTime);
		assertEquals(Message.STATUS_SUCCESS, listed.get(1).sendStatus);
	}

	@Test
	public void listFailureGivesTheReplyMsg() throws Exception {
		list("{\"status\":1,\"error\":{\"code\":3,\"msg\":\"busy\"}}");
		assertNull(listed);
		// The error text comes from the reply's error.msg, and no list comes with it.
		assertEquals("busy", listError);
	}

}
