/*
 * Page listener for the dynamic stat pager; only page selection is handled, and the other two
 * callbacks are empty.
 */
package com.fenvalia.student.fragments;

import android.support.v4.view.ViewPager;

class SchoolProfileFragment$7 implements ViewPager.OnPageChangeListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$7(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public final void onPageScrollStateChanged(final int state)
	{
	}

	@Override
	public final void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public final void onPageSelected(final int position)
	{
        // A selected card is logged only when the pager has an item at that position, but the
        // position is always saved so that onResume can restore it.
        if (fragment.dynamicPager.getItem(position) != null)
		{
            fragment.trackStatCardSwipe(position, fragment.dynamicPager.getItem(position));
		}
        fragment.savedPagerPosition = position;
	}
}
