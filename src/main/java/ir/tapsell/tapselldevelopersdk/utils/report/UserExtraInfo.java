/*
 * Builds, on each getInstance call, a new snapshot of the device and app: the secure Android ID,
 * the model, the API level, the package name and the app's version code.
 */
package ir.tapsell.tapselldevelopersdk.utils.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The device's details sent in request bodies.
 */
public class UserExtraInfo {
    String deviceId;
    String deviceModel;
    int androidApiLevel;
    String packageName;
    int appVersion;

    public static UserExtraInfo getInstance(Context context) {
        UserExtraInfo info = new UserExtraInfo();
        info.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.deviceModel = Build.MODEL;
        info.androidApiLevel = Build.VERSION.SDK_INT;
        info.packageName = context.getPackageName();
        try {
            // Any failure while reading the package info, not only a missing package, leaves
            // appVersion at 0 instead of failing the whole snapshot.
            info.appVersion = context.getPackageManager().getPackageInfo(info.packageName, 0).versionCode;
        } catch (Exception e) {
            info.appVersion = 0;
        }
        return info;
    }
}
