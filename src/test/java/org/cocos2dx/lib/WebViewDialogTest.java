/*
 * Checks, under Robolectric, that a WebViewDialog built with a URL and a null third argument loads
 * that URL into a WebView with JavaScript on, and that its button dismisses the dialog.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {
	@Test
	public void showsThePageAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebViewDialog dialog = new WebViewDialog(activity, "https://localhost/notice.html", null);
		dialog.show();
		// The dialog's layout is the first child of the content frame: the WebView must sit at
		// index 1 and the close button at index 2, or these casts fail.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) content.getChildAt(1);
		assertEquals("https://localhost/notice.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		((Button) content.getChildAt(2)).performClick();
		assertFalse(dialog.isShowing());
	}
}
