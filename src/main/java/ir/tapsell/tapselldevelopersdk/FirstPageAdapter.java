/*
 * Pager adapter that serves fragments straight from the list it was given, with two page titles
 * chosen by position.
 */
package ir.tapsell.tapselldevelopersdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FirstPageAdapter extends FragmentPagerAdapter {
	final FirstPage firstPage;
	List<Fragment> fragments;

	/**
	 * The list is stored as given, not copied, so later changes to the caller's list change what
	 * the pager shows.
	 */
	public FirstPageAdapter(FirstPage firstPage, FragmentManager fm, List fragmentList) {
		super(fm);		
		this.firstPage = firstPage;
		this.fragments = fragmentList;
		// A null list fails here, at construction, so getCount and getItem never see null.
		if (this.fragments == null)
			throw new NullPointerException("fragment list cannot be null");
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// A position outside the list makes List.get throw.
		return fragments.get(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Only position 0 gets ctalist_title. Every other position gets market_title, so a third
		// fragment at position 2 would reuse the market title.
		if (position == 0) {
			return firstPage.getString(StringIds.ctalist_title);
		} else {
			return firstPage.getString(StringIds.market_title);
		}
	}

}
