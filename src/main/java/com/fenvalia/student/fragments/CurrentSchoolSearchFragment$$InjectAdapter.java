/*
 * Builds and fills instances of CurrentSchoolSearchFragment for the Dagger 1 object graph.
 * attach() asks the Linker for one binding per injected field plus a members injector for
 * BaseFragment, so it must run before get() or injectMembers(), which otherwise dereference null
 * bindings. get() constructs a fresh fragment and then injects it. injectMembers() fills an
 * instance built elsewhere, as newInstance does through the application's inject call. Each call
 * writes the six subclass fields first and then lets the BaseFragment injector fill the inherited
 * ones.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class CurrentSchoolSearchFragment$$InjectAdapter extends Binding
    implements MembersInjector, Provider {
  private Binding<EventBus> bus;
  private Binding<LocationHelper> locationHelper;
  private Binding<UserHelper> userHelper;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PopupWidgetUtils> popups;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<BaseFragment> supertype;

  public CurrentSchoolSearchFragment$$InjectAdapter() {
    // The first key serves instance requests and the "members/" key serves field injection of
    // existing objects; false marks the binding as not a singleton, so each get() returns a new
    // fragment.
    super("com.fenvalia.student.fragments.CurrentSchoolSearchFragment", "members/com.fenvalia.student.fragments.CurrentSchoolSearchFragment", false, CurrentSchoolSearchFragment.class);
  }

  @Override
  public final void attach(Linker linker) {
    // Each lookup uses this adapter's class loader and names the fragment as the requester, so an
    // unresolved key can be reported against it.
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    // The "members/" key requests BaseFragment's field injector rather than a provider, so
    // inherited fields can be filled into this same object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", CurrentSchoolSearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final Object get() {
    CurrentSchoolSearchFragment result = new CurrentSchoolSearchFragment();
    injectFields(result);
    return result;
  }

  /**
   * Direct field assignment works only because the fragment's injected fields are package-private
   * in the same package.
   */
  private void injectFields(CurrentSchoolSearchFragment object) {
    object.bus = bus.get();
    object.locationHelper = locationHelper.get();
    object.userHelper = userHelper.get();
    object.analyticsManager = analyticsManager.get();
    object.popups = popups.get();
    object.apiHelper = apiHelper.get();
    // Runs after the subclass fields, so the inherited fields are the last ones written.
    supertype.injectMembers(object);
  }

  @Override
  public final void injectMembers(Object object) {
    injectFields((CurrentSchoolSearchFragment) object);
  }
}
