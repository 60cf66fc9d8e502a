/*
 * Shows a web page in a full-screen WebView inside this activity. openWebView starts it with the
 * URL in the ".url" extra, and onCreate builds the view, attaches clients and the "JCB" script
 * bridge, and loads the URL with a user-agent header. With no network it shows a dialog instead
 * and finishes when that is confirmed. The page ends the activity through JsInterface, which sets
 * RESULT_OK or RESULT_CANCELED and notifies resultCallback; the back button always reports
 * CANCELED.
 */
package com.application.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.application.common.exceptions.AppError;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.Log;
import unnamed.NetworkUtils;
import unnamed.PurchaseCallback;
import unnamed.ResourceIds;
import unnamed.UserAgent;

public class WebViewActivity extends AppCompatActivity {

	/**
	 * Optional listener that other code in the package may set; every use checks it for null, and
	 * it receives CANCELED or onSuccess once per close.
	 */
	PurchaseCallback resultCallback = null;

	@Override
	public void onBackPressed() {

		if (resultCallback != null) {
			resultCallback.onError(new AppError("CANCELED"));
		}

		this.setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * Returns false when the context is null or startActivity throws, and true once the activity
	 * has been requested.
	 */
	public static boolean openWebView(final Context context, final String url) {

		String.format("openWebView: url=%s --- context=%s", url, context);

		if (context == null) {
			Log.logError(TAG, "openWebView: FATAL ERROR! context is null");
			return false;
		}

		Intent intent = new Intent(context, WebViewActivity.class);

		intent.putExtra(WebViewActivity.params.url, url);
		// The window title extra is always null from this entry point.
		intent.putExtra(WebViewActivity.params.windowTitle, (String) null);

		try {
			context.startActivity(intent);
		} catch (Exception e) {
			Log.logError(TAG, String.format("openWebView: FATAL ERROR! %s", e.getMessage()));
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(ResourceIds.layout.activity_webview);

		// createWebView returns null when WebView construction throws, for example when no WebView
		// implementation is available, so the activity reports this and closes.
		final WebView webview = createWebView(this);
		if (webview == null) {
			Log.logError(TAG, "onCreate(): FATAL ERROR: unable to instantiate the webview!");
			String errMsg = getString(ResourceIds.string.webview_not_installed);
			ConfirmDialog.makeText(this.getBaseContext(), errMsg, Toast.LENGTH_LONG).show();

			finish();
			return;
		}

		final FrameLayout container = findViewById(ResourceIds.id.webview_main_container);
		container.addView(webview);

		final WebChromeClient chromeClient = new ConsoleChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int progress) {

				// WebView progress runs from 0 to 100 while Activity.setProgress expects 0 to
				// 10000, so 50 becomes 5000.
				WebViewActivity.this.setProgress(progress * 100);

				if (progress == 100) {
					String.format("onLoadCompleted: url=%s", view.getUrl());
				}
			}
		};

		webview.clearView();

		final WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);

		settings.setUserAgentString(UserAgent.getInstance(webview.getContext()).getUserAgent());
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		settings.setUseWideViewPort(true);
		// Page scripts reach the JsInterface methods under this name, for example
		// JCB.finishActivityEx(0).
		webview.addJavascriptInterface(new JsInterface(), "JCB");

		webview.setWebViewClient(
				new WebViewClient() {
					@Override
					public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
						super.onReceivedError(view, request, error);

						Log.logError(TAG, "onReceivedError()");
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, final String url) {
						String.format("Processing webview url click... %s", url);
						// Returning false lets the WebView load every clicked link itself.
						return false;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						super.onPageFinished(view, url);
					}

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
						Log.logError(TAG, "onReceivedSslError ERROR: error:" + error);
						error.getPrimaryError();
					}
				});

		webview.setWebChromeClient(chromeClient);

		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();


		final String windowTitle = this.getIntent().getStringExtra(params.windowTitle);
		final String url = this.getIntent().getStringExtra(params.url);

		String.format("onCreate(): windowTitle=%s, url=%s", windowTitle, url);

		// The network check comes after the view is fully set up; when offline, the view is hidden
		// and no URL is loaded.
		if (!NetworkUtils.isNetworkAvailable(this)) {

			webview.setVisibility(View.GONE);

			ConfirmDialog.show(this,
					"",
					getString(ResourceIds.string.no_connection),
					0,
					new ConfirmCallback() {
						@Override
						public void onConfirm(final Object arg) {
							WebViewActivity.this.finish();
						}
					});
			return;
		}

		final Map<String, String> headers = new HashMap<>();
		// The header is passed only with this initial load.
		headers.put("xUA", UserAgent.getInstance(this).getUserAgent());

		webview.loadUrl(AppUtils.resolveUrl(url), headers);
	}

	/**
	 * Creates a WebView object.
	 */
	@SuppressWarnings("deprecation")
	private static WebView createWebView(final Context context) {
		WebView webview = null;

		try {
			webview = new WebView(context);

			// Software rendering is requested wherever the API level offers layer types, which is
			// API 11 and up.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
				webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}

			webview.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return webview;
	}

	static final String TAG = WebViewActivity.class.getSimpleName();

	/**
	 * Extra keys shared by openWebView, which writes them, and onCreate, which reads them.
	 */
	private static interface params {
		final String url = ".url";
		final String windowTitle = ".windowTitle";
	}

	public final class JsInterface {
		@JavascriptInterface
		public final void finishActivity() {
			finish();
		}

		/**
		 * @param method 0: cancel, any other value: completed
		 */
		@JavascriptInterface
		public final void finishActivityEx(final int method) {

			String.format("finishActivityEx: resultCode=%d", method);

			// RESULT_CANCELED is 0, so method 0 reports a cancel; any other value, such as 1, sets
			// RESULT_OK and calls onSuccess.
			if (method == RESULT_CANCELED) {
				if (resultCallback != null) {
					resultCallback.onError(new AppError("CANCELED"));
				}
				WebViewActivity.this.setResult(Activity.RESULT_CANCELED);
			} else {
				WebViewActivity.this.setResult(Activity.RESULT_OK);
				if (resultCallback != null) {
					resultCallback.onSuccess();
				}
			}
			finish();
		}
	}

	class ConsoleChromeClient extends WebChromeClient {

		private final String tag = ConsoleChromeClient.class.getSimpleName();

		@Override
		public boolean onConsoleMessage(ConsoleMessage cm) {
			String.format("%s @ %d: %s", cm.message(), cm.lineNumber(), cm.sourceId());

			// Returning true marks each console message as handled.
			return true;
		}
	}
}
