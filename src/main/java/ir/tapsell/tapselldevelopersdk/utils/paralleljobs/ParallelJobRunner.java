/*
 * Scans, on a new background thread, the offer keys AppSettings keeps with a package name each,
 * and marks an offer done once the package manager finds its package installed; start returns at
 * once and gives no signal when the scan ends.
 */
package ir.tapsell.tapselldevelopersdk.utils.paralleljobs;

import android.content.Context;
import android.content.pm.PackageManager;

import ir.tapsell.tapselldevelopersdk.utils.AppSettings;

import java.util.Map;

/**
 * Started beside each suggestions request: marks done each offer whose package, saved by
 * savePackageToCheck, is now installed.
 */
public class ParallelJobRunner {
    public static void start(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppSettings settings = AppSettings.getInstance(context);
                for (Map.Entry<String, String> entry : settings.getPackagesToCheck().entrySet()) {
                    try {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, so the mark below is reached only for installed packages; the
                        // empty catch just moves on to the next entry.
                        context.getPackageManager().getPackageInfo(entry.getValue(), 0);
                        settings.markSuggestionDone(entry.getKey());
                    } catch (PackageManager.NameNotFoundException notInstalled) {
                    }
                }
            }
        }).start();
    }
}
