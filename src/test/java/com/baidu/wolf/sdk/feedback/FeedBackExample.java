/*
 * Wires the module to a local FeedBackServer on a free port, with a real HttpURLConnection adapter
 * and an MD5 sign. It sends each -Dmessages item, lists everything up to now and prints each
 * callback. The sends and the list share one single-thread pool, so they reach the server in the
 * order queued.
 */
package com.baidu.wolf.sdk.feedback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.baidu.wolf.sdk.pubinter.feedback.CIFeedBackCenter;
import com.baidu.wolf.sdk.pubinter.feedback.CIRequest;

import feedbackserver.FeedBackServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example, run by its own command (README): sends each -Dmessages item (split on |)
 * with -Dcontact to the stand-in feedback server, then lists from 0 to now.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackExample {

	@Test
	public void run() throws Exception {
		FeedBackServer server = new FeedBackServer(0);
		String base = "http://127.0.0.1:" + server.port();
		ExecutorService pool = Executors.newSingleThreadExecutor();
		FeedBackModule module = new FeedBackModule();
		CIFeedBackCenter center = module.getFeedBackCenter(module
				.getFeedBackConfiguration(RuntimeEnvironment.getApplication(), "example-app")
				.setHttpAdapter(FeedBackExample::post).setOnGenerateMd5Callback(FeedBackExample::md5)
				.setUUID("example-user").setSendFeedBackUrl(base + "/send").setGetFeedListUrl(base + "/list")
				.setThreadPool(pool).setUIHandler(new Handler(Looper.getMainLooper())));

		// The -1 limit keeps empty items: with messages unset, the one empty string is still sent,
		// and a||b sends three messages.
		for (String content : System.getProperty("messages", "").split("\\|", -1)) {
			com.baidu.wolf.sdk.pubinter.feedback.Message message = new com.baidu.wolf.sdk.pubinter.feedback.Message();
			message.content = content;
			// When the property is unset, contact is null, and objectToJsonString leaves null
			// fields out of the body, as FeedBackRulesTest checks.
			message.contact = System.getProperty("contact");
			center.sendFeedBack(message, sent -> System.out.println("send \"" + sent.content + "\": "
					+ (sent.sendStatus == Message.STATUS_SUCCESS ? "SUCCESS" : "FAIL " + sent.errorMsg)));
		}
		// One wait covers every send, since the empty task queues behind them all on the one
		// thread.
		waitForCallbacks(pool);
		// createTime is set from currentTimeMillis at send, so a range ending now takes in the
		// messages just sent.
		center.getFeedBackList(0, System.currentTimeMillis(), (messages, errorMsg) -> {
			if (messages == null) {
				System.out.println("list: FAIL " + errorMsg);
				return;
			}
			System.out.println("list: " + messages.size() + " message(s)");
			for (com.baidu.wolf.sdk.pubinter.feedback.Message listed : messages) {
				System.out.println("  type " + listed.type + " at " + listed.createTime + ": " + listed.content);
			}
		});
		waitForCallbacks(pool);
		// Without shutdown, the pool's non-daemon thread could keep the JVM running.
		pool.shutdown();
		server.stop();
	}

	private static void waitForCallbacks(ExecutorService pool) throws Exception {
		pool.submit(() -> {}).get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app's IHttpAdapter: a plain HttpURLConnection POST. */
	private static String post(String url, CIRequest request) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// Output is off by default, and without this getOutputStream throws.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(request.getRequestJson().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws for status 400 and up and on a dropped connection; the catch
			// turns that into null, which FeedBackCenter reports as a failure.
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The app's sign: the MD5 hex of the body. */
	private static String md5(String content) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
				// %02x writes each byte as two lowercase hex digits, treating it as unsigned, so
				// 16 bytes give 32 characters and a byte of -1 gives ff.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5, so this only turns the checked exception into
			// an unchecked one.
			throw new IllegalStateException(e);
		}
	}

}
