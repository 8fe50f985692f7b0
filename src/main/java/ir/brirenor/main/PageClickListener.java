package ir.brirenor.main;

import android.view.View;

import ir.brirenor.stores.StoreLinks;

/**
 * Opens the store link for the package of the clicked app item.
 */
class PageClickListener implements View.OnClickListener{
	final TabFragment frag;
	private final String store;
	PageClickListener(final TabFragment frag,final String store){
		this.frag=frag;
		this.store=store;
	}
	@Override
	public void onClick(View target) {
		StoreLinks.openLink(frag.getContext(),store);
	}
}
