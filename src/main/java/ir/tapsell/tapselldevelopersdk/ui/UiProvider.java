/*
 * Sets up the shared image loading and text styling used by the SDK's screens. The Context
 * constructor builds the default display options, puts them into the ImageLoader config and calls
 * init, so the show methods can use ImageLoader afterwards. Each show method builds its own
 * options from getDefaultDisplayOptions, adds a placeholder drawable used while loading, for an
 * empty URI and on failure, and then calls displayImage. The text-style methods load a font from
 * assets and apply a fixed size.
 */
package ir.tapsell.tapselldevelopersdk.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import ir.tapsell.tapselldevelopersdk.DrawableIds;
import ir.brirenor.NoProguard;

public class UiProvider implements NoProguard {

    /**
     * Holds the lazily created instance that getInstance returns; it is set once and reused after
     * that.
     */
    private static UiProvider _instance;

    private final static String TITLE_FONT = "fonts/Yekan.ttf";
    private final static float TITLE_TEXT_SIZE = 15;
    private final static String AWARD_FONT = "fonts/Yekan.ttf";
    private final static float AWARD_TEXT_SIZE = 10;
    /**
     * Only its theme is read, by getMainIconResId to pick the logo placeholder.
     */
    private UiConfig uiConfig;

    /**
     * Only creates a fresh UiConfig and does not touch ImageLoader, so the show methods rely on
     * ImageLoader having been set up elsewhere, for example by the Context constructor.
     */
    public UiProvider() {
        uiConfig = new UiConfig();
    }

    /**
     * Builds the default options, puts them into a config and passes that to ImageLoader.init before any
     * show method uses it.
     */
    public UiProvider(Context context) {
        DisplayImageOptions options =
                getDefaultDisplayOptions().build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(options)
                .build();

        ImageLoader.getInstance().init(config);

        setUiConfig(new UiConfig());
    }

    /**
     * A new builder is created on every call, so each caller can chain its own settings onto it.
     */
    public static DisplayImageOptions.Builder getDefaultDisplayOptions() {
        // The displayer fades each image in over 300 ms, but only when the image comes from the
        // network; images from disk or memory cache appear without animation.
        return new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300, true, false, false));
    }

    /**
     * Only the first call's context is used to build the instance and set up ImageLoader; later
     * calls return the same object and ignore their context.
     */
    public static UiProvider getInstance(Context context) {
        if (_instance == null)
            _instance = new UiProvider(context);

        return _instance;
    }

    public int getMainIconResId() {

        // Every theme value, including unknown ones, currently maps to the same logo drawable.
        switch (uiConfig.getTheme()) {
            case 1:
                return DrawableIds.logo_offerwall;
            case 2:
                return DrawableIds.logo_offerwall;
            default:
                return DrawableIds.logo_offerwall;
        }
    }

    private void setUiConfig(UiConfig uiConfig) {
        this.uiConfig = uiConfig;
    }

    public void setTitleTextStyle(TextView textView) {
        // The typeface is loaded from the view's own assets on each call rather than cached. The
        // text size is in scaled pixels, so a title is 15sp.
        Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(), TITLE_FONT);
        textView.setTypeface(tf);
        textView.setTextSize(TITLE_TEXT_SIZE);
    }

    public void setAwardTextStyle(TextView textView) {
        Typeface tf = Typeface.createFromAsset(textView.getContext().getAssets(), AWARD_FONT);
        textView.setTypeface(tf);
        textView.setTextSize(AWARD_TEXT_SIZE);
    }

    /**
     * A null ImageView is ignored without error. Otherwise the main logo stands in while loading,
     * for a null or empty imageId, and when loading fails.
     */
    public void showLogo(String imageId, ImageView imageView) {
        if (imageView != null) {
            DisplayImageOptions options =
                    getDefaultDisplayOptions()
                            .showImageOnLoading(getMainIconResId())
                            .showImageForEmptyUri(getMainIconResId())
                            .showImageOnFail(getMainIconResId())
                            .build();

            ImageLoader.getInstance().displayImage(imageId, imageView, options);
        }
    }

    /**
     * Works like showLogo but uses the galaxy drawable as the placeholder for all three cases.
     */
    public void showBeautifulLogo(String imageId, ImageView imageView) {
        if (imageView != null) {
            DisplayImageOptions options =
                    getDefaultDisplayOptions()
                            .showImageOnLoading(DrawableIds.galaxy)
                            .showImageForEmptyUri(DrawableIds.galaxy)
                            .showImageOnFail(DrawableIds.galaxy)
                            .build();

            ImageLoader.getInstance().displayImage(imageId, imageView, options);
        }
    }

    public void showDrawable(int drawableId, ImageView imageView) {
        if (imageView != null) {
            DisplayImageOptions options =
                    getDefaultDisplayOptions()
                            .showImageOnLoading(DrawableIds.galaxy)
                            .showImageForEmptyUri(DrawableIds.galaxy)
                            .showImageOnFail(DrawableIds.galaxy)
                            .build();

            ImageLoader.getInstance().displayImage("drawable://" + drawableId, imageView, options);
        }
    }

    /**
     * The caller picks the placeholder. drawableId is unboxed to an int when the options are
     * built, so it must not be null.
     */
    public void showLogoWithSpecificDefault(String imageId, ImageView imageView, Integer drawableId) {
        if (imageView != null) {
            DisplayImageOptions options =
                    getDefaultDisplayOptions()
                            .showImageOnLoading(drawableId)
                            .showImageForEmptyUri(drawableId)
                            .showImageOnFail(drawableId)
                            .build();

            ImageLoader.getInstance().displayImage(imageId, imageView, options);
        }
    }


}
