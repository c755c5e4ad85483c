/*
 * A Dagger 1 members-injection binding for BaseFragment: it has no provide key, so it can only
 * fill the nine @Inject fields of a fragment that already exists, not construct one. The linker
 * first calls attach, which resolves one binding per field using the injected type's fully
 * qualified name as the key. injectMembers then calls get() on each binding and assigns the result
 * straight to the fragment's package-private field. The binding fields stay null until attach has
 * run, so calling injectMembers before linking throws a NullPointerException.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> implements MembersInjector<BaseFragment> {
  /**
   * Each of these is set only by attach and holds the binding whose get() supplies the
   * BaseFragment field of the same name.
   */
  private Binding<AnalyticsManager> analyticsManagerBinding;
  private Binding<SchooldApiHelper> schooldApiHelperBinding;
  private Binding<ScreenManager> screenManagerBinding;
  private Binding<UserHelper> userHelperBinding;
  private Binding<HelpShiftHelper> helpShiftHelperBinding;
  private Binding<PersistenceHelper> persistenceHelperBinding;
  private Binding<PreferencesHelper> preferencesHelperBinding;
  private Binding<LocationHelper> locationHelperBinding;
  private Binding<PopupWidgetUtils> popupWidgetUtilsBinding;

  /**
   * The null provide key together with the members/ key means this binding can inject an existing
   * BaseFragment but never create one; false marks it as not a singleton, and BaseFragment.class
   * is recorded as the class that requires it.
   */
  public BaseFragment$$InjectAdapter() {
    super(null, "members/com.fenvalia.student.fragments.BaseFragment", false, BaseFragment.class);
  }

  /**
   * Requests the bindings of all injected members from the linker.
   */
  @Override public void attach(Linker linker) {
    // Each key must match exactly the key under which a module or injectable class binds that
    // type; BaseFragment is named as the requester, and this adapter's class loader is used to
    // load the type.
    analyticsManagerBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", BaseFragment.class, getClass().getClassLoader());
    schooldApiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", BaseFragment.class, getClass().getClassLoader());
    screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", BaseFragment.class, getClass().getClassLoader());
    userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", BaseFragment.class, getClass().getClassLoader());
    helpShiftHelperBinding = (Binding<HelpShiftHelper>) linker.requestBinding("com.fenvalia.student.helpers.HelpShiftHelper", BaseFragment.class, getClass().getClassLoader());
    persistenceHelperBinding = (Binding<PersistenceHelper>) linker.requestBinding("com.fenvalia.student.helpers.PersistenceHelper", BaseFragment.class, getClass().getClassLoader());
    preferencesHelperBinding = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", BaseFragment.class, getClass().getClassLoader());
    locationHelperBinding = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", BaseFragment.class, getClass().getClassLoader());
    popupWidgetUtilsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", BaseFragment.class, getClass().getClassLoader());
  }

  /**
   * The fields are assigned directly, so BaseFragment must keep them non-private and in this
   * package, or this method stops compiling.
   */
  @Override public void injectMembers(BaseFragment object) {
    object.analyticsManager = analyticsManagerBinding.get();
    object.schooldApiHelper = schooldApiHelperBinding.get();
    object.screenManager = screenManagerBinding.get();
    object.userHelper = userHelperBinding.get();
    object.helpShiftHelper = helpShiftHelperBinding.get();
    object.persistenceHelper = persistenceHelperBinding.get();
    object.preferencesHelper = preferencesHelperBinding.get();
    object.locationHelper = locationHelperBinding.get();
    object.popupWidgetUtils = popupWidgetUtilsBinding.get();
  }
}
