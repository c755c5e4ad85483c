/*
 * Shows an address as a marker on a Google map. Callers open it through the companion's
 * startActivity, which puts the address in the Intent under the ADDRESS key. onCreate wires the
 * close button and asks the map fragment for its map asynchronously. onMapReady then geocodes that
 * extra, places a marker at the first match and zooms the camera to it.
 */
package com.fenvalia.student.tcf.discovery.schools.profile

import android.content.Context
import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.widget.ImageView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.me.baseAndroid.base.BaseActivity
import com.fenvalia.student.R
import java.util.Locale

/**
 * These class is activity class to show location of university
 *
 * @constructor Create activity of SchoolLocation
 */
class SchoolLocationActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * These function help to getLayoutId
     *
     * @return parameter return id of layout widgets
     */
    override val layoutId: Int get() {
       return R.layout.activity_school_location
    }

    companion object {
        private const val ADDRESS = "ADDRESS"

        fun startActivity(context: Context?, address: String) {
            val intent = Intent(context, SchoolLocationActivity::class.java)
            intent.putExtra(ADDRESS, address)
            context?.startActivity(intent)
        }
    }
    /**
     * These function help to onCreate activity
     *
     * @param savedInstanceState parameter
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            finish()
        }

        // The cast fails at runtime if the map view in the layout is not a SupportMapFragment;
        // getMapAsync later calls onMapReady on this activity.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * These function called when google maps loaded
     *
     * @param map parameter
     */
    override fun onMapReady(map: GoogleMap?) {

        try
        {
            // Requests at most one match; geocoding can throw, and any exception is swallowed
            // below, leaving the map without a marker.
            val addressLatLng = Geocoder(this@SchoolLocationActivity, Locale.getDefault()).getFromLocationName(intent.getStringExtra(ADDRESS), 1)

            // An empty result list skips the block, so no marker is added and the camera stays
            // put.
            addressLatLng.getOrNull(0)?.run {
                val marker = map?.addMarker(MarkerOptions()
                        .position(LatLng(this.latitude, this.longitude))
                        .draggable(false))
                marker?.showInfoWindow()
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(this.latitude, this.longitude), 15f))
            }

        }catch (ex : Exception){

        }
    }
}
