/*
 * Click listener that starts the tutorial only when loaded suggestions exist. Otherwise it shows a
 * long toast saying the item cannot be shown.
 */
package ir.tapsell.tapselldevelopersdk;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class FirstPageShowClickListener implements OnClickListener {
	final FirstPage page;
	
	FirstPageShowClickListener(FirstPage page){
		this.page = page;
	}
	
	@Override
	public void onClick(View view) {
		// The null check runs first, so the size calls never run on missing suggestions. The
		// tutorial needs at least one suggestion and at least one available product item. If
		// either list is empty, the toast is shown.
		if (page.suggestions != null && page.suggestions.getSuggestions().size() > 0 && page.suggestions.getAvailableProductItems().size() > 0) {
			page.showTutorial();
		} else {
			Toast.makeText(page, page.getString(StringIds.cannot_be_shown), Toast.LENGTH_LONG).show();
		}
	}

}
