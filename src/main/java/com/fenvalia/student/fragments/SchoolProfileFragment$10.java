/*
 * Like-button listener that adds the school to the user's saved schools or removes it, keyed by
 * school id and carrying the selected major's code and title when a major is selected.
 */
package com.fenvalia.student.fragments;

import android.widget.CompoundButton;

import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.FavoriteSchoolHolder;

class SchoolProfileFragment$10 implements CompoundButton.OnCheckedChangeListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$10(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
	{
        // While a profile refresh is pending, nothing is tracked or saved.
        if (!fragment.screenManager.isSchoolProfileNeedsRefresh())
		{
            fragment.trackPinning();
			User.manageMySchools(isChecked,
                    new FavoriteSchoolHolder(fragment.school.getIdIpeds(),
                            fragment.selectedCipCode == null ? null : fragment.selectedCipCode.getCipCode(), fragment.getSchoolName(),
                            fragment.selectedCipCode == null ? null : fragment.selectedCipCode.getTitle()));
		}
	}

}
