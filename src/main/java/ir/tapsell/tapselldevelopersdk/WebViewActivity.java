/*
 * Shows a suggestion's target page in a JavaScript-enabled web view. The URL is the suggestion's
 * actionOnClick with the "WebView:::" prefix removed; it is logged, loaded, and a long toast shows
 * a loading text.
 */
package ir.tapsell.tapselldevelopersdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;
import ir.tapsell.tapselldevelopersdk.ui.utility.TapsellWebViewClient;
import ir.tapsell.tapselldevelopersdk.ui.utility.WebViewDefaultInterface;

public class WebViewActivity extends Activity
{
	private SuggestedCallToActionsItem	suggestion;
	private WebView	webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.web_view_layout);

		// The "suggestion" extra must be present, because its action string gives the URL.
		suggestion = (SuggestedCallToActionsItem) getIntent().getSerializableExtra("suggestion");

		webView = (WebView) findViewById(ViewIds.web_view);
		setupWebView();
		Log.d("WebView", suggestion.getActionOnClick().replace("WebView:::", ""));
		webView.loadUrl(suggestion.getActionOnClick().replace("WebView:::", ""));

		String loadingText = getString(StringIds.loading_web_view);
		Toast.makeText(this, loadingText, Toast.LENGTH_LONG).show();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void setupWebView()
	{
		// Page scripts can call WebViewDefaultInterface as "JSInterface", and TapsellWebViewClient
		// handles navigation.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBuiltInZoomControls(false);
		Object injectInterface = new WebViewDefaultInterface(this);
		webView.addJavascriptInterface(injectInterface, "JSInterface");
		WebViewClient client = new TapsellWebViewClient(this);
		webView.setWebViewClient(client);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 29 closes this activity; other results are ignored.
		if(requestCode == 29)
		{
			finish();
		}
	}
}
