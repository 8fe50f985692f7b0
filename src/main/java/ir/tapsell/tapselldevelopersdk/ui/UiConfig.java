package ir.tapsell.tapselldevelopersdk.ui;

/**
 * The look the SDK's screens take; 0 is the default theme.
 */
public class UiConfig {
    private int theme;

    public int getTheme() {
        return theme;
    }
}
