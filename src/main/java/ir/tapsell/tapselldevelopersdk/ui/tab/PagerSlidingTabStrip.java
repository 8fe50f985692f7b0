/*
 * Shows one equal-width tab per page title of a ViewPager and draws a bar under the current tab.
 * setViewPager builds the tabs from the pager's adapter and gives each a click listener for its
 * index. It also attaches a page-change listener that receives the strip. onDraw places the bar
 * from currentPosition and currentPositionOffset, moving it part of the way towards the next tab
 * while a page is being dragged.
 */
package ir.tapsell.tapselldevelopersdk.ui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs, one for each page title of a ViewPager, with a bar under the current tab. A tap on
 * a tab selects its page, and paging moves the bar.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    final LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * The page the bar sits under; onDraw reads it with currentPositionOffset.
     */
    int currentPosition;
    /**
     * The fraction of the way from currentPosition to the next page, from 0 towards 1.
     */
    float currentPositionOffset;
    private final List<View> tabViews = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the scroll view's width, so few tabs still fill the row.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default; without this the bar would not be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF1E88E5);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new PageChangeForwarder(this));
        // Clears the old tabs, so calling this again rebuilds them instead of adding more.
        tabsContainer.removeAllViews();
        tabViews.clear();
        PagerAdapter adapter = pager.getAdapter();
        // The pager's adapter must be set before this call; getAdapter would return null.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1 gives every tab the same share of the row.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabViews.add(tab);
        }
    }

    public List<View> getTabViews() {
        return tabViews;
    }

    void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge, plus offset, comes to the start of the visible area;
            // an index with no tab does nothing.
            scrollTo(tab.getLeft() + offset, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null) {
            // Interpolates towards the next tab. With tabs at 0–100 and 100–200 and an offset of
            // 0.5, the bar spans 50–150.
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        // The bar is 6 px high along the bottom edge.
        canvas.drawRect(left, getHeight() - 6, right, getHeight(), indicatorPaint);
    }
}
