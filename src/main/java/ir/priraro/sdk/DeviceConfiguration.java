/*
 * Holds device-level settings: flags for logging, banner click confirmation and location, two
 * interstitial background strings, and a map of file paths. Each path getter reads one fixed key
 * from FilePaths, so renaming a key means changing its getter as well.
 */
package ir.priraro.sdk;

import java.util.Map;

class DeviceConfiguration implements Mappable {
    boolean Logging;
    boolean BannerClickConfirmation;
    boolean Location;
    String InterstitialFSBG;
    String InterstitialBG;
    /**
     * Looked up by fixed key names; a getter returns null when its key has no entry in the map.
     */
    Map<String, String> FilePaths;

    boolean isBannerClickConfirmation() {
        return this.BannerClickConfirmation;
    }

    boolean isLogging() {
        return this.Logging;
    }

    public boolean isLocation() {
        return Location;
    }

    public String getInterstitialFSBG() {
        return InterstitialFSBG;
    }

    public String getInterstitialBG() {
        return InterstitialBG;
    }

    public String getMagnetLogoPath() {
        return FilePaths.get("MAGNET_LOGO_PATH");
    }

    public String getShowAdImagePath() {
        return FilePaths.get("SHOW_AD_IMAGE_PATH");
    }

    public String getCloseButtonPath() {
        return FilePaths.get("CLOSE_BUTTON_PATH");
    }

    public String getSoundIconPath() {
        return FilePaths.get("SOUND_ICON_PATH");
    }

    public String getMuteIconPath() {
        return FilePaths.get("MUTE_ICON_PATH");
    }

    public String getReplayButtonPath() {
        return FilePaths.get("REPLAY_BUTTON_PATH");
    }

    public String getBannerOverlayPortrait() {
        return FilePaths.get("BANNER_OVERLAY_PORTRAIT");
    }

    public String getBannerOverlayLandscape() {
        return FilePaths.get("BANNER_OVERLAY_LANDSCAPE");
    }
}
