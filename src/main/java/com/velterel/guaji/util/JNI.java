/*
 * Static wrappers that forward game requests to SDK, parsing the JSON strings for role info and
 * payment into typed arguments. switchAccount instead runs a script through the Cocos2d-x
 * JavaScript bridge. The clipboard and device-id reads depend on SDK.onCreate having stored the
 * activity.
 */
package com.velterel.guaji.util;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JNI {
    public static void login(){
        SDK.login();
    }
    public static String getLoginToken(){
        // Empty until a successful login in SDK has built the JSON token.
        return SDK._loginToken;
    }
    public static void onBackKeyClick(){
        SDK.onBackKeyClick();
    }
    public static void setUserInfo(String param) {
        // A missing or mistyped key throws JSONException, which is only printed, so
        // SDK.setUserInfo is skipped.
        try {
            JSONObject jsonObject = new JSONObject(param);
            String roleID = jsonObject.getString("roleId");
            String roleName = jsonObject.getString("roleName");
            int roleLevel = jsonObject.getInt("level");
            // Times arrive in milliseconds and are cut to whole seconds, e.g. 5500 becomes 5.
            long roleLevelUpTime = jsonObject.getLong("nowTime")/1000;
            long roleCreateTime = jsonObject.getLong("createTime")/1000;
            int balance = jsonObject.getInt("diamond");
            int vipLevel = jsonObject.getInt("vipLevel");
            int serverId = jsonObject.getInt("zoneId");
            String serverName = jsonObject.getString("zoneName");
            SDK.setUserInfo(roleID,roleName,roleLevel,roleLevelUpTime,roleCreateTime,balance,vipLevel,serverId,serverName);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public static void closeGame(){
        SDK.closeGame();
    }
    public static void switchAccount(){
        Cocos2dxJavascriptJavaBridge.evalString("PlatformManager.getInstance().switchAccount()");
    }
    public static String getClipboardString(){
        String msg = "";
        // Without a stored activity the empty string is returned.
        if (SDK._mainActivity != null) {
            Log.e("====", "\u947e\u5cf0\u5f47\u9353\ue047\u521b\u93c9\ufffd");
            ClipboardManager clipboardManager =(ClipboardManager) SDK._mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            Log.e("====", "\u947e\u5cf0\u5f47\u9352\u677f\u58c0\u7490\u5b58\u6f98");
            CharSequence text = clipboardManager.getText();
            // A clipboard with no text also yields an empty string.
            msg = text != null ? text.toString() : "";
            Log.e("====", msg);
        }
        return msg;
    }
    public static void pay(String strJson) {
        try {
            JSONObject obj = new JSONObject(strJson);
            String productId = obj.getString("productId");
            String productName = obj.getString("productName");
            // The price is scaled by 100, so a price of 6 is passed on as 600.
            int amount = obj.getInt("price") * 100;
            String orderId = obj.getString("orderId");
            // An empty id, name or order id, or a non-positive amount, aborts the payment with
            // only a warning log.
            if (productId.isEmpty() || productName.isEmpty() || orderId.isEmpty() || amount <= 0) {
                Log.w("guaji", "pay argument error" + strJson);
                return;
            }
            SDK.XYPay(productId, productName, amount, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static String getDeviceId(){
        return SDK.getDeviceId();
    }
}
