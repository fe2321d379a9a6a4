package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's script bridge, which the game's engine provides: it only logs
 * the script that it is handed.
 */
public class Cocos2dxJavascriptJavaBridge {

	public static int evalString(String script) {
		Log.i("Cocos2dxJavascriptJavaBridge", "evalString " + script);
		// Always 0 here; the engine's native version runs the script.
		return 0;
	}
}
