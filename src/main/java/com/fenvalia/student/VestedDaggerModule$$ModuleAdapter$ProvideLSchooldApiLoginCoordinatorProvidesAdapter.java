/*
 * Wraps the static provideLSchooldApiLoginCoordinator method as a singleton binding for
 * LoginCoordinator. attach resolves the SchooldApiHelper binding, and get, called after attach,
 * passes that helper to the module method.
 */
package com.fenvalia.student;

import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.helpers.SchooldApiHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideLSchooldApiLoginCoordinatorProvidesAdapter extends ProvidesBinding<LoginCoordinator> implements Provider<LoginCoordinator> {
  private Binding<SchooldApiHelper> schooldApiHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideLSchooldApiLoginCoordinatorProvidesAdapter() {
    super("com.fenvalia.student.coordinators.LoginCoordinator", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideLSchooldApiLoginCoordinator");
    setLibrary(false);
  }

  @Override
  public final LoginCoordinator get() {

    // The SchooldApiHelper binding has the most dependencies in this module, so the first call
    // here can build many other singletons.
    return VestedDaggerModule.provideLSchooldApiLoginCoordinator(schooldApiHelper.get());
  }

  @Override
  public final void attach(Linker linker) {
    schooldApiHelper = (Binding<SchooldApiHelper>)linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
