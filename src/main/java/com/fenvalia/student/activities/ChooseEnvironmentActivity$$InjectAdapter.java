/*
 * Dagger binding for ChooseEnvironmentActivity. attach resolves its four dependencies from the
 * linker by key string, and injectMembers copies each resolved instance into the activity's
 * package-visible fields. get builds a fresh activity and injects it the same way.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ChooseEnvironmentActivity$$InjectAdapter extends Binding<ChooseEnvironmentActivity> implements MembersInjector<ChooseEnvironmentActivity>, Provider<ChooseEnvironmentActivity> {
  private Binding<ScreenManager> screenManager;
  private Binding<UserHelper> userHelper;
  private Binding<EventBus> bus;
  private Binding<SchooldApiHelper> apiHelper;

  public ChooseEnvironmentActivity$$InjectAdapter() {
    // The first key provides the type and the "members/" key serves field injection; false marks
    // the binding as not a singleton. Both strings must match the class name exactly.
    super("com.fenvalia.student.activities.ChooseEnvironmentActivity", "members/com.fenvalia.student.activities.ChooseEnvironmentActivity", false, ChooseEnvironmentActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key is the dependency's fully qualified type name, so renaming a class means updating
    // its string here, or the linker cannot find the binding.
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", ChooseEnvironmentActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", ChooseEnvironmentActivity.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ChooseEnvironmentActivity.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", ChooseEnvironmentActivity.class, getClass().getClassLoader());
  }

  @Override
  public ChooseEnvironmentActivity get() {
    ChooseEnvironmentActivity result = new ChooseEnvironmentActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ChooseEnvironmentActivity object) {
    // attach must have run first, because these binding fields stay null until the linker fills
    // them.
    object.screenManager = screenManager.get();
    object.userHelper = userHelper.get();
    object.bus = bus.get();
    object.apiHelper = apiHelper.get();
  }

}
