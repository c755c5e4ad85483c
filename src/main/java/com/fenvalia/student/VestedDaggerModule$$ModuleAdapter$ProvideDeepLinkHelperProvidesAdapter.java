package com.fenvalia.student;

import com.fenvalia.student.helpers.DeepLinkHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for DeepLinkHelper. It has no dependencies, so it needs no linker step or module
 * instance.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideDeepLinkHelperProvidesAdapter extends ProvidesBinding implements Provider<DeepLinkHelper> {
  public VestedDaggerModule$$ModuleAdapter$ProvideDeepLinkHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.DeepLinkHelper", "com.fenvalia.student.VestedDaggerModule", "provideDeepLinkHelper");
    a(false);
  }

  @Override
  public final Object a() {

    // The static provider constructs DeepLinkHelper with no arguments.
    return VestedDaggerModule.provideDeepLinkHelper();
  }
}
