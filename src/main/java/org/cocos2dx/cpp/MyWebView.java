package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the address of the intent extra "Url" in a WebView.
 */
public class MyWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("Url"));
	}
}
