package com.fenvalia.student;

import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.helpers.PreferencesHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for FacebookAdsHelper, built from PreferencesHelper. Through that dependency it also
 * depends on the Context binding.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideFacebookAdsHelperProvidesAdapter extends ProvidesBinding implements Provider<FacebookAdsHelper> {
  private Binding<PreferencesHelper> preferencesHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideFacebookAdsHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.FacebookAdsHelper", "com.fenvalia.student.VestedDaggerModule", "provideFacebookAdsHelper");
    a(false);
  }

  @Override
  public final Object a() {

    // A static provider, so no module instance is held here.
    return VestedDaggerModule.provideFacebookAdsHelper(preferencesHelper.a());
  }

  @Override
  public final void a(Linker linker) {
    // The key must match the PreferencesHelper registration string in the module adapter exactly.
    preferencesHelper = (Binding<PreferencesHelper>)linker.a("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
