/*
 * Wraps the static provideUserHelper method as a singleton binding that depends on the preferences
 * and test-score helpers. attach resolves both keys, and get, run after attach, reads them and
 * passes them in the module method's order.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideUserHelperProvidesAdapter extends ProvidesBinding<UserHelper> implements Provider<UserHelper> {
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<TestScoreHelper> testScoreHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideUserHelperProvidesAdapter() {
    // HelpShiftHelper, ScreenManager and SchooldApiHelper all request this key and share the one
    // instance.
    super("com.fenvalia.student.helpers.UserHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideUserHelper");
    setLibrary(false);
  }

  @Override
  public final UserHelper get() {

// Both dependencies need the Context binding. PreferencesHelper is read first, so Context is built
// during this line and reused for TestScoreHelper.
PreferencesHelper preferencesHelper = this.preferencesHelper.get();
TestScoreHelper testScoreHelper = this.testScoreHelper.get();
    return VestedDaggerModule.provideUserHelper(preferencesHelper, testScoreHelper);
  }

  @Override
  public final void attach(Linker linker) {
    preferencesHelper = (Binding<PreferencesHelper>)linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    testScoreHelper = (Binding<TestScoreHelper>)linker.requestBinding("com.fenvalia.student.helpers.TestScoreHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
