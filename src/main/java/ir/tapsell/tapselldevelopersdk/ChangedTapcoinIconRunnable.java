package ir.tapsell.tapselldevelopersdk;

import android.widget.ImageButton;

/**
 * Swaps the button icon to the changed state; View calls must run on the main thread, so post
 * this.
 */
class ChangedTapcoinIconRunnable implements Runnable {
	final FirstPage$10 owner;
	final ImageButton button;
	
	ChangedTapcoinIconRunnable(FirstPage$10 owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setImageResource(DrawableIds.changedtapcin);
	}
}
