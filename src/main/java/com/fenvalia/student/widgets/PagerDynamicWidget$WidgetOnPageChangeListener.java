/*
 * Page-change listener for PagerDynamicWidget: while a page scrolls it fades that page's
 * call-to-action view, and when a page is selected it updates the counter and sends the dummy edge
 * pages to the real page they copy, so the pager loops.
 */
package com.fenvalia.student.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvalia.student.R;

public class PagerDynamicWidget$WidgetOnPageChangeListener implements
		ViewPager.OnPageChangeListener {

	private PagerDynamicWidget widget;

	public PagerDynamicWidget$WidgetOnPageChangeListener(
			PagerDynamicWidget widget) {
		this.widget = widget;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (widget.pager.findViewWithTag(position) != null) {
			View cta = widget.pager.findViewWithTag(position).findViewById(
					R.id.cta);
			if (cta != null) {
				if (positionOffset > 0 && positionOffset < 0.3f) {

					// we want to fade out pretty quickly
					float ratio = (0.3f - positionOffset);
					// Offset 0.1 gives (0.3 - 0.1) * 3.3 = 0.66; near 0.3 the alpha nears 0, and
					// past 0.3 it is left as it is.
					cta.setAlpha((float) (ratio * 3.3));

				} else if (positionOffset == 0) {
					// Back at rest, the view fades to full opacity over 400 ms.
					cta.animate().alpha(1f).setDuration(400);
				}
			}
		}
	}

	@Override
	public final void onPageSelected(int position) {

		// Change the counter
		widget.counter.setText(String.format("%d/%d", position,
				widget.getCount() - 2));

		/**
		 * The first and last pages are dummies: jump to the real page
		 * that they duplicate.
		 */
		if (position == widget.items.size() - 1) {
			// With items A, B, C stored as C, A, B, C, A (size 5), position 4 jumps to 1 and
			// position 0 to 3, without animation.
			widget.pager.setCurrentItem(1, false);
		} else if (position == 0) {
			widget.pager.setCurrentItem(widget.items.size() - 2, false);
		} else {
			widget.pager.setCurrentItem(position, false);
		}

	}

}
