/*
 * A full-screen overlay that dims the activity, draws a ring around a target view and shows
 * centred text with one button. onDraw paints the translucent layer and then the ring. The ring's
 * bounds come from ViewTarget in window coordinates and are shifted into this view's own
 * coordinates. setStyle replaces the default colours from a style resource, and the button's click
 * listener is set through ShowcaseBuilder.
 */
package ir.tapsell.tapselldevelopersdk.developer.showcaseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * An overlay over the whole activity that darkens it, rings the target view, shows a text about it
 * and a button that goes on to the next step.
 */
public class ShowcaseView extends RelativeLayout {
    private final TextView contentText;
    private final Button button;
    private final Paint overlayPaint = new Paint();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewTarget target;

    ShowcaseView(Context context) {
        super(context);
        // A ViewGroup skips onDraw by default; without this no dimming or ring would appear.
        setWillNotDraw(false);
        // Being clickable makes the overlay consume touches, so the views under it cannot be
        // tapped while it shows.
        setClickable(true);
        // Black with alpha 0xCC, i.e. 204 of 255, so about 80% opaque.
        overlayPaint.setColor(0xCC000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        ringPaint.setColor(Color.WHITE);
        contentText = new TextView(context);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(18);
        contentText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(CENTER_IN_PARENT);
        addView(contentText, textParams);
        button = new Button(context);
        // No layout rule is given, so the button sits at the top left until setButtonPosition
        // moves it.
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTarget(ViewTarget target) {
        this.target = target;
        // Redraws so the ring moves to the new target at once.
        invalidate();
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public CharSequence getContentText() {
        return contentText.getText();
    }

    public void setButtonText(String text) {
        button.setText(text);
    }

    public void setButtonPosition(LayoutParams params) {
        button.setLayoutParams(params);
    }

    void setOnButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * Takes the overlay colour (android:background) and the text colour (android:textColor) of the
     * style.
     */
    public void setStyle(int styleResId) {
        // Index 0 of the result is textColor and index 1 is background, matching the getColor
        // calls below; reordering the array would swap them.
        TypedArray colors = getContext().obtainStyledAttributes(styleResId,
                new int[]{android.R.attr.textColor, android.R.attr.background});
        contentText.setTextColor(colors.getColor(0, Color.WHITE));
        // The ring takes the text colour, not a colour of its own.
        ringPaint.setColor(colors.getColor(0, Color.WHITE));
        overlayPaint.setColor(colors.getColor(1, 0xCC000000));
        // TypedArray must be recycled once read; it cannot be used after this.
        colors.recycle();
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
        if (target != null) {
            Rect bounds = target.getBounds();
            int[] origin = new int[2];
            getLocationInWindow(origin);
            // Subtracts the overlay's own window position, turning the target's window coordinates
            // into this view's drawing coordinates.
            bounds.offset(-origin[0], -origin[1]);
            // The radius is half the longer side plus 8 px: a 100×60 target gets a radius of 58.
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(),
                    Math.max(bounds.width(), bounds.height()) / 2f + 8, ringPaint);
        }
    }
}
