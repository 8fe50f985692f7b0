/*
 * Listens to the ViewPager for PagerSlidingTabStrip. It keeps the strip's current position, offset
 * and scroll in step with paging, then passes each event on to the strip's delegate listener when
 * one is set.
 */
package ir.tapsell.tapselldevelopersdk.ui.tab;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip strip;

    PageChangeForwarder(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once paging settles, the strip snaps to the current tab with no extra offset.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        strip.currentPosition = position;
        strip.currentPositionOffset = positionOffset;

        // The extra scroll is the page offset times the current tab's width; for example, an
        // offset of 0.5 on a 200px tab scrolls 100px past that tab's start.
        strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));

        // Requests a redraw so the strip is drawn again from the updated position and offset.
        strip.invalidate();

        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (strip.delegatePageListener != null) {
            strip.delegatePageListener.onPageSelected(position);
        }
    }
}
