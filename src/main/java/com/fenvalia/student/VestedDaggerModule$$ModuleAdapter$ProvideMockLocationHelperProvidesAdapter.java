/*
 * Wraps the static provideMockLocationHelper method as a singleton binding that depends on Context
 * and LocationHelper. attach resolves both keys, and get, called after attach, passes only the
 * context to the module method.
 */
package com.fenvalia.student;

import android.content.Context;

import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideMockLocationHelperProvidesAdapter extends ProvidesBinding<MockLocationHelper> implements Provider<MockLocationHelper> {
  private Binding<Context> context;
  private Binding<LocationHelper> locationHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideMockLocationHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.MockLocationHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideMockLocationHelper");
    setLibrary(false);
  }

  @Override
  public final MockLocationHelper get() {
// Context is read first. Its binding has no dependencies, so this resolves the application context
// directly.
Context context = this.context.get();

locationHelper.get();
    return VestedDaggerModule.provideMockLocationHelper(context);
  }

  @Override
  public final void attach(Linker linker) {
    // Both keys are contributed by the module adapter alongside this binding.
    context = (Binding<Context>)linker.requestBinding("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>)linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
