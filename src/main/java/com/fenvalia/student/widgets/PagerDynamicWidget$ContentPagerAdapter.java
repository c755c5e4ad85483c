/*
 * PagerAdapter for PagerDynamicWidget that builds one page per item in the list it was given,
 * filling the inflated layout through one of three SchoolStatsDynamicUtils populate methods chosen
 * by the item's style. Each page is tagged with its position, which the page-change listener uses
 * to find the page again, and gets two click listeners that post the item on the widget's bus.
 * destroyItem clears the page's two images and its children before taking it out of the container.
 */
package com.fenvalia.student.widgets;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.model.gson.ViewBookItemGson;
import com.fenvalia.student.utils.SchoolStatsDynamicUtils;

import java.util.List;

class PagerDynamicWidget$ContentPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;
	private List<ViewBookItemGson> items;
	/**
	 * Package-visible so the click listeners can reach the widget's bus.
	 */
	final PagerDynamicWidget widget;

	public PagerDynamicWidget$ContentPagerAdapter(PagerDynamicWidget widget,
			List<ViewBookItemGson> items, Activity context) {
		this.widget = widget;
		this.inflater = context.getLayoutInflater();
		this.items = items;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		// Inflated with no parent; the page joins the container only after its listeners are set.
		View view = inflater.inflate(
				R.layout.r_viewpager_control_item, null);

		ViewBookItemGson item = items.get(position);

		if (item != null) {

			// Any style other than 1, 2 or 3 leaves the layout unfilled; the widget's bind keeps
			// only those three styles.
			switch (item.getStyle()) {
			case 1:
				SchoolStatsDynamicUtils.populateSubtextItem(StudentApplication.getInstance()
						.getApplicationContext(), view, item);

				break;
			case 2:
				SchoolStatsDynamicUtils.populateDoubleStatItem(StudentApplication.getInstance()
						.getApplicationContext(), view, item);
				break;
			case 3:
				SchoolStatsDynamicUtils.populateSingleStatItem(StudentApplication.getInstance()
						.getApplicationContext(), view, item);
				break;
			}
		}

		// The tag is the boxed position, so findViewWithTag(position) in the page-change listener
		// matches it by equality.
		view.setTag(position);

		// a click on the page or on its call to action posts the item on the bus
		view.setOnClickListener(new PagerDynamicWidget$ContentPagerAdapter$1(this, item, position));

		View cta = view.findViewById(R.id.cta);

		cta.setOnClickListener(new PagerDynamicWidget$ContentPagerAdapter$2(this, item, position));

		container.addView(view);

		return view;

	}

	@Override
	public final void destroyItem(ViewGroup collection, int position, Object view) {

		// The object passed in is the page returned by instantiateItem, so the layout root must be
		// a ViewGroup for this cast.
		ViewGroup layout = (ViewGroup) view;

		// release the drawables of the page's images
		ImageView image = (ImageView) layout
				.findViewById(com.fenvalia.student.R.id.image);
		image.setImageDrawable(null);

		image = (ImageView) layout.findViewById(com.fenvalia.student.R.id.chart);
		image.setImageDrawable(null);

		layout.removeAllViewsInLayout();
		layout.removeAllViews();

		collection.removeView(layout);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public final int getCount() {
		// The count includes the two wrap-around copies the widget adds at each end.
		return items.size();
	}
}
