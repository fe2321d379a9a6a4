/*
 * Loads the SDK implementation at run time from a jar packaged in the app's assets. getSdk caches
 * what createDelegate builds. createDelegate has extractAsset copy the jar into the app's data
 * directory and check its digest, loads a delegate class from it through a DexClassLoader, and
 * wraps the delegate's InvocationHandler in a dynamic ISdk proxy. Every failure yields null, which
 * is not cached, so the next getSdk call tries again.
 */
package cn.uc.gamesdk.loader;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;

import cn.uc.gamesdk.ISdk;
import cn.uc.gamesdk.EmptySdk;
import cn.uc.gamesdk.log.SdkLogger;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * 使用动态加载技术的加载器,加载文件包括相应的一份到程序的私有目录,
 */
public class DexSdkLoader extends SdkLoader {

	/** 调试用 Tag */
	private static final String TAG = DexSdkLoader.class.getSimpleName();

	/**
	 * Must declare a public constructor taking (Object, Context) and implement InvocationHandler,
	 * or the catch below leaves the result null.
	 */
	private static final String delegateClassName = "cn.uc.gamesdk.GameSdkDelegate";

	protected DexSdkLoader() {
	}

	private ISdk sdk = null;

	@Override
	public ISdk getSdk(Application context) {
		if (null == sdk) {
			sdk = createDelegate(context);
		}
		return sdk;
	}

	@TargetApi(14)
	private final ISdk createDelegate(Application application) {
		String abi = emptyString;
		String libSrcDir = libDir + File.separator + abi;
		String libDstDir = application.getFilesDir().getParent() + File.separator + libDir;
		if (extractAsset(application.getAssets(), libSrcDir, libDstDir, emptyString)) {
			String fileName = libDstDir + File.separator + emptyString;

			String optimizedDirectory = application.getCacheDir() + File.separator + emptyString2 + File.separator + "odex";
			File optimizedDirectoryFile = new File(optimizedDirectory);
			if (!optimizedDirectoryFile.exists()) {
				optimizedDirectoryFile.mkdirs();
			}

			File jarFile = new File(fileName);
			if (!jarFile.exists()) {
				return null;
			}

			SdkLogger.getInstance().stat(100);

			// The parent is the application class loader, so ISdk resolves to the same class here
			// and inside the jar, which lets the proxy be cast to ISdk.
			DexClassLoader classLoader = new DexClassLoader(fileName, optimizedDirectory, application.getFilesDir().getParent() + File.separator + "lib",
					application.getClassLoader());

			ISdk delegateProxy = null;
			try {
				Class<?> clz = classLoader.loadClass(delegateClassName);
				Constructor<?> sdkConstructor = clz.getConstructor(Object.class, Context.class);

				ISdk emptySdk = new EmptySdk();
				InvocationHandler handler = (InvocationHandler) sdkConstructor.newInstance(emptySdk, application);

				// EmptySdk's directly declared interfaces are just ISdk, so every ISdk call on the
				// proxy goes to the handler.
				delegateProxy = (ISdk) Proxy.newProxyInstance(classLoader, emptySdk.getClass().getInterfaces(), handler);

				SdkLogger.getInstance().stat(101);

			} catch (Exception e) {
				SdkLogger.getInstance().e(TAG, "loadJava", emptyString, e, 2);

				SdkLogger.getInstance().stat(102);
			}

			return delegateProxy;
		}
		return null;
	}
}
