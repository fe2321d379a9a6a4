/*
 * Implements every ISdk method as a no-op: void methods return at once and getSid returns null. An
 * instance can therefore fill any place that needs an ISdk object without doing anything.
 * DexSdkLoader passes one to the loaded delegate's constructor and takes the proxy's interface
 * list from this class.
 */
package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmptySdk implements ISdk {

	@Override
	public void init(Activity uiContext, UCLogLevel level, boolean debugEvnMode, GameParamInfo gameParamInfo, String version, UCCallbackListener callback) {
	}

	@Override
	public void login(UCCallbackListener callback) {
	}

	@Override
	public void login(UCCallbackListener ucOpenCallBack, IGameUserLogin uiCallBack, String logoutNotifier) {
	}

	@Override
	public void exitSDK(Activity context, UCCallbackListener exitListener) {
	}

	@Override
	public void logout() {
	}

	@Override
	public void setLogoutNotifyListener(UCCallbackListener logoutNotifyListener) {
	}

	@Override
	public void createFloatButton(Activity uiContext) {
	}

	@Override
	public void showFloatButton(Activity uiContext, double x, double y) {
	}

	@Override
	public void hideFloatButton(Activity uiContext) {
	}

	@Override
	public void destoryFloatButton(Activity uiContext) {
	}

	@Override
	public void enterUserCenter(UCCallbackListener callback) {
	}

	@Override
	public void enterUI(String stype, UCCallbackListener callback) {
	}

	@Override
	public void submitExtendData(String method, JSONObject data) {
	}
	
	@Override
	public void submitExtendData(JSONArray data) {
	}

	@Override
	public String getSid() {
		// Returns null rather than an empty string, so code reading a sid through this object must
		// handle null.
		return null;
	}
	
	@Override
	public void pay(PaymentInfo paymentInfo, UCCallbackListener callback) {
	}

	@Override
	public void notifyZone(String zoneId, String zoneName, String roleName) {
	}

}
