/*
 * Chrome client that passes WebView progress, title and JavaScript prompt events to an IXWebViewEx
 * host. Views of any other type get only the default WebChromeClient behaviour. Exceptions thrown
 * by the host are caught and printed, so a failing handler does not stop page loading.
 */
package com.ixbevan.crm.ui.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class IXWebChromeClient  extends WebChromeClient {

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if(view instanceof IXWebViewEx) {
			try{
				((IXWebViewEx)view).notifyPageChanged(view);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		try{
			if (view instanceof IXWebViewEx) {  
				((IXWebViewEx) view).notifyPageChanged(view);  
			}  
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override  
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {  
		boolean res = false;
		try{
			if(view instanceof IXWebViewEx) {
				res = ((IXWebViewEx)view).handleJsPrompt(view, url, message, defaultValue, result);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		// The || short-circuits: the default prompt handling runs only when the host did not
		// handle the prompt.
		return res || super.onJsPrompt(view, url, message, defaultValue, result);  
	}


}
