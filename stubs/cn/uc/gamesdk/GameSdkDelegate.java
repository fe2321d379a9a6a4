package cn.uc.gamesdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.uc.gamesdk.loader.SdkLoader;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for the channel SDK's runtime, which DexSdkLoader would load from the app's packed
 * files; it signs in and bills no one. It answers ISdk's methods by name: one stand-in account
 * signs in, pay answers unpaid unless a test calls setPaying(true), and exitSDK answers -702.
 * Everything it is asked is logged under the tag "GameSdkDelegate".
 */
public class GameSdkDelegate implements InvocationHandler {

	private static final String TAG = "GameSdkDelegate";
	private static final String ACCOUNT = "20001";

	private final Object fallback;
	private String sid = null;
	private UCCallbackListener logoutListener = null;
	private boolean paying = false;

	public GameSdkDelegate(Object fallback, Context context) {
		this.fallback = fallback;
	}

	/**
	 * Puts a proxy over this handler where DexSdkLoader keeps the SDK it loaded, built as its
	 * createDelegate builds one.
	 */
	public static GameSdkDelegate install(Application application) throws Exception {
		ISdk emptySdk = new EmptySdk();
		GameSdkDelegate handler = new GameSdkDelegate(emptySdk, application);
		Object proxy = Proxy.newProxyInstance(ISdk.class.getClassLoader(), emptySdk.getClass().getInterfaces(), handler);
		Field field = SdkLoader.getInstance().getClass().getDeclaredField("sdk");
		field.setAccessible(true);
		field.set(SdkLoader.getInstance(), proxy);
		return handler;
	}

	/** For tests only: makes the next payments succeed. */
	public void setPaying(boolean paying) {
		this.paying = paying;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		Log.i(TAG, name + " " + (args == null ? "[]" : Arrays.deepToString(args)));
		if ("init".equals(name)) {
			Log.i(TAG, "init gameId " + ((GameParamInfo) args[3]).getGameId());
			((UCCallbackListener) args[5]).callback(0, "");
		} else if ("login".equals(name)) {
			sid = "sid_" + ACCOUNT;
			((UCCallbackListener) args[0]).callback(0, "");
		} else if ("getSid".equals(name)) {
			return sid;
		} else if ("logout".equals(name)) {
			sid = null;
			if (logoutListener != null) {
				logoutListener.callback(0, "");
			}
		} else if ("setLogoutNotifyListener".equals(name)) {
			logoutListener = (UCCallbackListener) args[0];
		} else if ("pay".equals(name)) {
			PaymentInfo info = (PaymentInfo) args[0];
			UCCallbackListener callback = (UCCallbackListener) args[1];
			Log.i(TAG, "pay customInfo=" + info.getCustomInfo() + " roleId=" + info.getRoleId() + " roleName=" + info.getRoleName()
					+ " grade=" + info.getGrade() + " notifyUrl=" + info.getNotifyUrl() + " amount=" + info.getAmount()
					+ " transactionNumCP=" + info.getTransactionNumCP() + (paying ? " paid" : " unpaid"));
			if (paying) {
				callback.callback(0, new OrderInfo(info.getTransactionNumCP(), info.getAmount(), 1, "stand-in"));
			}
			callback.callback(-500, null);
		} else if ("exitSDK".equals(name)) {
			((UCCallbackListener) args[1]).callback(-702, "");
		} else if (method.getDeclaringClass() == Object.class) {
			return method.invoke(fallback, args);
		}
		return null;
	}
}
