/*
 * Posts form requests to the payment server and turns the replies into a UserInfoResult or an
 * OrderBean. Each public call makes a fresh 8-character key and sends it with the form. The user
 * info reply's data is decrypted with that same key, so the key lives only for its one request.
 * Failures along the way, in the network or in parsing, end as null results instead of exceptions.
 */
package com.ixbevan.pay.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.order.OrderBean;
import com.ixbevan.pay.order.UserInfoResult;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付服务端请求。服务端地址取自系统属性 ixbevan.server；每次请求带一个新密钥，
 * 应答为 {"ret":"ok","data":<用该密钥加密的JSON>}
 */
public class DataRequester {

	private static final String TAG = "DataRequester";

	/**
	 * One shared generator makes every request key.
	 */
	private static final SecureRandom random = new SecureRandom();

	// 失败时返回null
	public static UserInfoResult requestUserInfo(Context context, String sid, String ext, String gameId) {
		// The key is made first because the same string is sent in the form and later used to
		// decrypt the data.
		String key = newKey();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("sid", sid);
		params.put("ext", ext);
		params.put("gameId", gameId);
		String body = post("/user/info", key, params);
		try {
			JSONObject object = new JSONObject(body);
			// A reply counts only when ret is exactly "ok" and data is present and not JSON null;
			// anything else returns null without logging.
			if (!"ok".equals(object.optString("ret")) || object.isNull("data")) {
				return null;
			}
			// A null body from post, or a failed decryption, makes a JSONObject constructor throw,
			// and the catch turns that into null.
			JSONObject data = new JSONObject(CommonUtils.decrypt(key, object.getString("data")));
			UserInfoResult result = new UserInfoResult();
			// optString gives "" for missing keys, so no field of the result is null.
			result.userId = data.optString("userId");
			result.userName = data.optString("userName");
			result.sid = data.optString("sid");
			result.nickname = data.optString("nickname");
			result.extra = data.optString("extra");
			return result;
		} catch (Exception e) {
			Logger.log(TAG, "user info: ", e);
			return null;
		}
	}

	// 没有拿到订单号时返回null
	public static OrderBean requestOrder(Context context, String userId, String productName, String productId, String amount, String callbackInfo,
			String ext, String time, IXUserGameData gameData) {
		String key = newKey();
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		params.put("productName", productName);
		params.put("productId", productId);
		params.put("amount", amount);
		params.put("callbackInfo", callbackInfo);
		params.put("ext", ext);
		params.put("time", time);
		// gameData itself must not be null; a null value from one of its getters is sent as the
		// text "null".
		params.put("roleId", gameData.getUserRoleId());
		params.put("roleName", gameData.getUserRoleName());
		params.put("roleLevel", gameData.getUserRoleLevel());
		params.put("zoneId", gameData.getUserZoneId());
		params.put("zoneName", gameData.getUserZoneName());
		OrderBean bean = new OrderBean();
		// parseOrder receives the same key and the raw body, which is null when the request
		// failed.
		bean.parseOrder(key, post("/order", key, params));
		// A null or empty orderId means no order was made, and the caller gets null.
		return TextUtils.isEmpty(bean.orderId) ? null : bean;
	}

	private static String newKey() {
		// %08x pads to exactly 8 hex characters, the 8 key bytes ChannelCipher uses. For example,
		// 10 gives "0000000a" and -1 gives "ffffffff".
		return String.format("%08x", random.nextInt());
	}

	// POST表单，返回应答正文；出错返回null
	private static String post(String path, String key, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			// channel and key are added to the caller's map last, so in the form they follow the
			// request fields in insertion order.
			params.put("channel", IXAppConfigs.getIxbevanPayChannel());
			params.put("key", key);
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				// Values are URL-encoded but keys are not; e.g. roleName "Ayla Z" is sent as
				// roleName=Ayla+Z.
				form.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
			}
			// The base URL is read from ixbevan.server on every call. If the property is unset,
			// the URL becomes "null" plus the path, which has no protocol and so yields null.
			conn = (HttpURLConnection) new URL(System.getProperty("ixbevan.server") + path).openConnection();
			// Connecting and reading each time out after 10 seconds, and a timeout also ends as a
			// null result.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// An HTTP error status makes getInputStream throw, so such replies are reported as
			// null too.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, len);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			Logger.log(TAG, "request ", path, " failed: ", e);
			return null;
		} finally {
			if (conn != null) {
				// Runs on success and on failure alike, whenever a connection object was created.
				conn.disconnect();
			}
		}
	}
}
