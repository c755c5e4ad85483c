/*
 * Click listener for a page's call-to-action view that posts the same StatsCTAItemClicked event,
 * but only when the item has an id, an action and an action type; the checks run in order, so
 * getType is never called on a missing action.
 */
package com.fenvalia.student.widgets;

import android.view.View;

import com.fenvalia.student.events.StatsCTAItemClicked;
import com.fenvalia.student.model.gson.ViewBookItemGson;

class PagerDynamicWidget$ContentPagerAdapter$2 implements View.OnClickListener {
	private PagerDynamicWidget$ContentPagerAdapter adapter;
	private ViewBookItemGson item;
	private int position;

	PagerDynamicWidget$ContentPagerAdapter$2(
			PagerDynamicWidget$ContentPagerAdapter adapter,
			ViewBookItemGson item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (item.getId() == null || item.getAction() == null
				|| item.getAction().getType() == null) {
			return;
		}

		adapter.widget.bus.post(new StatsCTAItemClicked(item, position));
	}
}
