/*
 * Wraps the instance method provideTestScoreHelper as a singleton binding and keeps the module
 * object that the module adapter passes in. attach resolves the Context binding, and get hands its
 * value to that module.
 */
package com.fenvalia.student;

import android.content.Context;

import com.fenvalia.student.helpers.TestScoreHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideTestScoreHelperProvidesAdapter extends ProvidesBinding<TestScoreHelper> implements Provider<TestScoreHelper> {
  private final VestedDaggerModule module;
  private Binding<Context> context;

  public VestedDaggerModule$$ModuleAdapter$ProvideTestScoreHelperProvidesAdapter(VestedDaggerModule module) {
    super("com.fenvalia.student.helpers.TestScoreHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideTestScoreHelper");
    this.module = module;
    setLibrary(false);
  }

  @Override
  public final TestScoreHelper get() {

    // If the Context binding yields null, the module builds the helper with its constructor
    // context instead.
    return module.provideTestScoreHelper(context.get());
  }

  @Override
  public final void attach(Linker linker) {
    context = (Binding<Context>)linker.requestBinding("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
