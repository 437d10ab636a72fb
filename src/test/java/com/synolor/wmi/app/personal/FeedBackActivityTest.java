/*
 * Drives the feedback screen through its web page's JavaScript bridge and checks both the toast
 * and what reaches the test server. Each test signs in, builds the activity and then calls the
 * bridge's submit method by reflection, just as the page's button would. A non-empty message is
 * stored and closes the screen. An empty one leaves the screen open and sends nothing.
 */
package com.synolor.wmi.app.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.synolor.wmi.app.R;
import com.synolor.wmi.app.ui.fragmentactivity.FeedBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Scanner;

/** The feedback page's AndroidWebView.submit(msg) sends mobileFeedBackService.feedBack. */
public class FeedBackActivityTest extends PersonalTestCase {
	private FeedBackActivity activity;

	@Before
	public void open() {
		logIn();
		// setup() takes the activity through create, start and resume, so the web view has already
		// loaded its page when a test submits.
		activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	/** What the page's submit button does: AndroidWebView.submit(text of the text area). */
	private void submit(String message) throws Exception {
		WebView webView = activity.findViewById(R.id.webView);
		String url = shadowOf(webView).getLastLoadedUrl();
		// The asset name is the last path segment of the loaded URL. The "\\A" delimiter makes
		// next() return the whole file as a single token.
		String page = new Scanner(activity.getAssets().open(url.substring(url.lastIndexOf('/') + 1)), "UTF-8")
				.useDelimiter("\\A").next();
		assertTrue(page.contains("AndroidWebView.submit("));
		Object bridge = shadowOf(webView).getJavascriptInterface("AndroidWebView");
		Method send = bridge.getClass().getMethod("submit", String.class);
		// Lets the call go through even when the bridge class itself is not public.
		send.setAccessible(true);
		send.invoke(bridge, message);
	}

	@Test
	public void feedbackIsSentAndTheScreenCloses() throws Exception {
		submit("希望增加夜间模式");
		waitFor(activity::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		// The stored message is only checked to start with the login and end with the text, each
		// joined by "|"; whatever sits between them is left unchecked.
		assertTrue(server.feedback.messages().get(0).startsWith(LOGIN + "|"));
		assertTrue(server.feedback.messages().get(0).endsWith("|希望增加夜间模式"));
	}

	@Test
	public void emptyFeedbackIsRefused() throws Exception {
		submit("");
		waitFor(() -> "反馈内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
		assertTrue(server.feedback.messages().isEmpty());
	}
}
