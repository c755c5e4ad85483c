/*
 * Declares the home-screen injection targets built from HomeModule; DaggerHomeComponent implements
 * it.
 */
package com.fenvalia.student.dependencies.components;

import com.fenvalia.student.dependencies.modules.HomeModule;
import com.fenvalia.student.tcf.home.HomeActivity;
import com.fenvalia.student.tcf.locations.PlacesActivity;
import com.fenvalia.student.ui.activities.UpdateRequiredActivity;
import com.fenvalia.student.ui.fragments.NotificationsFragment;

import dagger.Component;

/**
 * Dagger reads the module list here to decide which provides methods can satisfy these inject
 * calls.
 */
@Component(modules = HomeModule.class)
public interface HomeComponent {

    void inject(NotificationsFragment mNotificationsFragment);
    void inject(HomeActivity mHomeActivity);
    void inject(PlacesActivity mPlacesActivity);
    void inject(UpdateRequiredActivity mUpdateRequiredActivity);
}
