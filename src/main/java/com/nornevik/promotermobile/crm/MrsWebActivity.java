/*
 * Shows a full-screen WebView with JavaScript enabled that loads the URL from the launching
 * intent's URL extra and hands page handling to MrsWebViewClient.
 */
package com.nornevik.promotermobile.crm;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.nornevik.promotermobile.util.StringUtils;

public class MrsWebActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		// A missing extra gives an empty string rather than null.
		String url = StringUtils.valueOrDefault(getIntent().getStringExtra("URL"), "");
		
		webView.loadUrl(url);
		webView.setWebViewClient(new MrsWebViewClient(MrsWebActivity.this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
	}
}
