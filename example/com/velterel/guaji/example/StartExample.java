/*
 * Drives the game's Java entry points end to end inside a JUnit test. main starts the local
 * payment server, puts its URL in the ixbevan.server property that DataRequester reads for every
 * request, and then runs the run test. The test installs GameSdkDelegate and builds GameActivity,
 * whose onCreate hands the activity to SDK. It then seeds the clipboard and ANDROID_ID and calls
 * each JNI method in turn. After each call, show lets the main looper run so that posted work and
 * toasts happen before the result is printed.
 */
package com.velterel.guaji.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import cn.uc.gamesdk.GameSdkDelegate;

import com.ixbevan.server.PaymentServer;
import com.velterel.guaji.util.JNI;
import com.velterel.guaji.util.SDK;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, with Robolectric as the Android host: the payment server stand-in runs on loopback,
 * the channel SDK stand-in takes the place of the loaded SDK, the game's activity calls
 * SDK.onCreate, and then the game's script calls JNI. The last call, onBackKeyClick, ends the
 * process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	/**
	 * Minimal host activity; Robolectric's setup() runs its onCreate, which is where SDK first
	 * receives an activity.
	 */
	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			SDK.onCreate(this);
		}
	}

	public static void main(String[] args) throws Exception {
		// The property has to be set before any request is made, because DataRequester.post builds
		// every URL from it.
		System.setProperty("ixbevan.server", PaymentServer.start().url());
		System.out.println(JUnitCore.runClasses(StartExample.class).getFailures());
		// Runs after the failures are printed, whatever they were, so the exit status is always 1.
		System.exit(1);
	}

	/** Lets the main looper run for two seconds, as the game's frames would. */
	public static void settle() throws InterruptedException {
		// 40 rounds of 50 ms of looper time make the two seconds; the 20 ms real sleep in each
		// round lets work on other threads move on and post to the main looper before the next
		// idle.
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
	}

	/**
	 * Settles first, so that what the call posted to the main looper, including any toast, has run
	 * before the line is printed.
	 */
	private static void show(String call, Object result) throws InterruptedException {
		settle();
		System.out.println("==> " + call + " returned " + result + "; last toast: " + ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// Installed before buildActivity, so it is in place when GameActivity.onCreate calls
		// SDK.onCreate.
		GameSdkDelegate.install(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// the device's state: something on the clipboard, and its ANDROID_ID
		((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText("invite-7F3K");
		// Both values are written after onCreate but before the first settle, so the later
		// getClipboardString and getDeviceId calls find them in place.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2e9a0c41d7b386");
		show("onCreate", null);

		// login returns nothing; the token is read on the next line only after show has let the
		// looper run.
		JNI.login();
		show("JNI.login()", null);
		show("JNI.getLoginToken()", JNI.getLoginToken());
		JNI.setUserInfo("{\"roleId\":\"r1001\",\"roleName\":\"Ayla\",\"level\":12,\"nowTime\":1765000000000,"
				+ "\"createTime\":1764000000000,\"diamond\":300,\"vipLevel\":2,\"zoneId\":7,\"zoneName\":\"Zone 7\"}");
		show("JNI.setUserInfo(...)", null);
		// Any feedback from starting the order appears in the log and in the toast that show
		// prints after settling.
		JNI.pay("{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"price\":6,\"orderId\":\"game-order-1\"}");
		show("JNI.pay(...)", null);
		show("JNI.getClipboardString()", JNI.getClipboardString());
		show("JNI.getDeviceId()", JNI.getDeviceId());
		JNI.closeGame();
		show("JNI.closeGame()", null);
		System.out.println("==> JNI.onBackKeyClick(): the process ends");
		JNI.onBackKeyClick();
		// Only reached if onBackKeyClick returns before the process ends; settling lets whatever
		// it posted run.
		settle();
	}
}
