/*
 * Configures a ShowcaseView through chained setters and attaches it to the activity's window. Each
 * setter passes straight to the view created in the constructor, so setters called after build
 * still change the shown overlay. build must be the last call.
 */
package ir.tapsell.tapselldevelopersdk.developer.showcaseview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sets up a ShowcaseView and puts it over the activity.
 */
public class ShowcaseBuilder {
    private final Activity activity;
    private final ShowcaseView showcaseView;

    public ShowcaseBuilder(Activity activity) {
        this.activity = activity;
        showcaseView = new ShowcaseView(activity);
    }

    public ShowcaseBuilder setTarget(ViewTarget target) {
        showcaseView.setTarget(target);
        return this;
    }

    public ShowcaseBuilder setContentText(int textResId) {
        showcaseView.setContentText(activity.getString(textResId));
        return this;
    }

    public ShowcaseBuilder setOnClickListener(View.OnClickListener listener) {
        showcaseView.setOnButtonClickListener(listener);
        return this;
    }

    /**
     * Adds the overlay to the decor view at full size, so it also covers any action bar. A second
     * call would throw because the view already has a parent.
     */
    public ShowcaseView build() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(showcaseView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return showcaseView;
    }
}
