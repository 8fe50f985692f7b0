/*
 * Moves the host pager to page 1 when the disabled-suggestions button is pressed; the fragment's
 * activity must be a FirstPage.
 */
package ir.tapsell.tapselldevelopersdk.fragments;

import android.view.View;

import ir.tapsell.tapselldevelopersdk.FirstPage;

class CtaDisabledClickListener implements View.OnClickListener {
    final SuggestionsFragment fragment;

    CtaDisabledClickListener(SuggestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((FirstPage) fragment.getActivity()).getViewPager().setCurrentItem(1);
    }
}
