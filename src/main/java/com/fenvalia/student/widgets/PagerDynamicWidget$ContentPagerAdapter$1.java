/*
 * Click listener for a whole pager page: when the page's item has an id, it posts a
 * StatsCTAItemClicked carrying the item and its page position on the owning widget's bus; a click
 * on an item without an id does nothing.
 */
package com.fenvalia.student.widgets;

import android.view.View;

import com.fenvalia.student.events.StatsCTAItemClicked;
import com.fenvalia.student.model.gson.ViewBookItemGson;

class PagerDynamicWidget$ContentPagerAdapter$1 implements View.OnClickListener {
	private PagerDynamicWidget$ContentPagerAdapter adapter;
	private ViewBookItemGson item;
	private int position;

	PagerDynamicWidget$ContentPagerAdapter$1(
			PagerDynamicWidget$ContentPagerAdapter adapter,
			ViewBookItemGson item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (item.getId() == null) {
			return;
		}

		adapter.widget.bus.post(new StatsCTAItemClicked(item, position));
	}
}
