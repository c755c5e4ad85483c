/*
 * Binds the LocalyticsHelper key to the static, argument-free provideLocalyticsHelper method as a
 * singleton. The binding needs no attach step, and get only delegates.
 */
package com.fenvalia.student;

import com.fenvalia.student.analytics.LocalyticsHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideLocalyticsHelperProvidesAdapter extends ProvidesBinding<LocalyticsHelper> implements Provider<LocalyticsHelper> {
  public VestedDaggerModule$$ModuleAdapter$ProvideLocalyticsHelperProvidesAdapter() {
    // The AnalyticsManager adapter requests this key.
    super("com.fenvalia.student.analytics.LocalyticsHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideLocalyticsHelper");
    setLibrary(false);
  }

  @Override
  public final LocalyticsHelper get() {

    return VestedDaggerModule.provideLocalyticsHelper();
  }
}
