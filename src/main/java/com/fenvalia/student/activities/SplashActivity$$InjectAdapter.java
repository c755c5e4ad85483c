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

/**
 * There is no supertype binding, so only fields declared in SplashActivity are filled.
 */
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
    // Both keys must spell SplashActivity's fully qualified name; the second carries the members/
    // prefix.
    super("com.fenvalia.student.activities.SplashActivity", "members/com.fenvalia.student.activities.SplashActivity", false, SplashActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void a(Linker linker) {
    // One lookup per @Inject field, keyed by the field type's qualified name. A renamed or moved
    // helper needs its key changed here.
    screenManager = (Binding<ScreenManager>) linker.a("com.fenvalia.student.utils.ScreenManager", SplashActivity.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.a("com.fenvalia.student.widgets.PopupWidgetUtils", SplashActivity.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.a("de.greenrobot.event.EventBus", SplashActivity.class, getClass().getClassLoader());
    prefs = (Binding<PreferencesHelper>) linker.a("com.fenvalia.student.helpers.PreferencesHelper", SplashActivity.class, getClass().getClassLoader());
    versionApiHelper = (Binding<VersionApiHelper>) linker.a("com.fenvalia.student.helpers.VersionApiHelper", SplashActivity.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.a("com.fenvalia.student.helpers.UserHelper", SplashActivity.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.a("com.fenvalia.student.helpers.SchooldApiHelper", SplashActivity.class, getClass().getClassLoader());
  }

  @Override
  public final void a(SplashActivity object) {
    // A new @Inject field in SplashActivity needs a matching binding field, lookup and assignment
    // here.
    object.screenManager = screenManager.a();
    object.popups = popups.a();
    object.bus = bus.a();
    object.prefs = prefs.a();
    object.versionApiHelper = versionApiHelper.a();
    object.userHelper = userHelper.a();
    object.apiHelper = apiHelper.a();
  }

  @Override
  public final SplashActivity a() {
    // Uses the no-argument constructor, then fills the fields.
    SplashActivity result = new SplashActivity();
    a(result);
    return result;
  }

}
