/*
 * Stand-in for the feedback server, which can't be had here; not the real one. It keeps messages in
 * memory per appKey + uuid of the query string and answers POST /send and POST /list on 127.0.0.1.
 */
package feedbackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackServer {

	private final HttpServer server;
	private final Map<String, List<JSONObject>> store = new HashMap<>();

	/** Starts listening on port, or on a free one for 0. */
	public FeedBackServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/send", exchange -> answer(exchange, true));
		server.createContext("/list", exchange -> answer(exchange, false));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange, boolean send) throws IOException {
		JSONObject reply;
		try {
			JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			List<JSONObject> messages = messagesOf(exchange.getRequestURI().getRawQuery());
			synchronized (messages) {
				reply = send ? send(body, messages) : list(body, messages);
			}
		} catch (JSONException e) {
			// A body that isn't the JSON expected gets no reply: the client reads it as a failed request.
			throw new IOException(e);
		}
		byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private synchronized List<JSONObject> messagesOf(String query) {
		Map<String, String> params = new HashMap<>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return store.computeIfAbsent(params.get("appKey") + "\n" + params.get("uuid"), key -> new ArrayList<>());
	}

	private static JSONObject send(JSONObject body, List<JSONObject> messages) throws JSONException {
		String content = body.optString("content");
		if (content.isEmpty()) {
			return error(1, "content is empty");
		}
		messages.add(new JSONObject().put("content", content).put("type", body.getInt("type"))
				.put("createTime", body.getLong("createTime")));
		return new JSONObject().put("status", 0);
	}

	/** The messages with startTime <= createTime <= endTime, oldest first, at most limit. */
	private static JSONObject list(JSONObject body, List<JSONObject> messages) throws JSONException {
		long start = body.getLong("startTime");
		long end = body.getLong("endTime");
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject message : messages) {
			long time = message.getLong("createTime");
			if (start <= time && time <= end) {
				found.add(message);
			}
		}
		found.sort(Comparator.comparingLong(message -> message.optLong("createTime")));
		JSONArray array = new JSONArray();
		for (int i = 0; i < found.size() && i < body.getInt("limit"); i++) {
			array.put(found.get(i));
		}
		return new JSONObject().put("status", 0).put("messageReplyInfo", array);
	}

	private static JSONObject error(int code, String msg) throws JSONException {
		return new JSONObject().put("status", 1).put("error", new JSONObject().put("code", code).put("msg", msg));
	}

}
