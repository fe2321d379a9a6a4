package cn.uc.gamesdk;

import android.app.Activity;

import cn.uc.gamesdk.callback.IGameUserLogin;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 符合UC接口规范的SDK
 */
public interface ISdk {

	/**
	 * 初始化SDK环境
	 * 
	 * @param uiContext
	 *            Android上下文
	 * @param level
	 *            日志级别
	 * @param debugEvnMode
	 *            是否需要打开测试环境
	 * @param gameParamInfo
	 *            游戏相关参数，请参考{@link GameParamInfo}类的定义
	 * @param version
	 *            SDK版本号
	 * @param callback
	 *            回调对象，请参考{@link UCCallbackListener}接口的定义
	 */
	public void init(Activity uiContext, UCLogLevel level, boolean debugEvnMode, GameParamInfo gameParamInfo, String version, UCCallbackListener callback);

	/**
	 * 登录
	 * 
	 * @param callback
	 *            回调对象
	 */
	public void login(UCCallbackListener callback);

	/**
	 * 登录
	 * 
	 * @param ucOpenCallBack
	 *            异步回调参数
	 * @param uiCallBack
	 *            游戏用户登录回调
	 * @param logoutNotifier
	 *            附加参数
	 */
	public void login(UCCallbackListener ucOpenCallBack, final IGameUserLogin uiCallBack, String logoutNotifier);

	/**
	 * 退出登录
	 */
	public void logout();

	/**
	 * 登陆退出的监听设置函数
	 * 
	 * @param logoutNotifyListener
	 *            注销登陆的通知回调接口
	 */
	public void setLogoutNotifyListener(UCCallbackListener logoutNotifyListener);

	/**
	 * 创建浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void createFloatButton(Activity uiContext);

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
	public void showFloatButton(Activity uiContext, double x, double y);

	/**
	 * 隐藏浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void hideFloatButton(Activity uiContext);

	/**
	 * 销毁浮标
	 * 
	 * @param uiContext
	 *            Android上下文
	 */
	public void destoryFloatButton(Activity uiContext);

	/**
	 * 进入用户中心
	 */
	public void enterUserCenter(UCCallbackListener callback);

	/**
	 * 提交扩展字段
	 * 
	 * @param method
	 *            调用方法
	 * @param data
	 *            扩展数据对象
	 */
	public void submitExtendData(String method, JSONObject data);

	/**
	 * 提交扩展字段
	 * 
	 * @param data
	 *            扩展数据数组
	 */
	public void submitExtendData(JSONArray data);

	/**
	 * 支付下单
	 * 
	 * @param paymentInfo
	 *            客户端需要提交的支付对象,请参考{@link PaymentInfo}的类定义
	 * @param callback
	 *            支付结果回调对象，请参考{@link UCCallbackListener}接口的定义
	 */
	public void pay(PaymentInfo paymentInfo, UCCallbackListener callback);

	/**
	 * 退出SDK
	 */
	public void exitSDK(Activity context, UCCallbackListener exitListener);

	/**
	 * 获取游戏用户登陆票据
	 * 
	 * @return 返回登陆的sid
	 */
	public String getSid();

	/**
	 * 打开游戏子界面
	 * 
	 * @param stype
	 *            界面类型
	 * @param callback
	 *            客户端回调传递值
	 */
	public void enterUI(String stype, UCCallbackListener callback);

	/**
	 * 通知区服信息
	 * 
	 * @param zoneId
	 *            区服ID
	 * @param zoneName
	 *            区服名称
	 * @param roleName
	 *            角色名称
	 */
	public void notifyZone(String zoneId, String zoneName, String roleName);
}
