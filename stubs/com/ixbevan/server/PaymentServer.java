package com.ixbevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the aggregator's payment server, on loopback: it answers the user-info and order
 * requests that DataRequester sends. The user comes from the sid that the channel SDK stand-in
 * issues ("sid_" + account id), each login gets a new token, each order a new id, and the data is
 * encrypted with the key that came with the request.
 */
public class PaymentServer {

	private final HttpServer server;
	private final AtomicInteger orders = new AtomicInteger();

	private PaymentServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/user/info", exchange -> answer(exchange, this::userInfo));
		server.createContext("/order", exchange -> answer(exchange, this::order));
		server.start();
	}

	public static PaymentServer start() throws Exception {
		return new PaymentServer();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	private JSONObject userInfo(Map<String, String> form) throws Exception {
		String sid = form.get("sid");
		if (sid == null || !sid.startsWith("sid_")) {
			return null;
		}
		String userId = sid.substring(4);
		String token = UUID.randomUUID().toString();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		JSONObject extra = new JSONObject().put("time", time).put("sign", md5(userId + token + time));
		return new JSONObject().put("userId", userId).put("userName", "player" + userId).put("sid", token)
				.put("nickname", "player" + userId).put("extra", extra.toString());
	}

	private JSONObject order(Map<String, String> form) throws Exception {
		if (isEmpty(form.get("userId")) || isEmpty(form.get("roleId")) || Integer.parseInt(form.get("amount")) <= 0) {
			return null;
		}
		String orderId = "IX" + form.get("time") + String.format("%04d", orders.incrementAndGet());
		return new JSONObject().put("orderId", orderId).put("time", form.get("time")).put("mpCallback", url() + "/notify")
				.put("ext", form.get("callbackInfo"));
	}

	private interface Reply {
		JSONObject data(Map<String, String> form) throws Exception;
	}

	// {"ret":"ok","data":<the reply, encrypted with the request's key>}, or {"ret":"fail"}
	private void answer(HttpExchange exchange, Reply reply) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		System.out.println("[payment server] " + exchange.getRequestURI() + " " + form);
		String body = "{\"ret\":\"fail\"}";
		try {
			JSONObject data = reply.data(form);
			if (data != null) {
				body = new JSONObject().put("ret", "ok").put("data", encrypt(form.get("key"), data.toString())).toString();
			}
		} catch (Exception e) {
			System.out.println("[payment server] " + e);
		}
		byte[] bytes = body.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String encrypt(String key, String data) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), 0, 8, "DES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes("UTF-8")));
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}

	private static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
