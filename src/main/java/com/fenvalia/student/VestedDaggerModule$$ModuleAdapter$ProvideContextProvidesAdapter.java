/*
 * Binds the Context key to the static provideContext module method as a singleton with no
 * dependencies, so it needs no attach step.
 */
package com.fenvalia.student;

import android.content.Context;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
  public VestedDaggerModule$$ModuleAdapter$ProvideContextProvidesAdapter() {
    super("android.content.Context", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideContext");
    setLibrary(false);
  }

  @Override
  public final Context get() {

    // The module's own context field plays no part here.
    return VestedDaggerModule.provideContext();
  }
}
