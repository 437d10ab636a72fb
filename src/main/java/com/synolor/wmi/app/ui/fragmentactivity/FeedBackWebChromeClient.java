/*
 * Watches page-load progress in FeedBackActivity's WebView. When loading finishes, it sends
 * message 1000 to the activity's handler.
 */
package com.synolor.wmi.app.ui.fragmentactivity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class FeedBackWebChromeClient extends WebChromeClient {
	final FeedBackActivity owner;

	FeedBackWebChromeClient(FeedBackActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			// Progress can reach 100 more than once, for example on reload or redirect, and each
			// time sends another message.
			owner.handler.sendEmptyMessage(1000);
		}
		super.onProgressChanged(view, newProgress);
	}
}
