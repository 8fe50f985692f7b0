/*
 * A progress ring from 0 to 100 that fills clockwise from the top, with the percentage drawn in
 * its centre. setProgress clamps the value and asks for a redraw. onDraw sizes stroke and text
 * from the view's current size, so the ring scales with the layout.
 */
package ir.tapsell.tapselldevelopersdk.styledview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, with the percentage in its middle.
 */
public class DonutProgress extends View {
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..getMax(): 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(progress, getMax()));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is an eighth of the shorter side. The ring is inset by a whole stroke, and a
        // stroke is drawn centred on its path, so half a stroke of margin is left all round.
        float stroke = Math.min(getWidth(), getHeight()) / 8f;
        RectF ring = new RectF(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(0xFF2E7D32);
        // Starts at -90 degrees, the top, and sweeps 3.6 degrees per percent: 25 gives a 90-degree
        // arc.
        canvas.drawArc(ring, -90, 360f * progress / getMax(), false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(getHeight() / 4f);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size is a quarter of the height. For a 100 px view, the baseline is (100 + 25)
        // / 2.5 = 50, the centre.
        canvas.drawText(progress + "%", getWidth() / 2f, (getHeight() + paint.getTextSize()) / 2.5f, paint);
    }
}
