/*
 * Draws a Movie frame by frame. setMovie resets the clock and asks for a new layout, and onMeasure
 * then sizes the view to the movie. onDraw picks the frame from elapsed uptime and invalidates the
 * view again, so the next frame follows on its own.
 */
package ir.brirenor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an animated GIF decoded as a Movie, redrawing it at the Movie's own pace.
 */
public class GifMovieView extends View {
	private Movie movie;
	private long movieStart;

	public GifMovieView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Movie draws only on a software layer.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
		movieStart = 0;
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			setMeasuredDimension(movie.width(), movie.height());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) return;
		long now = SystemClock.uptimeMillis();
		// A movieStart of 0 marks a fresh clock, so the first draw after setMovie starts at frame
		// time 0.
		if (movieStart == 0) movieStart = now;
		int duration = movie.duration();
		// The elapsed time wraps by the duration so the animation loops: 2500 ms into a 1000 ms
		// movie gives time 500, and a zero duration stays at 0.
		movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);
		movie.draw(canvas, 0, 0);
		invalidate();
	}
}
