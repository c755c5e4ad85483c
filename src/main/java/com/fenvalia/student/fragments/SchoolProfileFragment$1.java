/*
 * Toolbar menu handler for the school profile that shares a link to the school when the share item
 * is tapped, and ignores taps that come less than a second after the previous one.
 */
package com.fenvalia.student.fragments;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fenvalia.student.R;

import timber.log.Timber;

class SchoolProfileFragment$1 implements Toolbar.OnMenuItemClickListener {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$1(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public boolean onMenuItemClick(final MenuItem item)
	{
		switch (item.getItemId())
		{
		case R.id.action_share:
			// The timestamp is also updated on rejected taps, so a run of quick taps stays
			// blocked: with taps at 0, 600 and 1500 ms only the first shares, because 1500 comes
			// 900 ms after 600.
			if (System.currentTimeMillis() - fragment.lastShareClickTime < 1000L)
			{
				Timber.d("Clicked too fast");
				fragment.lastShareClickTime = System.currentTimeMillis();
				break;
			}
			Timber.d("Clicked on normal speed");
            fragment.lastShareClickTime = System.currentTimeMillis();
            String url = fragment.getString(2131165741) + fragment.school.getIdIpeds();
			String accessPoint = "school-profile";
			if (fragment.selectedCipCode != null)
			{
				url += "&major=" + fragment.selectedCipCode.getCipCode();
			}
            fragment.apiHelper.shareFromAnyScreen(fragment.getActivity(), accessPoint, fragment.getSchoolName(), "", fragment.school.getWebsite(),
					url, true);

            fragment.trackShare(url);
			return true;
		default:
			break;

		}
		// Reached for the too-fast case and for any other menu item, so the click is reported as
		// not consumed.
		return false;
	}

}
