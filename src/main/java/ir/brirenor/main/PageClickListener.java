/*
 * Opens a link fixed at construction through StoreLinks, using the context of the owning
 * TabFragment.
 */
package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

class PageClickListener implements View.OnClickListener{
	final TabFragment frag;
	private final String link;
	PageClickListener(final TabFragment frag,final String link){
		this.frag=frag;
		this.link=link;
	}
	@Override
	public void onClick(View target) {
		StoreLinks.openLink(frag.getContext(),link);
	}
}
