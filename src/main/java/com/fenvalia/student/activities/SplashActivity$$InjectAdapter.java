/*
 * Dagger binding that creates and fills a SplashActivity with its seven dependencies. attach must
 * run first, resolving one binding per field through the Linker. injectMembers then copies each
 * binding's value into the matching package-visible field, and get constructs an activity and
 * injects it. Unlike the other activity adapters, it requests no supertype binding, because
 * SplashActivity extends FragmentActivity directly and has no application superclass whose fields
 * need filling.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.helpers.VersionApiHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SplashActivity$$InjectAdapter extends Binding<SplashActivity>
    implements MembersInjector<SplashActivity>, Provider<SplashActivity> {
  private Binding<ScreenManager> screenManager;
  private Binding<PopupWidgetUtils> popups;
  private Binding<EventBus> bus;
  private Binding<PreferencesHelper> prefs;
  private Binding<VersionApiHelper> versionApiHelper;
  private Binding<UserHelper> userHelper;
  private Binding<SchooldApiHelper> apiHelper;

  public SplashActivity$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get call returns a freshly built
    // activity.
    super("com.fenvalia.student.activities.SplashActivity", "members/com.fenvalia.student.activities.SplashActivity", false, SplashActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", SplashActivity.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", SplashActivity.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SplashActivity.class, getClass().getClassLoader());
    prefs = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", SplashActivity.class, getClass().getClassLoader());
    versionApiHelper = (Binding<VersionApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.VersionApiHelper", SplashActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", SplashActivity.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", SplashActivity.class, getClass().getClassLoader());
  }

  @Override
  public final void injectMembers(SplashActivity object) {
    // Each value comes from that dependency's own binding, so whether it is shared or new depends
    // on how that dependency is bound.
    object.screenManager = screenManager.get();
    object.popups = popups.get();
    object.bus = bus.get();
    object.prefs = prefs.get();
    object.versionApiHelper = versionApiHelper.get();
    object.userHelper = userHelper.get();
    object.apiHelper = apiHelper.get();
  }

  @Override
  public final SplashActivity get() {
    // Activities that Android creates do not pass through here. SplashActivity injects itself
    // through StudentApplication in onCreate instead.
    SplashActivity result = new SplashActivity();
    injectMembers(result);
    return result;
  }

}
