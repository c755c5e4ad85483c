/*
 * Wraps the instance method providePreferencesHelper as a singleton binding. Unlike the
 * static-method adapters, it holds the module object passed in by the module adapter. attach
 * resolves the Context binding, and get hands that context to the module.
 */
package com.fenvalia.student;

import android.content.Context;

import com.fenvalia.student.helpers.PreferencesHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvidePreferencesHelperProvidesAdapter extends ProvidesBinding<PreferencesHelper> implements Provider<PreferencesHelper> {
  private final VestedDaggerModule module;
  private Binding<Context> context;

  public VestedDaggerModule$$ModuleAdapter$ProvidePreferencesHelperProvidesAdapter(VestedDaggerModule module) {
    super("com.fenvalia.student.helpers.PreferencesHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "providePreferencesHelper");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final PreferencesHelper get() {

    // If the binding yields a null context, the module falls back to the context it was
    // constructed with.
    return module.providePreferencesHelper(context.get());
  }

  @Override
  public final void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
