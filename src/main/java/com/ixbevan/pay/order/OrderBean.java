/*
 * Parses an order response. The outer JSON must have ret equal to "ok" and a non-null data string,
 * which is decrypted with the given key and read as JSON for the order fields. Fields that are
 * missing or null in the decrypted object keep their previous values, which start as empty
 * strings. Any parse or decrypt failure is logged and swallowed.
 */
package com.ixbevan.pay.order;

import android.text.TextUtils;

import com.ixbevan.pay.util.CommonUtils;
import com.ixbevan.pay.util.Logger;

import org.json.JSONObject;

public class OrderBean {
	
	private static String TAG = "APOrderBean";
	
	public String orderId = "";
	
	public String time = "";
	
	public String mpCallback = "";
	
	public String ext = "";
	
	public void parseOrder(String key, String body) {
		try{
			if(!TextUtils.isEmpty(body)) {
				JSONObject object = new JSONObject(body);
				if(!object.isNull("ret") && "ok".equals(object.getString("ret")) && !object.isNull("data")) {
					String enData = object.getString("data");
					String deData = CommonUtils.decrypt(key, enData);
					Logger.log(TAG, "info: ", deData);
					JSONObject data = new JSONObject(deData);
					if(!data.isNull("orderId")) {
						orderId = data.getString("orderId");
					}
					
					if(!data.isNull("time")) {
						time = data.getString("time");
					}
					
					if(!data.isNull("mpCallback")) {
						mpCallback = data.getString("mpCallback");
					}
					
					if(!data.isNull("ext")) {
						ext = data.getString("ext");
					}
				}
			}
		}catch(Exception e) {
			Logger.log(TAG, e);
		}
	}
	
}
