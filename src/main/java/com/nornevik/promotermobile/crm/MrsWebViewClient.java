/*
 * Keeps navigation inside the WebView: each link loads into the same view, and returning true
 * stops an external browser from opening.
 */
package com.nornevik.promotermobile.crm;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 会员网站的链接在本WebView中打开
 */
final class MrsWebViewClient extends WebViewClient {

	final MrsWebActivity activity;

	MrsWebViewClient(MrsWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
