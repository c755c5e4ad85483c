/*
 * Connects LocationPopUpDialog to the Dagger object graph. attach requests bindings for the event
 * bus, the analytics manager and the user helper, and injectMembers assigns their current values
 * to the dialog's fields. No supertype binding is requested, because the dialog extends the
 * platform's DialogFragment, so only these three fields are filled. get builds a dialog with the
 * no-argument constructor and injects it, and attach must run first.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects dependencies into objects of type {@link com.fenvalia.student.fragments.LocationPopUpDialog}
 */
public final class LocationPopUpDialog$$InjectAdapter extends Binding<com.fenvalia.student.fragments.LocationPopUpDialog>
    implements Provider<com.fenvalia.student.fragments.LocationPopUpDialog>, MembersInjector<com.fenvalia.student.fragments.LocationPopUpDialog> {

    private Binding<EventBus> bus;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<UserHelper> userHelper;

    public LocationPopUpDialog$$InjectAdapter() {
        // Class name used as both the provide key and the members key. The false flag means each
        // get call builds a new dialog.
        super("com.fenvalia.student.fragments.LocationPopUpDialog", "members/com.fenvalia.student.fragments.LocationPopUpDialog", false, com.fenvalia.student.fragments.LocationPopUpDialog.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each requested binding is keyed by the dependency's class name and records the dialog
        // class as the requester.
        bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", com.fenvalia.student.fragments.LocationPopUpDialog.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", com.fenvalia.student.fragments.LocationPopUpDialog.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", com.fenvalia.student.fragments.LocationPopUpDialog.class, getClass().getClassLoader());
    }

    @Override
    public com.fenvalia.student.fragments.LocationPopUpDialog get() {
        com.fenvalia.student.fragments.LocationPopUpDialog result = new com.fenvalia.student.fragments.LocationPopUpDialog();
        injectMembers(result);
        return result;
    }

    /**
     * Assigns the fields directly, so they must stay visible to this package. The dialog itself
     * triggers this in onCreate.
     */
    @Override
    public void injectMembers(com.fenvalia.student.fragments.LocationPopUpDialog object) {
        object.bus = bus.get();
        object.analyticsManager = analyticsManager.get();
        object.userHelper = userHelper.get();
    }

}
