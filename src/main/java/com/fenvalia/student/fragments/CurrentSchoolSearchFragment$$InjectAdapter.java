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

public final class CurrentSchoolSearchFragment$$InjectAdapter extends Binding implements MembersInjector<CurrentSchoolSearchFragment>, Provider<CurrentSchoolSearchFragment> {
  private Binding<EventBus> bus;
  private Binding<LocationHelper> locationHelper;
  private Binding<UserHelper> userHelper;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PopupWidgetUtils> popups;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<BaseFragment> supertype;

  public CurrentSchoolSearchFragment$$InjectAdapter() {
    // The provide key and the members key, then false for not a singleton, then the class that
    // requires it.
    super("com.fenvalia.student.fragments.CurrentSchoolSearchFragment", "members/com.fenvalia.student.fragments.CurrentSchoolSearchFragment", false, CurrentSchoolSearchFragment.class);
  }

  @Override
  public final void a(Linker linker) {
    // Each lookup key must be the exact fully qualified name of the field's type.
    bus = (Binding<EventBus>) linker.a("de.greenrobot.event.EventBus", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.a("com.fenvalia.student.helpers.LocationHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.a("com.fenvalia.student.helpers.UserHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.a("com.fenvalia.student.analytics.AnalyticsManager", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.a("com.fenvalia.student.widgets.PopupWidgetUtils", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.a("com.fenvalia.student.helpers.SchooldApiHelper", CurrentSchoolSearchFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.a("members/com.fenvalia.student.fragments.BaseFragment", CurrentSchoolSearchFragment.class, getClass().getClassLoader(), false);
  }

  @Override
  public final Object a() {
    // Built with the no-arg constructor, so searchType stays -1 here unlike newInstance.
    CurrentSchoolSearchFragment result = new CurrentSchoolSearchFragment();
    injectFields(result);
    return result;
  }

  private void injectFields(CurrentSchoolSearchFragment object) {
    object.bus = bus.a();
    object.locationHelper = locationHelper.a();
    object.userHelper = userHelper.a();
    object.analyticsManager = analyticsManager.a();
    object.popups = popups.a();
    object.apiHelper = apiHelper.a();
    // Own fields are filled first, then the object goes to the BaseFragment binding.
    supertype.a(object);
  }

  @Override
  public final void a(Object object) {
    // The object must be a CurrentSchoolSearchFragment, or the cast throws.
    injectFields((CurrentSchoolSearchFragment) object);
  }
}
