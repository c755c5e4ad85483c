/*
 * Dagger binding for HomeActivity. attach looks up the four field dependencies plus a members
 * binding for BaseActivity. injectMembers fills HomeActivity's own fields and then delegates to
 * that parent binding, so inherited injected fields are set too. get constructs a new activity and
 * injects it the same way.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.FacebookAdsHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class HomeActivity$$InjectAdapter extends Binding<HomeActivity> implements MembersInjector<HomeActivity>, Provider<HomeActivity> {
  private Binding<ScreenManager> screenManager;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<FacebookAdsHelper> facebookAdsHelper;
  /**
   * Members-only binding for the parent class: it supplies no instance and only injects the fields
   * BaseActivity declares.
   */
  private Binding<BaseActivity> supertype;

  public HomeActivity$$InjectAdapter() {
    super("com.fenvalia.student.activities.HomeActivity", "members/com.fenvalia.student.activities.HomeActivity", false, HomeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", HomeActivity.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", HomeActivity.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", HomeActivity.class, getClass().getClassLoader());
    facebookAdsHelper = (Binding<FacebookAdsHelper>) linker.requestBinding("com.fenvalia.student.helpers.FacebookAdsHelper", HomeActivity.class, getClass().getClassLoader());
    // The trailing flags request a binding that need not have injections and mark it as a library
    // binding, so linking accepts the parent even when it has nothing to inject.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.fenvalia.student.activities.BaseActivity", HomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public HomeActivity get() {
    HomeActivity result = new HomeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HomeActivity object) {
    // Each binding must already be attached, or these get() calls find null bindings.
    object.screenManager = screenManager.get();
    object.analyticsManager = analyticsManager.get();
    object.apiHelper = apiHelper.get();
    object.facebookAdsHelper = facebookAdsHelper.get();
    // Without this call, the fields declared in BaseActivity would stay null in HomeActivity.
    supertype.injectMembers(object);
  }

}
