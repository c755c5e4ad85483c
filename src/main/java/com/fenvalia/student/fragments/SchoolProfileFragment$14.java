/*
 * Map-ready callback that stores the loaded GoogleMap on the fragment; onDestroy later stops the
 * map's animation and clears it.
 */
package com.fenvalia.student.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

class SchoolProfileFragment$14 implements OnMapReadyCallback {
    private SchoolProfileFragment fragment;

	SchoolProfileFragment$14(SchoolProfileFragment fragment) {
        this.fragment = fragment;
	}


	@Override
	public final void onMapReady(GoogleMap map)
	{
        fragment.googleMap = map;
	}
}
