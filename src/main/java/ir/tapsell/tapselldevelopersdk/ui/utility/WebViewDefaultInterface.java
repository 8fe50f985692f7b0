package ir.tapsell.tapselldevelopersdk.ui.utility;

import android.app.Activity;
import android.webkit.JavascriptInterface;

/**
 * The "JSInterface" object a page's script calls: it can close the page it is shown in.
 */
public class WebViewDefaultInterface {
    private final Activity activity;

    public WebViewDefaultInterface(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }
}
