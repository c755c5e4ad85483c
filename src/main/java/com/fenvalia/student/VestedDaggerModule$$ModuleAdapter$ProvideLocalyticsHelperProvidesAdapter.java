package com.fenvalia.student;

import com.fenvalia.student.analytics.LocalyticsHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for LocalyticsHelper. It has no dependencies, so it needs no linker step or module
 * instance.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideLocalyticsHelperProvidesAdapter extends ProvidesBinding implements Provider<LocalyticsHelper> {
  public VestedDaggerModule$$ModuleAdapter$ProvideLocalyticsHelperProvidesAdapter() {
    super("com.fenvalia.student.analytics.LocalyticsHelper", "com.fenvalia.student.VestedDaggerModule", "provideLocalyticsHelper");
    a(false);
  }

  @Override
  public final Object a() {

    // The static provider constructs LocalyticsHelper with no arguments.
    return VestedDaggerModule.provideLocalyticsHelper();
  }
}
