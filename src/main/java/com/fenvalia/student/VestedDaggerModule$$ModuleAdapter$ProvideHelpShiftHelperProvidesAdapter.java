/*
 * Wraps the static provideHelpShiftHelper method as a singleton binding whose three dependencies
 * are resolved in attach. get reads the user and preferences helpers and passes both to the module
 * method; attach must come first or the fields are null.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.UserHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideHelpShiftHelperProvidesAdapter extends ProvidesBinding<HelpShiftHelper> implements Provider<HelpShiftHelper> {
  private Binding<UserHelper> userHelper;
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<LocationHelper> locationHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideHelpShiftHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.HelpShiftHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideHelpShiftHelper");
    setLibrary(false);
  }

  @Override
  public final HelpShiftHelper get() {

// UserHelper is read first, and its own binding already needs PreferencesHelper, so that singleton
// exists by the next line.
UserHelper userHelper = this.userHelper.get();
PreferencesHelper preferencesHelper = this.preferencesHelper.get();

locationHelper.get();
    return VestedDaggerModule.provideHelpShiftHelper(userHelper, preferencesHelper);
  }

  @Override
  public final void attach(Linker linker) {
    // All three keys must name bindings contributed in the module adapter, or linking of this
    // complete module fails.
    userHelper = (Binding<UserHelper>)linker.requestBinding("com.fenvalia.student.helpers.UserHelper", VestedDaggerModule.class, getClass().getClassLoader());
    preferencesHelper = (Binding<PreferencesHelper>)linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>)linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
