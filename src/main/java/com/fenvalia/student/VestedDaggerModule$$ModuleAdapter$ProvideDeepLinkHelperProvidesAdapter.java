/*
 * Binds the DeepLinkHelper key to the static, argument-free provideDeepLinkHelper method as a
 * singleton. It has no dependencies, so it overrides no attach, and get simply delegates.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.DeepLinkHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideDeepLinkHelperProvidesAdapter extends ProvidesBinding<DeepLinkHelper> implements Provider<DeepLinkHelper> {
  public VestedDaggerModule$$ModuleAdapter$ProvideDeepLinkHelperProvidesAdapter() {
    // The first string is the lookup key that other bindings request.
    super("com.fenvalia.student.helpers.DeepLinkHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideDeepLinkHelper");
    setLibrary(false);
  }

  @Override
  public final DeepLinkHelper get() {

    return VestedDaggerModule.provideDeepLinkHelper();
  }
}
