package ir.tapsell.tapselldevelopersdk.developer.showcaseview;

import android.graphics.Rect;
import android.view.View;

/**
 * The view a showcase step marks.
 */
public class ViewTarget {
    private final View view;
    private final boolean wholeView;

    /**
     * @param wholeView true to mark the view's whole bounds
     */
    public ViewTarget(View view, boolean wholeView) {
        this.view = view;
        this.wholeView = wholeView;
    }

    /**
     * The target's bounds in window coordinates: the whole view, or a square around its middle.
     */
    Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!wholeView) {
            int half = Math.min(bounds.width(), bounds.height()) / 2;
            bounds.set(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half, bounds.centerY() + half);
        }
        return bounds;
    }
}
