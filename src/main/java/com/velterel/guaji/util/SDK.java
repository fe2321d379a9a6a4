/*
 * Keeps the main activity and the login state in static fields and relays game actions to IXProxy.
 * onCreate must run first: it stores the activity that the other methods use, then registers the
 * login listener and initialises IXProxy. Login results arrive through that listener, which fills
 * _loginToken for JNI.getLoginToken or asks the game to switch account. Most calls to IXProxy are
 * posted to the UI thread.
 */
package com.velterel.guaji.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.ixbevan.pay.IXProxy;
import com.ixbevan.pay.app.IXExitListener;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.pay.IXPayListener;
import com.ixbevan.pay.pay.IXPayResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK {
    public static Activity _mainActivity = null;
    /**
     * JSON text built on an accepted login; empty until then.
     */
    public static String _loginToken = "";
    /**
     * The first user to log in since the last logout. It is kept to detect a login under a
     * different channel user id.
     */
    public static IXUser _ixUser = null;


    public static void onCreate(Activity mainActivity){
        _mainActivity = mainActivity;
        // initSDK passes _mainActivity to IXProxy.init, so the assignment must come first.
        initSDK();
    }
    public static void onDestroy(){

    }
    public static void initSDK(){
        IXProxy.getInstance().setUserActionListener(new IXUserActionListener() {
            @Override
            public void onLoginSuccess(IXUser user) { // 登录成功
                if (user != null) {
                    // A login under a channel user id different from the remembered one leaves
                    // _ixUser and the token unchanged and asks the game to switch account. A
                    // repeat login under the same id refreshes both.
                    if (_ixUser != null && !_ixUser.getChannelUserId().equals(user.getChannelUserId())) {
                        JNI.switchAccount();
                    } else {
                        _ixUser = user;
                        JSONObject jsonObj = new JSONObject();
                        try {
                            jsonObj.put("payChannel",user.getPayChannel());
                            jsonObj.put("channelUserId",user.getChannelUserId());
                            jsonObj.put("ixToken",user.getIXToken());
                            jsonObj.put("ixTime",user.getIXTime());
                            jsonObj.put("ixSign",user.getIXSign());
                            _loginToken = jsonObj.toString();
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    showToast("登录失败", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onLoginFail(String msg) { // 登录失败
                showToast("登录失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onLogout() {
                // Clearing the remembered user lets the next login be accepted under any id.
                _ixUser = null;
                JNI.switchAccount();
            }
        });
        IXProxy.getInstance().init(_mainActivity);
    }
    public static String getDeviceId() {
        // Needs onCreate to have stored the activity.
        String androidID = Settings.Secure.getString(_mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i("guaji","androidId" + androidID);
        return androidID;
    }
    private static void showUCBar(){
    }
    public static void login(){
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().login(_mainActivity);

            }
        });
    }
    public static void  setUserInfo(String roleID,String roleName,int roleLevel,long roleLevelUpTime,long roleCreateTime,int balance,int vipLevel,int serverId,String serverName){
        // The bundle is built on the calling thread and captured as final by the UI-thread
        // runnable.
        final Bundle data = new Bundle();
        data.putString("ixbevan_roleId", roleID); // 角色ID
        data.putString("ixbevan_roleName", roleName); // 角色名称
        data.putInt("ixbevan_roleLevel", roleLevel); // 角色等级
        data.putLong("ixbevan_roleCreateTime", roleCreateTime); // 角色创建时间， 以秒为单位的UNIX时间戳
        data.putLong("ixbevan_roleLevelUpTime", roleLevelUpTime); // 角色升级时间， 以秒为单位的UNIX时间戳
        data.putInt("ixbevan_balance", balance); // 余额
        data.putInt("ixbevan_vipLevel", vipLevel); // VIP等级
        data.putInt("ixbevan_serverId", serverId); // 服务器ID
        data.putString("ixbevan_serverName", serverName); // 服务器名称
        data.putString("ixbevan_partyName", "无");
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        IXProxy.getInstance().extFunc(_mainActivity, null, 1003,
                new Intent().putExtras(data));
            }
        });
    }
    /**
     * extraInfo carries the game's orderId from JNI.pay. The quantity is fixed at 1, and
     * totalPrice is the amount already scaled by JNI.pay.
     */
    public static void XYPay(final String goodsId,final String goodsName,final int totalPrice,final String extraInfo){
        final Intent intent = new Intent();
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().pay(_mainActivity,goodsId, goodsName, 1, totalPrice, extraInfo, intent, new IXPayListener() {
                    @Override
                    public void onSuccess(IXPayResult result) {
                        // Payment outcomes are only shown as toasts; nothing is passed back to the
                        // game.
                        showToast("支付成功", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onPending(IXPayResult result) {
                        showToast("\u05a7支付进行中", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onFail(String msg) {
                        showToast("\u05a7支付失败", Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * Asks IXProxy to exit. In both outcomes the activity finishes and the process exits, with
     * IXProxy.destroy called first only when hasUI is false.
     */
    public static void onBackKeyClick(){
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IXProxy.getInstance().exit(_mainActivity,new IXExitListener() {
                            @Override
                            public void onExit(Activity activity, boolean hasUI) {
                                if (hasUI) {
                                    _mainActivity.finish();
                                    System.exit(0);
                                } else {
                                    IXProxy.getInstance().destroy(_mainActivity);
                                    _mainActivity.finish();
                                    System.exit(0);
                                }
                            }
                        });
                    }
                });

            }
        });
    }
    /**
     * Logs out and destroys the IXProxy session without finishing the activity.
     */
    public static void closeGame(){
        _mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IXProxy.getInstance().logout(_mainActivity);
                IXProxy.getInstance().destroy(_mainActivity);
            }
        });
    }
    private static void showToast(String toast, int type) {
        // Uses _mainActivity as the context, so onCreate must have run; the login and payment
        // callbacks rely on it.
        Toast.makeText(_mainActivity, toast, type).show();
    }
}
