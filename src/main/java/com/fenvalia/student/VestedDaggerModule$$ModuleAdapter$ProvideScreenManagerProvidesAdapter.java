/*
 * Wraps the static provideScreenManager method as a singleton binding whose four dependencies are
 * resolved in attach. get, which needs attach done first, reads them and passes the analytics
 * manager, user helper and HelpShiftHelper to the module method in that order.
 */
package com.fenvalia.student;

import android.util.LruCache;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.utils.ScreenManager;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideScreenManagerProvidesAdapter extends ProvidesBinding<ScreenManager> implements Provider<ScreenManager> {
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<UserHelper> userHelper;
  private Binding<LruCache<String, School>> schoolProfileCache;
  private Binding<HelpShiftHelper> helpShiftHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideScreenManagerProvidesAdapter() {
    super("com.fenvalia.student.utils.ScreenManager", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideScreenManager");
    setLibrary(false);
  }

  @Override
  public final ScreenManager get() {
    // Reading AnalyticsManager first builds FacebookAdsHelper and PreferencesHelper if they don't
    // exist yet, so the UserHelper binding below reuses that PreferencesHelper.
    AnalyticsManager analyticsManager = this.analyticsManager.get();
    UserHelper userHelper = this.userHelper.get();
    schoolProfileCache.get();
    // HelpShiftHelper is read last, after the user helper it also depends on already exists.
    return VestedDaggerModule.provideScreenManager(analyticsManager, userHelper, helpShiftHelper.get());
  }

  @Override
  public final void attach(Linker linker) {
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", VestedDaggerModule.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>)linker.requestBinding("com.fenvalia.student.helpers.UserHelper", VestedDaggerModule.class, getClass().getClassLoader());
    schoolProfileCache = (Binding<LruCache<String, School>>)linker.requestBinding("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", VestedDaggerModule.class, getClass().getClassLoader());
    // The HelpShiftHelper key must resolve to a binding in this module. That binding in turn needs
    // UserHelper, PreferencesHelper and LocationHelper.
    helpShiftHelper = (Binding<HelpShiftHelper>)linker.requestBinding("com.fenvalia.student.helpers.HelpShiftHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
