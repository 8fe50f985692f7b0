package ir.brirenor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.brirenor.stores.StoreLinks;

/**
 * The ad screen. A popup ad (isPopup) shows like DialogExit's popups; a direct ad (isDirect) or a
 * tapped notification (isNotif) opens its package at once, reports its code and closes.
 */
public class MyActivity extends Activity {

	/**
	 * Filled by PopupAdTask before it starts this activity, and cleared after one popup.
	 */
	public static Movie movie = null;
	public static Bitmap image = null;

	String link;
	String trackingCode;
	private boolean notCancelable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		link = intent.getStringExtra("pn");
		if (intent.getBooleanExtra("isPopup", false)) {
			trackingCode = intent.getStringExtra("hc");
			notCancelable = intent.getBooleanExtra("nc", false);
			showPopup(intent);
			StoreLinks.trackViewClick(this, intent.getStringExtra("hs"));
		} else {
			// A direct ad has only its hs code, a notification its hc code.
			trackingCode = intent.getStringExtra(intent.getBooleanExtra("isDirect", false) ? "hs" : "hc");
			StoreLinks.openLink(this, link);
			StoreLinks.trackViewClick(this, trackingCode);
			finish();
		}
	}

	/**
	 * Type 0 is the text popup, 1 the full-screen media popup without texts, 2 the image popup.
	 * As in DialogExit, another type sets no content view.
	 */
	private void showPopup(Intent intent) {
		int type = intent.getIntExtra("type", 0);
		int[][] ids = {
				{LayoutIds.popup1, ViewIds.p1btnClose, ViewIds.p1btnCancel, ViewIds.p1btnOK, ViewIds.p1GifMovieView1, ViewIds.p1ImageView1, ViewIds.p1TextView1, ViewIds.p1TextView2},
				{LayoutIds.popup2, ViewIds.p2btnClose, ViewIds.p2btnCancel, ViewIds.p2btnOK, ViewIds.p2GifMovieView1, ViewIds.p2ImageView1},
				{LayoutIds.popup3, ViewIds.p3btnClose, ViewIds.p3btnCancel, ViewIds.p3btnOK, ViewIds.p3GifMovieView1, ViewIds.p3ImageView1, ViewIds.p3TextView1, ViewIds.p3TextView2}};
		View.OnClickListener[][] listeners = {
				{new CloseClickListener(this), new CancelClickListener(this), new ConfirmCloseClickListener(this)},
				{new DismissClickListener(this), new NoThanksClickListener(this), new SaveCloseClickListener(this)},
				{new BackClickListener(this), new OkClickListener(this), new SaveDismissClickListener(this)}};
		if (type < 0 || type > 2) return;
		if (type == 1) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(ids[type][0]);
		Typeface typeface = Typeface.createFromAsset(getAssets(), "DroidNaskh-Regular.ttf");
		View close = findViewById(ids[type][1]);
		close.setOnClickListener(listeners[type][0]);
		String negative = intent.getStringExtra("negative");
		String positive = intent.getStringExtra("positive");
		Button cancel = (Button) findViewById(ids[type][2]);
		cancel.setText(negative);
		cancel.setOnClickListener(listeners[type][1]);
		// An empty negative text hides cancel and shows close, and an empty positive hides OK.
		if (negative.equals("")) {
			cancel.setVisibility(View.GONE);
			close.setVisibility(View.VISIBLE);
		}
		Button ok = (Button) findViewById(ids[type][3]);
		ok.setText(positive);
		ok.setOnClickListener(listeners[type][2]);
		if (positive.equals("")) {
			ok.setVisibility(View.GONE);
		}
		cancel.setTypeface(typeface);
		ok.setTypeface(typeface);
		if (ids[type].length > 6) {
			TextView title = (TextView) findViewById(ids[type][6]);
			TextView content = (TextView) findViewById(ids[type][7]);
			title.setText(intent.getStringExtra("title"));
			content.setText(intent.getStringExtra("content"));
			title.setTypeface(typeface);
			content.setTypeface(typeface);
		}
		if (movie != null) {
			GifMovieView gif = (GifMovieView) findViewById(ids[type][4]);
			gif.setVisibility(View.VISIBLE);
			gif.setMovie(movie);
		}
		if (image != null) {
			ImageView imageView = (ImageView) findViewById(ids[type][5]);
			imageView.setImageBitmap(image);
			imageView.setVisibility(View.VISIBLE);
		}
		movie = null;
		image = null;
	}

	/**
	 * The media's android:onClick in the popup layouts: opens the link, reports the click, closes.
	 */
	public void onContentClick(View target) {
		StoreLinks.openLink(this, link);
		StoreLinks.trackViewClick(this, trackingCode);
		finish();
	}

	@Override
	public void onBackPressed() {
		// A popup with nc set ignores Back.
		if (!notCancelable) {
			super.onBackPressed();
		}
	}
}
