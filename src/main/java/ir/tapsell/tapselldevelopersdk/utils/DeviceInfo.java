package ir.tapsell.tapselldevelopersdk.utils;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
    /**
     * The device's name as a user knows it, such as "samsung SM-A515F".
     */
    public static String getDisplayText(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }
}
