/*
 * Builds the app-level object graph. A Builder supplies an AppModule, creating a default one if
 * none was set, and initialize stores it and wraps the module's ApiBuilder factory in a
 * DoubleCheck provider. The inject calls for SchoolsViewModel and SchoolProfileViewModel ask the
 * module for a UserDataRepository built on that shared ApiBuilder and set it on the view model.
 * The other inject calls do nothing.
 */
package com.fenvalia.student.dependencies.components;

import com.fenvalia.student.arch.ApiBuilder;
import com.fenvalia.student.dependencies.modules.AppModule;
import com.fenvalia.student.dependencies.modules.AppModule_ProvidesApiBuilderFactory;
import com.fenvalia.student.dependencies.modules.AppModule_ProvidesUserDataRepositoryFactory;
import com.fenvalia.student.domain.UserDataRepository;
import com.fenvalia.student.tcf.discovery.discovery.DiscoveryViewModel;
import com.fenvalia.student.tcf.discovery.majors.MajorsViewModel;
import com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel;
import com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel_MembersInjector;
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfileViewModel;
import com.fenvalia.student.tcf.discovery.schools.profile.SchoolProfileViewModel_MembersInjector;
import com.fenvalia.student.tcf.help.HelpViewModel;
import com.fenvalia.student.tcf.locations.PlacesViewModel;
import com.fenvalia.student.tcf.mySavedItems.MySavedViewModel;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private AppModule appModule;

  /**
   * DoubleCheck makes this provider create the ApiBuilder on the first get() and hand back that
   * same instance on every later call.
   */
  private Provider<ApiBuilder> providesApiBuilderProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static AppComponent create() {
    return new Builder().build();
  }

  /**
   * Nothing is cached here: each injection calls the module's provides method again, and only the
   * ApiBuilder passed in is shared.
   */
  private UserDataRepository getUserDataRepository() {
    return AppModule_ProvidesUserDataRepositoryFactory.proxyProvidesUserDataRepository(
        appModule, providesApiBuilderProvider.get());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // build() always fills in an AppModule before construction, so the module stored here is never
    // null.
    this.appModule = builder.appModule;

    this.providesApiBuilderProvider =
        DoubleCheck.provider(
            AppModule_ProvidesApiBuilderFactory.create(builder.appModule));
  }

  /**
   * These inject methods have nothing to set on their targets, so calling them leaves the object
   * unchanged.
   */
  @Override
  public void inject(DiscoveryViewModel mDiscoveryViewModel) {}

  @Override
  public void inject(MajorsViewModel mMajorsViewModel) {}

  @Override
  public void inject(SchoolsViewModel mSchoolsViewModel) {
    injectSchoolsViewModel(mSchoolsViewModel);
  }

  @Override
  public void inject(HelpViewModel mHelpViewModel) {}

  @Override
  public void inject(PlacesViewModel mPlacesViewModel) {}

  @Override
  public void inject(MySavedViewModel mSavedViewModel) {}

  @Override
  public void inject(SchoolProfileViewModel mSchoolProfileViewModel) {
    injectSchoolProfileViewModel(mSchoolProfileViewModel);
  }

  private SchoolsViewModel injectSchoolsViewModel(SchoolsViewModel instance) {
    SchoolsViewModel_MembersInjector.injectUserDataRepository(
        instance, getUserDataRepository());
    return instance;
  }

  private SchoolProfileViewModel injectSchoolProfileViewModel(
      SchoolProfileViewModel instance) {
    SchoolProfileViewModel_MembersInjector.injectUserDataRepository(
        instance, getUserDataRepository());
    return instance;
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * A module set through appModule(...) is kept; otherwise a new default AppModule is created
     * here.
     */
    public AppComponent build() {
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Null is rejected right away rather than being swapped for the default module in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
