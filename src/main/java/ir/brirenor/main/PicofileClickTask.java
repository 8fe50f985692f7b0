/*
 * Replaces TextDownloadTask's download step so that the request carries the stored user agent. The
 * lines read are joined with newlines and trimmed, and any failure returns an empty string.
 */
package ir.brirenor.main;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.net.URL;

/**
 * A TextDownloadTask for links on the picofile.com host, which are fetched with the browser user
 * agent that initAppState stored under "user_agent".
 */
public class PicofileClickTask extends TextDownloadTask {
	public PicofileClickTask(Context context, String prefKey) {
		super(context, prefKey);
	}

	@Override
	protected String downloadText(String... urls) {
		BufferedReader reader = null;
		try {
			URLConnection connection = new URL(urls[0]).openConnection();
			// With no stored user_agent, the header is set to an empty string.
			connection.setRequestProperty("User-Agent", prefs.getString("user_agent", ""));
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			StringBuilder result = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a leading newline, so the final trim drops the extra one before
				// the first line.
				result.append("\n").append(line);
			}
			reader.close();
			return result.toString().trim();
		} catch (Exception e) {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception ignored) {
			}
			return "";
		}
	}
}
