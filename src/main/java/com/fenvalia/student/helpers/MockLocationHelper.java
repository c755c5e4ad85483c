/*
 * Holds a test location built from coordinate strings and geocodes it to a state and country used
 * for US checks. setMockLocation parses both values and, when Play Services is available, asks a
 * US-locale Geocoder for the first address; the state name is converted through
 * Constants.stateAbbreviations. The country code and state are static, so isNonUsLocation and
 * isInState report the last geocoded values of any instance, and clear on any instance resets them
 * for all.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import com.fenvalia.student.utils.Constants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class MockLocationHelper {

    private Location location;

    private static String countryCode;

    private static String stateName;

    private boolean locationSet = false;

    private WeakReference<Context> contextRef;

    public MockLocationHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * An empty or missing country counts as non-US, so before any geocoding every location is
     * treated as outside the US.
     */
    public static boolean isNonUsLocation() {
        return TextUtils.isEmpty(countryCode) || !countryCode.equalsIgnoreCase("US");
    }

    /**
     * The argument must match the converted abbreviation form stored by setMockLocation, and any
     * non-US country makes this false.
     */
    public static boolean isInState(String state) {
        return !isNonUsLocation() && state.equals(stateName);
    }

    public final void setMockLocation(String lat, String lon) {
        try {
            // Both coordinates are parsed first. If one fails to parse, the earlier location, state
            // and country are kept, and so is locationSet.
            double latitude = Double.parseDouble(lat);
            double longitude = Double.parseDouble(lon);

            // Without Play Services the location is still set, but state and country keep their
            // earlier values.
            if(LocationHelper.isPlayServicesAvailable(contextRef.get())) {
                // Get the state and country code from the coordinates
                Geocoder geocoder = new Geocoder(contextRef.get(), Locale.US);

                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    // An empty result or null address skips the state and country update while the
                    // location below is still set.
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);
                        if (address != null) {
                            String state = address.getAdminArea();
                            if (!TextUtils.isEmpty(state)) {
                                state = Constants.stateAbbreviations.get(state);
                            }
                            stateName = state;

                            String country = address.getCountryCode();
                            countryCode = country;
                        }
                    }
                }
                catch (IOException ioEx) {
                    Timber.d("IO exception while decoding mock location" + ioEx.getMessage());
                    return;
                }
                catch (Exception exception) {
                    Timber.d("Something else went wrong while decoding mock location" + exception.getMessage());
                    return;
                }
            }

            // A failed geocoding returns above, so the earlier location, state and country stay
            // together.
            location = new Location("Test Provider");
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            locationSet = true;
        }
        catch (NumberFormatException nfe) {
            Timber.d("NFE while parsing mock location data" + nfe.getMessage());
        }
        catch (Exception exception) {
            Timber.d("Something else went wrong while parsing mock data " + exception.getMessage());
        }
    }

    public final Location getLocation() {
        return location;
    }

    public final boolean isLocationSet() {
        return locationSet;
    }

    /**
     * Marks the location as set without providing one, so getLocation may still return null.
     */
    public final void enable() {
        locationSet = true;
    }

    public final void clear() {
        location = null;
        stateName = null;
        countryCode = null;
        locationSet = false;
    }
}
