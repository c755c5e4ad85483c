package com.fenvalia.student;

import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.helpers.SchooldApiHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for LoginCoordinator. Its key is the LoginCoordinator type, while the method name it
 * carries is provideLSchooldApiLoginCoordinator; both must stay in step with the module.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideLSchooldApiLoginCoordinatorProvidesAdapter extends ProvidesBinding implements Provider<LoginCoordinator> {
  private Binding<SchooldApiHelper> schooldApiHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideLSchooldApiLoginCoordinatorProvidesAdapter() {
    super("com.fenvalia.student.coordinators.LoginCoordinator", "com.fenvalia.student.VestedDaggerModule", "provideLSchooldApiLoginCoordinator");
    a(false);
  }

  @Override
  public final Object a() {

    // LoginCoordinator is built from SchooldApiHelper, the provider in this module with the most
    // dependencies.
    return VestedDaggerModule.provideLSchooldApiLoginCoordinator(schooldApiHelper.a());
  }

  @Override
  public final void a(Linker linker) {
    // The key must equal the SchooldApiHelper registration string in the module adapter.
    schooldApiHelper = (Binding<SchooldApiHelper>)linker.a("com.fenvalia.student.helpers.SchooldApiHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
