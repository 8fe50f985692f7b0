/*
 * Builds a scrolling vertical list of TextViews from the text given to newInstance. The text
 * travels in the fragment's arguments under "content", so it comes back when the fragment is
 * recreated. Each item's tap goes to a PageClickListener that holds its trimmed line.
 */
package ir.brirenor.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One exit-page tab: each non-blank line of the tab's text is an app item, and a tap opens it as a
 * link.
 */
public class TabFragment extends Fragment {

	public static TabFragment newInstance(String content) {
		TabFragment fragment = new TabFragment();
		Bundle args = new Bundle();
		args.putString("content", content);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout list = new LinearLayout(getContext());
		list.setOrientation(LinearLayout.VERTICAL);
		// For "a\n\n b " the split gives three lines: the blank one is skipped, and " b " becomes
		// the item "b".
		for (String line : getArguments().getString("content").split("\n")) {
			if (line.trim().length() == 0) continue;
			TextView item = new TextView(getContext());
			item.setText(line.trim());
			item.setTextSize(18);
			item.setPadding(16, 16, 16, 16);
			item.setOnClickListener(new PageClickListener(this, line.trim()));
			list.addView(item);
		}
		ScrollView scroll = new ScrollView(getContext());
		scroll.addView(list);
		return scroll;
	}
}
