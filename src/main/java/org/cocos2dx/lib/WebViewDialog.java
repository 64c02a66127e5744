/*
 * Shows a URL inside a full-screen dialog. onCreate builds a RelativeLayout with a grey background
 * image sized to the display. It then calls setUpWebView, which adds a WebView pushed 33dp down
 * and a white-tinted close button that dismisses the dialog, and finally installs the layout as
 * content. The inner WebViewClientImpl only logs page events and keeps link navigation inside the
 * WebView. setDialogSize offers a centred window at 90% of the display width and 80% of its
 * height.
 */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Full-screen dialog showing a web page in a WebView, with a close button.
 */
public class WebViewDialog extends Dialog {
	private final String mUrl;
	private WebView mWebView;
	private RelativeLayout mContent;
	private final WebViewDialogListener mListener;
	private WebViewClientImpl webViewClient;
	private final Context context;
	
	public WebViewDialog(Context context, String url, WebViewDialogListener listener) {
		// The full-screen, title-less theme makes the dialog cover the whole display; url and
		// listener are only stored here, and loading starts later from onCreate.
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		
		this.context = context;
		this.mUrl = url;
		this.mListener = listener;
	}
	/**
	 * Converts density-independent pixels to pixels, rounding half up by adding 0.5 before the int
	 * cast truncates: at density 1.5, 33dp gives 49.5 + 0.5 = 50 px; at density 2.0 it gives 66.5,
	 * truncated to 66.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * Adds views to mContent, so it must run after onCreate has created that layout; it also
	 * starts loading mUrl.
	 */
	private void setUpWebView() {
		 mWebView = new WebView(getContext());
		 
		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// The 33dp top margin leaves a strip above the page for the close button, which is added
		// after the WebView and so is drawn on top of it.
		layParams.setMargins(0, dip2px(getContext(),33), 0, 0);
		mContent.addView(mWebView,layParams);
		 
		Button closeBtn = new Button(getContext());
		Drawable d = getContext().getResources().getDrawable(android.R.drawable.ic_delete);
		// SRC_ATOP keeps the icon's shape but paints its visible pixels white.
		d.setColorFilter(Color.WHITE,PorterDuff.Mode.SRC_ATOP); 
		closeBtn.setBackgroundDrawable(d);
		 
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(  
				FrameLayout.LayoutParams.WRAP_CONTENT,  
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP);  
		mContent.addView(closeBtn,lp);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WebViewDialog.this.dismiss();
			}
		});
	
		webViewClient = new WebViewClientImpl();

		mWebView.setVerticalScrollBarEnabled(true);
		mWebView.setHorizontalScrollBarEnabled(true);
		mWebView.setWebViewClient(webViewClient);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.loadUrl(mUrl);
		
	}

	private class WebViewClientImpl extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			System.out.println("---WebViewDialog::onPageFinished" + url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			System.out.println("---WebViewDialog::onPageStarted" + url);
		}
		
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			System.out.println("---WebViewDialog::shouldOverrideUrlLoading" + url);
			return false;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			System.out.println("---WebViewDialog::onReceivedError");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCancelable(true);
		mContent = new RelativeLayout(getContext());
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		
		// Added first so it sits beneath the WebView and the close button, filling the area around
		// them with grey.
		ImageView iv = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(display.getWidth(), display.getHeight());
		iv.setLayoutParams(params);
		iv.setBackgroundColor(Color.rgb(145,145,145));
		mContent.addView(iv);
		setUpWebView();
		setContentView(mContent);
	}

	protected void setDialogSize() {
		int width = getWindow().getWindowManager().getDefaultDisplay()
				.getWidth();
		// For a 1080 px wide display, border is 1080 / 10 / 16 = 6 by integer division and the
		// width becomes 972; for a 1920 px high display the height becomes 1536.
		int border = width / 10 / 16;

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		params.x = border;
		params.width = width * 9 / 10;
		params.height = getWindow().getWindowManager().getDefaultDisplay().getHeight() * 8 / 10;
		getWindow().setAttributes(params);
		addContentView(mContent, params);

	}
	
	public interface WebViewDialogListener {
		public void onComplete(Bundle values);

		public void onCancel();
	}
}
