/*
 * Lazily created singleton that holds the logged-in user, the game's role data and the action
 * listener, and links them to the UC SDK. login stores the activity and posts message 0 to the
 * handler, and fetchUserInfo runs a UserInfoTask behind a cancellable loading dialog. Role data
 * arrives either as an IXUserGameData through updateGameData or as Intent extras through
 * submitExtendData. Both paths send it to the SDK as a loginGameRole JSON object. logout clears
 * user and role data, while resume, pause and destroy post floating-button runnables to the UI
 * thread.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.UCCallbackListener;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.dispatcher.IXPayDispatcher;
import com.ixbevan.pay.login.IXUser;
import com.ixbevan.pay.login.IXUserActionListener;
import com.ixbevan.pay.login.IXUserGameData;
import com.ixbevan.pay.task.UserInfoTask;
import com.ixbevan.pay.util.CommonUtils;
import com.ixbevan.pay.util.DebugLog;
import com.ixbevan.pay.util.DialogUtils;
import com.ixbevan.stat.AStatAgent;
import com.ixbevan.stat.model.StatUserInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserManager {
	
	private static UserManager instance = null;
	
	Dialog loadingDialog;
	
	private UserManager(){}
	
	public static UserManager getInstance() {
		if(instance == null) {
			synchronized(UserManager.class) {
				instance = new UserManager();
			}
		}
		return instance;
	}
	
	IXUser user = null;
	
	IXUserActionListener userActionListener = null;
	
	private IXUserGameData gameData = null;
	
	Activity activity = null;
	
	boolean loggedIn = false;
	
	boolean ready = false;
	
	UCCallbackListener ucCallback = new UcLoginCallback(this);
	
	public Handler handler = new LoginHandler(this);
	
	void fetchUserInfo(Activity activity, String sessionId) {
		UserInfoTask task = new UserInfoTask(activity, new UserInfoListener(this, activity));
		// The dialog is shown before execute, and its cancel listener holds the task.
		loadingDialog = DialogUtils.showLoadingDialog(activity, "获取用户信息中，\n请稍候...", new UserInfoCancelListener(this, task));
		// Task arguments are positional: the session id, an empty string, and the UC game id as a
		// decimal string.
		task.execute(sessionId, "", String.valueOf(IXAppConfigs.getUcGameId()));
	}
	
	public void login(Activity activity) {
		if (activity == null) {
			Toast.makeText(activity, "上下文不能为空", Toast.LENGTH_SHORT).show();
		} else if (userActionListener == null) {
			Toast.makeText(activity,
					"登录接口回调不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (CommonUtils.checkNetwork(activity.getApplicationContext())) {
				this.activity = activity;
		
				// Removing any pending message 0 first means repeated login calls leave at most
				// one queued login message.
				handler.removeMessages(0);
				handler.sendEmptyMessage(0);
			}
		}
	}

	private void syncUserGameData(IXUserGameData gameData) {
		// Only empty statistics fields are filled, so existing StatUserInfo.userInfo values are
		// not overwritten here. Nothing happens when either side is null.
		if(gameData != null && StatUserInfo.userInfo != null) {
			if(TextUtils.isEmpty(StatUserInfo.userInfo.roleName)) {
				StatUserInfo.userInfo.roleName = gameData.getUserRoleName();
			}
			if(TextUtils.isEmpty(StatUserInfo.userInfo.roleLevel)) {
				StatUserInfo.userInfo.roleLevel = gameData.getUserRoleLevel();
			}
			if(TextUtils.isEmpty(StatUserInfo.userInfo.zoneName)) {
				StatUserInfo.userInfo.zoneName = gameData.getUserZoneName();
			}
			if(TextUtils.isEmpty(StatUserInfo.userInfo.partyName)) {
				StatUserInfo.userInfo.partyName = gameData.getUserPartyName();
			}
		}
		
	}

	// 上报登录失败并通知回调
	final void notifyLoginFail(Activity activity, String reason) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "fail");
		params.put("reason", reason);
		// The event is sent even when no listener is set, so activity must be non-null.
		AStatAgent.event(activity.getApplicationContext(), "login", params);
		if (userActionListener != null) {
			userActionListener.onLoginFail(reason);
		}
	}

	// 提交游戏内玩家设置的数据
	public void submitExtendData(Activity activity, int type, Intent intent) {
		if (user == null) {
			Toast.makeText(activity, "您需要先登录！", Toast.LENGTH_SHORT).show();
		} else {
			// type is only logged; it does not change how the data is read.
			DebugLog.debug("[um] ", "SPD t: ", type, " p: ", intent);
			if(intent != null) {
				try{
					Bundle b = intent.getExtras();
					DebugLog.debug("[um] ", "SPD b: " , b);
					if(b != null) {
						if(gameData == null) {
							gameData = new IXUserGameData();
						}
	
						String roleName = b.getString("roleName");
						// Falls back to the lower-case key. If both are empty, the whole role
						// object is replaced by IXPayDispatcher.convertPlayerData instead of being
						// filled field by field.
						if(TextUtils.isEmpty(roleName)) {
							 roleName = b.getString("rolename");
						}
						if(TextUtils.isEmpty(roleName)) {
							gameData = IXPayDispatcher.getInstance().convertPlayerData(intent);
						} else {
							// Bundle values replace the existing fields, and a missing key gives
							// null from getString.
							gameData.setUserRoleId(b.getString("roleId"));
							gameData.setUserRoleName(roleName);
							gameData.setUserRoleLevel(b.getString("roleLevel"));
							gameData.setUserBalance(b.getString("balance"));
							gameData.setUserVipLevel(b.getString("vipLevel"));
							gameData.setUserPartyName(b.getString("partyName"));
							gameData.setUserZoneId(b.getString("zoneId"));
							gameData.setUserZoneName(b.getString("zoneName"));
							// Bundle.getInt returns 0 when the key is absent or holds a long, so a
							// zero triggers a getLong read. A long 1500 gives 0 and then 1500,
							// while an int 1500 is used directly.
							long cTimeInt = b.getInt("roleCTime");
							long cTime = 0L == cTimeInt ? b.getLong("roleCTime") : cTimeInt;
							gameData.setUserRoleCreateTime(cTime);
							long mTimeInt = b.getInt("roleLevelMTime");
							long mTime = 0L == mTimeInt ? b.getLong("roleLevelMTime") : mTimeInt;
							gameData.setUserRoleLevelUpTime(mTime);
						}
					}
				}catch(Throwable e) {
					DebugLog.error("[um] ", "spd read error: ", e);
				}
			}
			// Also runs when intent is null, as with updateGameData and type 1003, and then
			// submits the stored role data unchanged.
			if(gameData != null) {
				DebugLog.debug("[um] ", "spd cugd: ", gameData.toString());
				try {
					// Errors from building the JSON or from the SDK call are only logged, not
					// reported to the caller.
					JSONObject extendInfo = new JSONObject();
					extendInfo.put("roleId", gameData.getUserRoleId());
					extendInfo.put("roleName", gameData.getUserRoleName());
					extendInfo.put("roleLevel", gameData.getUserRoleLevel());
					extendInfo.put("zoneId", gameData.getUserZoneId());
					extendInfo.put("zoneName", gameData.getUserZoneName());
					extendInfo.put("roleCTime", gameData.getUserRoleCreateTime());
					extendInfo.put("roleLevelMTime", gameData.getUserRoleLevelUpTime());
					DebugLog.debug("[um] ", "submitExtendData: ", extendInfo);
					UCGameSdk.defaultSdk().submitExtendData("loginGameRole", extendInfo);
				}catch(Throwable e) {
					DebugLog.error("[um] ", "submitExtendData error: ", e);
				}
			}


			
		}
	}

	public void updateGameData(Activity activity, IXUserGameData gameData) {
		if(gameData == null) {
			Toast.makeText(activity, "玩家数据不能为空", Toast.LENGTH_SHORT).show();
		} else if (user == null) {
			Toast.makeText(activity, "您需要先登录！", Toast.LENGTH_SHORT).show();
		} else {
			// Stored as given, then merged into statistics and submitted with a null intent, so
			// submitExtendData sends it unchanged.
			this.gameData = gameData;
			syncUserGameData(gameData);
			submitExtendData(activity, 1003, null);
		}
	}
	
	public void setUserActionListener(IXUserActionListener userActionListener) {
		this.userActionListener = userActionListener;
	}

	public IXUser getUser() {
		return user;
	}
	

	public void logout(Activity activity) {
		if (activity == null) {
			Toast.makeText(activity, "上下文不能为空", Toast.LENGTH_SHORT).show();
		} else if (userActionListener == null) {
			Toast.makeText(activity,
					"登出接口回调不能为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			// Local user and role data are cleared and the listener is notified straight away,
			// without waiting for an SDK callback.
			UCGameSdk.defaultSdk().logout();
			this.activity = activity;
			user = null;
			gameData = null;
			userActionListener.onLogout();
		}
	}

	public IXUserGameData getGameData() {
		return gameData;
	}
	
	public void onResume(Activity activity) {
		// Each lifecycle call only posts a runnable to the UI thread; the floating-button work
		// happens inside those runnables.
		activity.runOnUiThread(new FloatButtonCreator(this, activity));
	}
	
	public void onPause(Activity activity) {
		activity.runOnUiThread(new FloatButtonShower(this, activity));
	}

	public void onDestroy(Activity activity) {
		activity.runOnUiThread(new FloatButtonDestroyer(this, activity));
	}
	

}
