/*
 * Group-click handler for the sticker-price list that resizes the list for the coming toggle and
 * logs opening and closing; returning false leaves the expand or collapse itself to the list.
 */
package com.fenvalia.student.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import timber.log.Timber;

class SchoolProfileFragment$5 implements ExpandableListView.OnGroupClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$5(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
	                            int groupPosition, long id)
	{
        SchoolProfileFragment.adjustListHeight(parent, groupPosition);

		// Checked before the list toggles, so expanded here means the click closes the group; an
		// open is logged only after a close since the last resume, which keeps the first automatic
		// open out of the log.
		if (parent.isGroupExpanded(0))
		{
            fragment.trackStickerPriceTapped("CLOSE");
			fragment.stickerPriceClosed = true;
			Timber.d("Closing!!!!");
		}
		else
		{
			if (fragment.stickerPriceClosed)
			{
                fragment.trackStickerPriceTapped("OPEN");

				Timber.d("Opening!!!!");

			}

		}

		return false;
	}

}
