/*
 * Wraps the static provideSchooldApiHelper method as a singleton binding with ten dependencies,
 * the largest set in this module. attach asks the linker for each key and stores the binding. get
 * reads all ten and passes them to the module method in its parameter order. attach must run
 * before get, since each field starts null. The binding pulls in the analytics, caching,
 * persistence and location helpers, so its first get can build many other singletons.
 */
package com.fenvalia.student;

import android.content.Context;
import android.util.LruCache;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.model.gson.School;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideSchooldApiHelperProvidesAdapter extends ProvidesBinding<SchooldApiHelper> implements Provider<SchooldApiHelper> {
  private Binding<EventBus> eventBus;
  private Binding<UserHelper> userHelper;
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<DeepLinkHelper> deepLinkHelper;
  private Binding<Context> context;
  /**
   * The two LruCache fields differ only in value type. Their keys must keep the full generic
   * signatures so each field gets its own cache.
   */
  private Binding<LruCache<String, School>> schoolProfileCache;
  private Binding<LruCache<String, List<CardObject>>> schoolsListCache;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<MockLocationHelper> mockLocationHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideSchooldApiHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.SchooldApiHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideSchooldApiHelper");
    setLibrary(false);
  }

  @Override
  public final SchooldApiHelper get() {
// Each dependency is read into a local in parameter order, and for singletons this builds any
// missing instance on first read. EventBus comes first and resolves to the greenrobot default bus.
EventBus eventBus = this.eventBus.get();
// UserHelper builds PreferencesHelper and TestScoreHelper on first use, so the next read returns
// the PreferencesHelper already made.
UserHelper userHelper = this.userHelper.get();
PreferencesHelper preferencesHelper = this.preferencesHelper.get();
DeepLinkHelper deepLinkHelper = this.deepLinkHelper.get();
Context context = this.context.get();
LruCache<String, School> schoolProfileCache = this.schoolProfileCache.get();
LruCache<String, List<CardObject>> schoolsListCache = this.schoolsListCache.get();
// The AnalyticsManager binding needs FacebookAdsHelper, which needs the PreferencesHelper already
// built above.
AnalyticsManager analyticsManager = this.analyticsManager.get();
PersistenceHelper persistenceHelper = this.persistenceHelper.get();
MockLocationHelper mockLocationHelper = this.mockLocationHelper.get();

    // The arguments follow the module method's parameter order exactly. The two caches are told
    // apart only by their generic value types.
    return VestedDaggerModule.provideSchooldApiHelper(eventBus, userHelper, preferencesHelper, deepLinkHelper, context, schoolProfileCache, schoolsListCache, analyticsManager, persistenceHelper, mockLocationHelper);
  }

  @Override
  public final void attach(Linker linker) {
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>)linker.requestBinding("com.fenvalia.student.helpers.UserHelper", VestedDaggerModule.class, getClass().getClassLoader());
    preferencesHelper = (Binding<PreferencesHelper>)linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    deepLinkHelper = (Binding<DeepLinkHelper>)linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", VestedDaggerModule.class, getClass().getClassLoader());
    context = (Binding<Context>)linker.requestBinding("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
    // The key string must equal the one in getBindings exactly, including the space after each
    // comma, because keys are compared as text.
    schoolProfileCache = (Binding<LruCache<String, School>>)linker.requestBinding("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", VestedDaggerModule.class, getClass().getClassLoader());
    schoolsListCache = (Binding<LruCache<String, List<CardObject>>>)linker.requestBinding("android.util.LruCache<java.lang.String, java.util.List<com.fenvalia.student.model.base.CardObject>>", VestedDaggerModule.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>)linker.requestBinding("com.fenvalia.student.analytics.AnalyticsManager", VestedDaggerModule.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>)linker.requestBinding("com.fenvalia.student.helpers.PersistenceHelper", VestedDaggerModule.class, getClass().getClassLoader());
    mockLocationHelper = (Binding<MockLocationHelper>)linker.requestBinding("com.fenvalia.student.helpers.MockLocationHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
