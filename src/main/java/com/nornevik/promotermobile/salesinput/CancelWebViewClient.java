/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true stops the system from handling it.
 */
package com.nornevik.promotermobile.salesinput;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class CancelWebViewClient extends WebViewClient {

	final SalesInputCancelActivity activity;

	CancelWebViewClient(SalesInputCancelActivity activity1) {
		activity = activity1;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
		webview.loadUrl(s);
		return true;
	}
}
