/*
 * Feeds the exit dialog's ViewPager from DialogExit's tab lists. It creates one page per title and
 * looks up the matching content one index later.
 */
package ir.brirenor.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class TabPagerAdapter extends FragmentPagerAdapter {
	final DialogExit dialog;
	public TabPagerAdapter(DialogExit activity,FragmentManager fm) {
		super(fm);
		this.dialog=activity;
	}

	@Override
	public Fragment getItem(int position) {
		// عنصر اول محتواها متن پيش از اولين "tab:" است
		return TabFragment.newInstance(dialog.tabContents.get(position+1));
	}

	@Override
	public int getCount() {
		return dialog.tabTitles.size();
	}
	
	/**
	 * @return تيتر هر تب
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		return dialog.tabTitles.get(position);
	}
}
