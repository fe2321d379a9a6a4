package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.loader.SdkLoader;
import cn.uc.gamesdk.log.SdkLogger;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * SDK对外接口封装工具 <br>
 * 本类以单例的形式维护SDK实例： <br>
 * 必须依次调用defaultSdk()静态函数和initSdk初始化函数，然后才能执行SDK的其他业务
 * </p>
 */

public class UCGameSdk {
	private static final String TAG = UCGameSdk.class.getSimpleName();
	private static final String EMPTY = "";
	private static UCGameSdk instance = null;

	ISdk sdk = null;
	volatile boolean ready = false;
	volatile boolean initializing = false;
	UCCallbackListener logoutNotifyListener = null;

	private UCGameSdk() {
		// 加载SDK载入器
		SdkLoader.getInstance();
	}

	private boolean isReady() {
		return isReady(null);
	}

	private boolean isReady(final UCCallbackListener callback) {
		if (null != sdk && ready) {
			return true;
		}
		if (null != callback) {
			callback.callback(-10, null);
		}
		return false;
	}

	/**
	 * <p>
	 * 获取一个默认的SDK实例对象
	 * </p>
	 * 
	 * @return UCSdk 默认SDK实例
	 */
	public final static UCGameSdk defaultSdk() {
		if (null == instance) {
			synchronized (UCGameSdk.class) {
				if (null == instance) {
					instance = new UCGameSdk();
				}
			}
		}
		return instance;
	}

	/**
	 * 创建浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void createFloatButton(Activity uiContext) {
		if (isReady()) {
			sdk.createFloatButton(uiContext);
		}
	}

	/**
	 * 销毁浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void destoryFloatButton(Activity uiContext) {
		if (isReady()) {
			sdk.destoryFloatButton(uiContext);
		}
	}

	/**
	 * 打开游戏子界面
	 * 
	 * @param stype
	 *            界面类型
	 * @param callback
	 *            客户端回调传递值
	 */
	public void enterUI(String stype, UCCallbackListener callback) {
		if (isReady(callback)) {
			sdk.enterUI(stype, callback);
		}
	}

	/**
	 * 进入用户中心
	 */
	public void enterUserCenter(UCCallbackListener callback) {
		if (isReady(callback)) {
			sdk.enterUserCenter(callback);
		}
	}

	/**
	 * 退出游戏
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void exitSDK(Activity uiContext, UCCallbackListener exitListener) {
		if (isReady(exitListener)) {
			sdk.exitSDK(uiContext, exitListener);
		}
	}

	/**
	 * 获取游戏用户登录的SID
	 * 
	 * @return 游戏用户登录的会话ID
	 */
	public String getSid() {
		if (isReady())
			return sdk.getSid();
		return EMPTY;
	}

	/**
	 * 隐藏浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void hideFloatButton(Activity uiContext) {
		if (isReady()) {
			sdk.hideFloatButton(uiContext);
		}
	}

	/**
	 * SDK初始化代码
	 * 
	 * @param uiContext
	 *            Android Activity上下文
	 * @param level
	 *            SDK打印日志级别
	 * @param debugEvnMode
	 *            是否开启SDK测试模式
	 * @param gameParamInfo
	 *            游戏运行参数的封装对象
	 * @param callback
	 *            UCSDK初始化的CallBack
	 * @exception UCCallbackListenerNullException
	 *                如若传递Null的回调接口对象时抛出，请务必输入UCCallbackListener
	 * @exception UCMissActivityException
	 *                如若传递Null的活动对象时抛出，请务必输入Non-Null的
	 *                <code>Activity</code>
	 */

	public void initSdk(final Activity uiContext, final UCLogLevel level, final boolean debugEvnMode, final GameParamInfo gameParamInfo,
			final UCCallbackListener callback) throws UCCallbackListenerNullException, UCMissActivityException {
		if (null == callback) {
			throw new UCCallbackListenerNullException(EMPTY);
		}
		if (null == uiContext) {
			throw new UCMissActivityException(EMPTY);
		}

		if (initializing) {
			return;
		}

		initializing = true;
		ready = false;

		SdkLogger.init(uiContext, EMPTY);
		SdkLogger.getInstance().i(TAG, EMPTY, EMPTY);

		new Thread(new Runnable() {
			@Override
			public void run() {
				final UCCallbackListener initCallback = new UCCallbackListener() {
					void onInitResult(int code, String data) {
						if (code == 0) {
							ready = true;
						} else {
							sdk = null;
						}
						callback.callback(code, data);
						initializing = false;
					}

					@Override
					public void callback(int code, Object data) {
						onInitResult(code, (String) data);
					}
				};

				// 加载SDK
				sdk = SdkLoader.getInstance().getSdk(uiContext.getApplication());

				if (null != sdk) {
					sdk.setLogoutNotifyListener(logoutNotifyListener);
					sdk.init(uiContext, level, debugEvnMode, gameParamInfo, "5.1.0", initCallback);
				} else {
					initCallback.callback(-100, EMPTY);
				}
			}
		}).start();
	}

	/**
	 * 登录接口
	 * 
	 * @param callback
	 *            登陆成功后会传回{@link String}参数
	 */
	public void login(UCCallbackListener callback) {
		if (isReady(callback)) {
			sdk.login(callback);
		}
	}

	/**
	 * 登录接口
	 * 
	 * @param ucOpenCallBack
	 *            登陆成功后会传回{@link String}参数
	 * @param uiCallBack
	 *            游戏用户登录回调
	 * @param logoutNotifier
	 *            附加参数
	 */
	public void login(UCCallbackListener ucOpenCallBack, final IGameUserLogin uiCallBack, String logoutNotifier) {
		if (isReady(ucOpenCallBack)) {
			sdk.login(ucOpenCallBack, uiCallBack, logoutNotifier);
		}
	}

	/**
	 * 退出登陆接口
	 * 
	 */
	public void logout() {
		if (isReady()) {
			sdk.logout();
		}
	}

	/**
	 * 区服信息通知接口
	 * 
	 * @param zoneId
	 *            统计用户区服编号
	 * @param zoneName
	 *            统计用户区服名称
	 * @param roleId
	 *            统计用户的角色编号
	 */
	public void notifyZone(String zoneId, String zoneName, String roleId) {
		if (isReady()) {
			sdk.notifyZone(zoneId, zoneName, roleId);
		}
	}

	/**
	 * 调起充值方法
	 * 
	 * @param paymentInfo
	 *            {@link PaymentInfo}中的参数信息
	 * @param callback
	 *            结果返回
	 */
	public void pay(PaymentInfo paymentInfo, UCCallbackListener callback) {
		if (isReady(callback)) {
			sdk.pay(paymentInfo, callback);
		}
	}

	/**
	 * 登陆退出的监听设置函数
	 * 
	 * @param logoutNotifyListener
	 *            注销登陆的通知回调接口
	 */
	public void setLogoutNotifyListener(UCCallbackListener logoutNotifyListener) {
		// 初始化前设置的监听在SDK加载后交给SDK
		this.logoutNotifyListener = logoutNotifyListener;
		if (isReady()) {
			sdk.setLogoutNotifyListener(logoutNotifyListener);
		}
	}

	/**
	 * 显示浮标
	 * 
	 * @param uiContext
	 *            游戏的Activity上下文
	 * @param x
	 *            水平位置
	 * @param y
	 *            垂直位置
	 */
	public void showFloatButton(Activity uiContext, double x, double y) {
		if (isReady()) {
			sdk.showFloatButton(uiContext, x, y);
		}
	}

	/**
	 * 提交扩展字段
	 * 
	 * @param method
	 *            调用方法
	 * @param data
	 *            扩展数据对象
	 */
	public void submitExtendData(String method, JSONObject data) {
		if (isReady()) {
			sdk.submitExtendData(method, data);
		}
	}

	/**
	 * 提交扩展字段
	 * 
	 * @param data
	 *            扩展数据数组
	 */
	public void submitExtendData(JSONArray data) {
		if (isReady()) {
			sdk.submitExtendData(data);
		}
	}

}
