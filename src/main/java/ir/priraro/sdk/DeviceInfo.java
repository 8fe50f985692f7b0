package ir.priraro.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

/**
 * The device's details that the platform gives without a permission; the IMEI, the pseudo id, the
 * SDK version and the UUID stay at their defaults.
 */
class DeviceInfo {
    float density;
    float pxWidth;
    float pxHeight;
    String imei;
    String deviceId;
    String deviceModel;
    int androidApiLevel;
    String packageName;
    String pseudoId;
    int magnetVersion;
    int appVersion;
    String uuid;

    DeviceInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        pxWidth = metrics.widthPixels;
        pxHeight = metrics.heightPixels;
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceModel = Build.MODEL;
        androidApiLevel = Build.VERSION.SDK_INT;
        packageName = context.getPackageName();
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            appVersion = 0;
        }
    }
}
