/*
 * Dagger component at singleton scope built from AppModule's providers. Each inject overload fills
 * the @Inject fields of the view model passed in. One component instance builds its ApiBuilder
 * once and shares it, while every UserDataRepository it injects is a new repository over that
 * builder's services.
 */
package com.fenvalia.student.dependencies.components;

import com.fenvalia.student.dependencies.modules.AppModule;
import com.fenvalia.student.tcf.discovery.discovery.DiscoveryViewModel;
import com.fenvalia.student.tcf.discovery.majors.MajorsViewModel;
import com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel;
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfileViewModel;
import com.fenvalia.student.tcf.help.HelpViewModel;
import com.fenvalia.student.tcf.locations.PlacesViewModel;
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel;

import javax.inject.Singleton;

import dagger.Component;

/**
 * App-wide graph built on AppModule. Only SchoolsViewModel and SchoolProfileViewModel have
 * injected fields; the other view models are listed so they can call inject(this).
 */
@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    /**
     * Dagger chooses the overload by the argument's declared type, so each view model class needs
     * its own method here.
     */
    void inject(DiscoveryViewModel mDiscoveryViewModel);
    void inject(MajorsViewModel mMajorsViewModel);
    void inject(SchoolsViewModel mSchoolsViewModel);
    void inject(HelpViewModel mHelpViewModel);
    void inject(PlacesViewModel mPlacesViewModel);
    void inject(MySavedViewModel mSavedViewModel);
    void inject(SchoolProfileViewModel mSchoolProfileViewModel);
}
