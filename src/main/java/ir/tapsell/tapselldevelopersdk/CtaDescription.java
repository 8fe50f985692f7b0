/*
 * Shows a call-to-action description screen for an ad suggestion. The HTML from the launching
 * intent's "html" extra is wrapped in a right-to-left page that uses a bundled font, written to a
 * file named tmp_html in the app's files directory, and loaded into a WebView. The "title" and
 * "award" extras fill two text views, and the button is wired to a CtaDescriptionClickListener
 * bound to this activity. writeTmpHtml has to run before loadUrl(getTmpHtmlUrl()), because the
 * WebView reads the file that the write has just produced.
 */
package ir.tapsell.tapselldevelopersdk;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ir.tapsell.tapselldevelopersdk.developer.models.SuggestedCallToActionsItem;

import java.io.File;
import java.io.FileOutputStream;

public class CtaDescription extends DataErrorActivity {

    SuggestedCallToActionsItem suggestion;

    /**
     * @return url of tmp html string as local file uri
     */
    public String getTmpHtmlUrl() {
        // Stays null and is returned as null if resolving the files directory throws.
        String filePath = null;
        try {
            File filesDir = getFilesDir();
            // Prefixes the absolute path of tmp_html in the files directory with a file scheme, so
            // the WebView can load it as a URL.
            filePath = "file:///" + new File(filesDir.getPath() + File.separator + "tmp_html").getPath();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return filePath;
    }

    /**
     * write tmp_html file in data directory
     *
     * @param str html string to write in file
     */
    public void writeTmpHtml(String str) {
        try {
            File filesDir = getFilesDir();
            File f = new File(filesDir.getPath() + File.separator + "tmp_html");
            // createNewFile does nothing when the file exists; the FileOutputStream below
            // truncates it anyway, so each call replaces the previous page.
            f.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(f);
            // getBytes uses the platform default charset, which on Android is UTF-8, matching the
            // encoding set on the WebView before loading.
            fileOutputStream.write(str.getBytes());

            fileOutputStream.close();
        } catch (Exception e) {
            // Errors are only printed, and the WebView then loads whatever tmp_html already holds,
            // if anything.
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.ctadescription);

        WebView webView = (WebView) findViewById(ViewIds.webview);

        // A missing "html" extra is concatenated as the text "null" inside the body.
        writeTmpHtml("<html>\n" +
                "<head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: Yekan;\n" +
                "    src: url(\"file:///android_asset/fonts/Yekan.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: Yekan;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify; direction: rtl;\n" +
                "}\n" +
                "</style>\n" +
                "</head>\n" +
                "<body>\n" +
                getIntent().getStringExtra("html")+
                "</body>\n" +
                "</html>");

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl(getTmpHtmlUrl());

        TextView title = (TextView) findViewById(ViewIds.title);
        TextView award = (TextView) findViewById(ViewIds.award);
        title.setText(getIntent().getStringExtra("title"));
        award.setText(getIntent().getStringExtra("award"));

        Button doit = (Button) findViewById(ViewIds.doit);
        doit.setOnClickListener(new CtaDescriptionClickListener(this));
    }


}
