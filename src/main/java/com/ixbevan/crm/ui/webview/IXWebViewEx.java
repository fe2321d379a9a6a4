/*
 * Keeps added objects in a name-keyed map rather than registering them with WebView itself.
 * notifyPageChanged turns that map into page script, and handleJsPrompt sends the prompts that
 * script makes back to Java through reflection. The two must agree on the prefix and on the
 * obj/func/args JSON shape. An object has to be added before notifyPageChanged runs for the page
 * to see it.
 */
package com.ixbevan.crm.ui.webview;

import android.content.Context;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WebView whose JavaScript interfaces are served through prompt(): each page gets a script that
 * defines the added objects, and each of their methods sends "ixbridge:" + JSON naming object,
 * method and arguments, which handleJsPrompt answers with the Java method's return value.
 */
public class IXWebViewEx extends WebView {

	private static final String PREFIX = "ixbridge:";

	/**
	 * LinkedHashMap keeps insertion order, so definitions appear in the script in the order the
	 * objects were added; adding a name again replaces the earlier object.
	 */
	private final Map<String, Object> interfaces = new LinkedHashMap<String, Object>();

	public IXWebViewEx(Context context) {
		super(context);
	}

	@Override
	public void addJavascriptInterface(Object object, String name) {
		// The superclass is not called, so WebView's own interface mechanism never sees the
		// object.
		interfaces.put(name, object);
	}

	/**
	 * Defines every added object in the page that the view shows now.
	 */
	public void notifyPageChanged(WebView view) {
		// With nothing added, no script is loaded at all.
		if (interfaces.isEmpty()) {
			return;
		}
		StringBuilder js = new StringBuilder("javascript:");
		for (Map.Entry<String, Object> entry : interfaces.entrySet()) {
			// quote turns the name into a JSON string literal, e.g. game becomes "game". That
			// literal serves both as the window key and as the obj value the stub sends back.
			String name = JSONObject.quote(entry.getKey());
			js.append("window[").append(name).append("]={");
			// getMethods lists public methods, inherited ones included. Those declared by Object
			// are skipped, so an object with no methods of its own gives an empty {}. Overloads
			// share one key.
			for (Method method : entry.getValue().getClass().getMethods()) {
				if (method.getDeclaringClass() != Object.class) {
					// Each stub passes all its arguments as an array and returns what prompt
					// returns, so values reach JavaScript as strings.
					js.append(JSONObject.quote(method.getName())).append(":function(){return prompt('").append(PREFIX)
							.append("'+JSON.stringify({obj:").append(name).append(",func:").append(JSONObject.quote(method.getName()))
							.append(",args:Array.prototype.slice.call(arguments)}));},");
				}
			}
			js.append("};");
		}
		view.loadUrl(js.toString());
	}

	/**
	 * Runs the Java method that a bridge prompt names and confirms its result. Returns false for
	 * any other prompt.
	 */
	public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) throws Exception {
		// Null or non-prefixed messages return false, so the caller can fall back to normal prompt
		// handling.
		if (message == null || !message.startsWith(PREFIX)) {
			return false;
		}
		JSONObject call = new JSONObject(message.substring(PREFIX.length()));
		// A name that was never added gives null here, and the getClass call below then throws.
		Object target = interfaces.get(call.getString("obj"));
		JSONArray args = call.getJSONArray("args");
		for (Method method : target.getClass().getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			// The first public method with the right name and argument count is used; among
			// overloads with the same count, getMethods order decides.
			if (method.getName().equals(call.getString("func")) && types.length == args.length()) {
				Object[] values = new Object[types.length];
				for (int i = 0; i < types.length; i++) {
					values[i] = toJava(args, i, types[i]);
				}
				Object ret = method.invoke(target, values);
				// For example, greet("Ayla", 2) returns "hi Ayla", which is confirmed; a null
				// return confirms null.
				result.confirm(ret == null ? null : String.valueOf(ret));
				return true;
			}
		}
		// Reached when no method matches both name and count, e.g. greet called with one argument.
		throw new NoSuchMethodException(message);
	}

	private static Object toJava(JSONArray args, int i, Class<?> type) throws Exception {
		// Types other than int, long, double and boolean get the argument as a string, or null for
		// JSON null; ["Ayla",2] for (String, int) gives "Ayla" and 2.
		if (type == int.class || type == Integer.class) {
			return args.getInt(i);
		} else if (type == long.class || type == Long.class) {
			return args.getLong(i);
		} else if (type == double.class || type == Double.class) {
			return args.getDouble(i);
		} else if (type == boolean.class || type == Boolean.class) {
			return args.getBoolean(i);
		}
		return args.isNull(i) ? null : args.getString(i);
	}
}
