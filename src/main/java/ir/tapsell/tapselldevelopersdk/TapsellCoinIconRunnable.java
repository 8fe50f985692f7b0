/*
 * Runnable that sets the held ImageButton's image to DrawableIds.tapsell_coin each time it runs.
 */
package ir.tapsell.tapselldevelopersdk;

import android.widget.ImageButton;

class TapsellCoinIconRunnable implements Runnable {
	final FirstPage owner;
	final ImageButton button;
	
	TapsellCoinIconRunnable(FirstPage owner, ImageButton button){
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void run() {
		button.setImageResource(DrawableIds.tapsell_coin);
	}
}
