package ir.tapsell.tapselldevelopersdk.ui.utility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps web links in the web view and hands any other link (a store or app link) to the app that
 * opens it, with request code 29, on whose return the page finishes.
 */
public class TapsellWebViewClient extends WebViewClient {
    private final Activity activity;

    public TapsellWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://"))
            return false;
        try {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 29);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
