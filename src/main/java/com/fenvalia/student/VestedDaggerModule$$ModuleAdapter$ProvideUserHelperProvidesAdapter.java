package com.fenvalia.student;

import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for UserHelper, built from PreferencesHelper and TestScoreHelper. Both of those rely on
 * the Context binding.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideUserHelperProvidesAdapter extends ProvidesBinding implements Provider<UserHelper> {
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<TestScoreHelper> testScoreHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideUserHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.UserHelper", "com.fenvalia.student.VestedDaggerModule", "provideUserHelper");
    a(false);
  }

  @Override
  public final Object a() {

// The values are taken in the provider's parameter order before the call.
PreferencesHelper preferencesHelper = this.preferencesHelper.a();
TestScoreHelper testScoreHelper = this.testScoreHelper.a();
    // A static provider, so no module instance is held here.
    return VestedDaggerModule.provideUserHelper(preferencesHelper, testScoreHelper);
  }

  @Override
  public final void a(Linker linker) {
    // Both key strings must match the module adapter's registration strings.
    preferencesHelper = (Binding<PreferencesHelper>)linker.a("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    testScoreHelper = (Binding<TestScoreHelper>)linker.a("com.fenvalia.student.helpers.TestScoreHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
