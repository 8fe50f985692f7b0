/*
 * Handles a click on one tab of PagerSlidingTabStrip by moving the strip's pager to the page index
 * captured when the listener was made.
 */
package ir.tapsell.tapselldevelopersdk.ui.tab;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
