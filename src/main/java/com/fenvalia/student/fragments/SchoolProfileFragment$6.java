/*
 * Child-click handler for the sticker-price list that logs the tapped row and runs the action of
 * the matching cost item, using the data set captured when the list was populated.
 */
package com.fenvalia.student.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.model.gson.ViewBookItemGson;

import java.util.List;

class SchoolProfileFragment$6 implements ExpandableListView.OnChildClickListener {
    private SchoolProfileFragment fragment;
    private List dataSet;

	SchoolProfileFragment$6(SchoolProfileFragment fragment, List dataSet) {
        this.fragment = fragment;
		this.dataSet = dataSet;
	}


	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
	                            int groupPosition, int childPosition, long id)
	{
		// the first entry of the data set is the group header
		final String resName = ((SimpleRecyclerviewItemObject) dataSet.get(childPosition + 1)).getTitle();

        fragment.trackStickerPriceSubItem(resName);

		// Child 0 reads dataSet entry 1, child 1 reads entry 2, and so on; the entry's id selects
		// the cost item, and the entry's title replaces the item's title before the action runs,
		// so actions that show a title, such as the webView bar, show the row's label.
		String str = ((SimpleRecyclerviewItemObject) dataSet.get(childPosition + 1)).getId();
        ViewBookItemGson costData = fragment.schoolCost.getCostData().get(str);
		costData.setTitle(((SimpleRecyclerviewItemObject) dataSet.get(childPosition + 1)).getTitle());
        fragment.handleCardAction(costData);

		return false;
	}

}
