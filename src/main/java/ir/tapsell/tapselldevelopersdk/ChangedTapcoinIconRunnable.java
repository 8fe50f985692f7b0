/*
 * Runnable that sets the held ImageButton's image to DrawableIds.changedtapcin each time it runs.
 */
package ir.tapsell.tapselldevelopersdk;

import android.widget.ImageButton;

class ChangedTapcoinIconRunnable implements Runnable {
	final FirstPage owner;
	final ImageButton button;
	
	ChangedTapcoinIconRunnable(FirstPage owner, ImageButton button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setImageResource(DrawableIds.changedtapcin);
	}
}
