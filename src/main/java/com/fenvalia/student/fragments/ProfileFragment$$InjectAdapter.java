/*
 * Lets Dagger 1 build and fill a ProfileFragment. attach looks up one Binding for each injected
 * field, plus the members binding of BaseFragment, and get or injectMembers then reads each
 * binding into the field of the same name. attach must run before either of the others, because
 * every Binding field stays null until then. get creates the fragment with its no-argument
 * constructor and hands it to injectMembers, which fills this class's fields first and the
 * superclass's fields last.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements MembersInjector<ProfileFragment>, Provider<ProfileFragment> {
  /**
   * Each binding field feeds the ProfileFragment field of the same name and is set only in attach.
   */
  private Binding<UserHelper> userHelper;
  private Binding<EventBus> bus;
  private Binding<ScreenManager> screenManager;
  private Binding<LoginCoordinator> loginCoordinator;
  private Binding<PopupWidgetUtils> popups;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<PreferencesHelper> prefs;
  private Binding<TestScoreHelper> testScoreHelper;
  private Binding<LocationHelper> locationHelper;
  private Binding<MockLocationHelper> mockLocationHelper;
  /**
   * Injects the fields declared in BaseFragment and is requested by its members key rather than a
   * provide key.
   */
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // Registers the provide key and members key for ProfileFragment, and the false flag marks it
    // as not a singleton, so each get returns a new instance.
    super("com.fenvalia.student.fragments.ProfileFragment", "members/com.fenvalia.student.fragments.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  public final void attach(Linker linker) {
    // Every request names ProfileFragment as the requester and resolves the key with this
    // adapter's class loader.
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", ProfileFragment.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ProfileFragment.class, getClass().getClassLoader());
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", ProfileFragment.class, getClass().getClassLoader());
    loginCoordinator = (Binding<LoginCoordinator>) linker.requestBinding("com.fenvalia.student.coordinators.LoginCoordinator", ProfileFragment.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", ProfileFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", ProfileFragment.class, getClass().getClassLoader());
    prefs = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", ProfileFragment.class, getClass().getClassLoader());
    testScoreHelper = (Binding<TestScoreHelper>) linker.requestBinding("com.fenvalia.student.helpers.TestScoreHelper", ProfileFragment.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", ProfileFragment.class, getClass().getClassLoader());
    mockLocationHelper = (Binding<MockLocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.MockLocationHelper", ProfileFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final ProfileFragment get() {
    // A fragment built here keeps the default initialPage of 0 and no initialField, because only
    // the static factories set those.
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(ProfileFragment object) {
    object.userHelper = userHelper.get();
    object.bus = bus.get();
    object.screenManager = screenManager.get();
    object.loginCoordinator = loginCoordinator.get();
    object.popups = popups.get();
    object.apiHelper = apiHelper.get();
    object.prefs = prefs.get();
    object.testScoreHelper = testScoreHelper.get();
    object.locationHelper = locationHelper.get();
    object.mockLocationHelper = mockLocationHelper.get();
    // The superclass fields are filled after this class's own ten fields.
    supertype.injectMembers(object);
  }
}
