/*
 * Supplies BaseActivity's injected fields for Dagger. attach asks the Linker for one binding per
 * dependency, keyed by the dependency's fully qualified class name. injectMembers reads each
 * binding and writes the matching package-private field of BaseActivity. get builds a new
 * BaseActivity and injects it the same way. attach must run before injectMembers or get, because
 * until then every binding field is null and the first read throws a NullPointerException.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity>
    implements MembersInjector<BaseActivity>, Provider<BaseActivity> {
  private Binding<EventBus> busBinding;
  private Binding<ScreenManager> screenManagerBinding;
  private Binding<PopupWidgetUtils> popupsBinding;
  private Binding<UserHelper> userHelperBinding;
  private Binding<AnalyticsManager> analyticsBinding;
  private Binding<SchooldApiHelper> apiHelperBinding;
  private Binding<DeepLinkHelper> deepLinkBinding;
  private Binding<LocationHelper> locationBinding;
  private Binding<PreferencesHelper> prefsBinding;
  private Binding<HelpShiftHelper> helpShiftBinding;
  private Binding<AnimatedBrainProgressDialog> loadingDialogBinding;

  public BaseActivity$$InjectAdapter() {
    // The keys are the provider key (the class name) and the members-injection key (the same name
    // with a "members/" prefix); false marks this binding as not a singleton.
    super("com.fenvalia.student.activities.BaseActivity", "members/com.fenvalia.student.activities.BaseActivity", false, com.fenvalia.student.activities.BaseActivity.class);
  }

  @Override
  public final void attach(Linker linker) {
    // Every request uses the same pattern: a class-name key, BaseActivity.class as the requester,
    // and this adapter's class loader to resolve the key; a misspelled key names no binding.
    busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BaseActivity.class, getClass().getClassLoader());
    screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", BaseActivity.class, getClass().getClassLoader());
    popupsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", BaseActivity.class, getClass().getClassLoader());
    userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", BaseActivity.class, getClass().getClassLoader());
    analyticsBinding = (Binding<AnalyticsManager>) linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", BaseActivity.class, getClass().getClassLoader());
    apiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", BaseActivity.class, getClass().getClassLoader());
    deepLinkBinding = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", BaseActivity.class, getClass().getClassLoader());
    locationBinding = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", BaseActivity.class, getClass().getClassLoader());
    prefsBinding = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", BaseActivity.class, getClass().getClassLoader());
    helpShiftBinding = (Binding<HelpShiftHelper>) linker.requestBinding("com.fenvalia.student.helpers.HelpShiftHelper", BaseActivity.class, getClass().getClassLoader());
    loadingDialogBinding = (Binding<AnimatedBrainProgressDialog>) linker.requestBinding("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public final void injectMembers(BaseActivity object) {
    // Each get() defers to that dependency's own binding, so whether a shared or a fresh object
    // arrives depends on how that type is bound. The loadingDialog set here is replaced in
    // BaseActivity.onCreate.
    object.bus = busBinding.get();
    object.screenManager = screenManagerBinding.get();
    object.popups = popupsBinding.get();
    object.userHelper = userHelperBinding.get();
    object.analyticsManager = analyticsBinding.get();
    object.apiHelper = apiHelperBinding.get();
    object.deepLinkHelper = deepLinkBinding.get();
    object.locationHelper = locationBinding.get();
    object.prefs = prefsBinding.get();
    object.helpShiftHelper = helpShiftBinding.get();
    object.loadingDialog = loadingDialogBinding.get();
  }

  @Override
  public final BaseActivity get() {
    // Fields are assigned only after the no-argument constructor returns, so the BaseActivity
    // constructor cannot use any injected field.
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }
}
