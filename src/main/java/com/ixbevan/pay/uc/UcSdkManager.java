/*
 * Lazily created singleton that drives UC SDK start-up. init sets up statistics and the push hook,
 * then checkNetwork either shows a dialog or calls initSdk, whose InitCallback records the outcome
 * in state. state moves from NULL to RUNNING when initSdk runs, and to SUCCESS or FAIL when the
 * callback reports code 0 or -100. Resume is forwarded to UserManager, exit goes through the SDK
 * exit flow, and ext-func requests submit role data.
 */
package com.ixbevan.pay.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCLogLevel;

import com.ixbevan.pay.app.IXAppConfigs;
import com.ixbevan.pay.app.IXExitListener;
import com.ixbevan.pay.app.IXExtFuncListener;
import com.ixbevan.pay.util.CommonUtils;
import com.ixbevan.pay.util.DebugLog;
import com.ixbevan.stat.AStatAgent;

public class UcSdkManager {
	
	//初始化状态
	InitState state = InitState.NULL;
	
	//单例
	private static UcSdkManager instance = null;
	
	//构造函数私有化
	private UcSdkManager() {
	}
	
	//获取单例
	public static UcSdkManager getInstance() {
		if(instance == null) {
			synchronized(UcSdkManager.class) {
				instance = new UcSdkManager();
			}
		}
		return instance;
	}
	
	//提供公开的初始化接口
	public void init(Activity activity) {
		initStat(activity);
		IXAppConfigs.initPushAgent(activity);
		// The network check comes last, so statistics are set up even when the dialog holds back
		// SDK initialisation.
		checkNetwork(activity);
	}
	
	//获取当前SDK初始化状态
	public InitState getState() {
		return state;
	}
	
	//初始化统计
	private void initStat(Activity activity) {
		AStatAgent.setInitType(activity, "pay", "ixbevan@3000");
		AStatAgent.setDebug(false);
		AStatAgent.setpaySdkInfo(activity, "1.5", IXAppConfigs.getIxbevanPayChannel(), CommonUtils.getAppVersionName(activity), "ixbevan@3000");
		AStatAgent.init(activity);
	}
	
    // 报错提示框
    public void checkNetwork(final Activity activity) {   
		// When offline, no SDK init is attempted here; the dialog offers system settings or
		// process exit.
		if (!NetworkChecker.isConnected(activity)) { 
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("网络未连接,请设置网络");   
			builder.setPositiveButton("设置", new SettingsClickListener(this, activity));   
			builder.setNegativeButton("退出", new ExitClickListener(this));   
			builder.show();   
		} else { 
			initSdk(activity);
		}
    }   
	
    /**
     * 初始化UC的SDK
     */
	public void initSdk(Activity activity) {
		try {
			// The logout listener is registered again on every call, including re-initialisation
			// from LogoutCallback code -10 and the -100 path in InitCallback.
			UCGameSdk.defaultSdk().setLogoutNotifyListener(new LogoutCallback(this, activity));
			GameParamInfo gpi = new GameParamInfo();
			gpi.setGameId(IXAppConfigs.getUcGameId());
			gpi.setEnablePayHistory(true);
			gpi.setEnableUserChange(true);
			gpi.setOrientation(IXAppConfigs.getUcOrientation());
			// Set before the SDK call; if that call throws, the catch blocks only print, and state
			// stays RUNNING.
			state = InitState.RUNNING;
			UCGameSdk.defaultSdk().initSdk(
					activity,
					UCLogLevel.ERROR,
					false,
					gpi, new InitCallback(this, activity));
		} catch (UCCallbackListenerNullException e1) {
			e1.printStackTrace();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	public void onAppCreate(Application app) {
		AStatAgent.setInitType(app, "pay", "ixbevan@3000");
	}
	
	public void onStart(Activity activity) {
		
	}
	
	public void onPause(Activity activity) {
		
	}
	
	public void onResume(Activity activity) {
		// Runs UserManager.onResume for this activity on the UI thread.
		activity.runOnUiThread(new OnUiRunnable(this, activity));
	}
	
	public void onStop(Activity activity) {
		
	}
	
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}
	
	public void exit(Activity activity, IXExitListener listener) {
    	// The exit statistic is sent before the SDK exit call, whatever result ExitCallback later
    	// receives.
    	AStatAgent.OnExit(0);
		try {
			UCGameSdk.defaultSdk().exitSDK(activity, new ExitCallback(this, activity, listener));
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}
	
	public void handleExtFunc(Activity activity, IXExtFuncListener listener, int type, Intent data) {
		DebugLog.debug("[am] ", "extFunc called: ", type);
		// Only these three types are forwarded; UserManager.submitExtendData parses the intent's
		// extras.
		if(type == 1001 || type == 1002 || type == 1004) {
			UserManager.getInstance().submitExtendData(activity, type, data);
		}
	}

}
