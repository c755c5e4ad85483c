/*
 * Wraps the static provideFacebookAdsHelper method as a singleton binding. attach must run before
 * get to resolve the PreferencesHelper binding, which get then hands to the module method.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.helpers.PreferencesHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideFacebookAdsHelperProvidesAdapter extends ProvidesBinding<FacebookAdsHelper> implements Provider<FacebookAdsHelper> {
  private Binding<PreferencesHelper> preferencesHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideFacebookAdsHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.FacebookAdsHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideFacebookAdsHelper");
    setLibrary(false);
  }

  @Override
  public final FacebookAdsHelper get() {

    // This pulls the PreferencesHelper singleton, which in turn asks for the Context binding, so
    // the first call here may construct both.
    return VestedDaggerModule.provideFacebookAdsHelper(preferencesHelper.get());
  }

  @Override
  public final void attach(Linker linker) {
    preferencesHelper = (Binding<PreferencesHelper>)linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
