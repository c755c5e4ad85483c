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

/**
 * Binding for SchooldApiHelper, the widest provider in the module. It needs ten dependencies, and
 * each must be registered in the module adapter under exactly the key used below.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideSchooldApiHelperProvidesAdapter extends ProvidesBinding implements Provider<SchooldApiHelper> {
  private Binding<EventBus> eventBus;
  private Binding<UserHelper> userHelper;
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<DeepLinkHelper> deepLinkHelper;
  private Binding<Context> context;
  /**
   * The two caches share the raw type LruCache<String, ...>. Only their full generic key strings
   * tell them apart.
   */
  private Binding<LruCache<String, School>> schoolProfileCache;
  private Binding<LruCache<String, List<CardObject>>> schoolsListCache;
  private Binding<AnalyticsManager> analyticsManager;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<MockLocationHelper> mockLocationHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideSchooldApiHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.SchooldApiHelper", "com.fenvalia.student.VestedDaggerModule", "provideSchooldApiHelper");
    a(false);
  }

  @Override
  public final Object a() {
// The values are taken into locals in the provider's parameter order. Through them
// AnalyticsManager, FacebookAdsHelper, PreferencesHelper and TestScoreHelper are all built before
// SchooldApiHelper if they do not exist yet.
EventBus eventBus = this.eventBus.a();
UserHelper userHelper = this.userHelper.a();
PreferencesHelper preferencesHelper = this.preferencesHelper.a();
DeepLinkHelper deepLinkHelper = this.deepLinkHelper.a();
Context context = this.context.a();
LruCache<String, School> schoolProfileCache = this.schoolProfileCache.a();
LruCache<String, List<CardObject>> schoolsListCache = this.schoolsListCache.a();
AnalyticsManager analyticsManager = this.analyticsManager.a();
PersistenceHelper persistenceHelper = this.persistenceHelper.a();
MockLocationHelper mockLocationHelper = this.mockLocationHelper.a();

    // A static provider, so no module instance is held here.
    return VestedDaggerModule.provideSchooldApiHelper(eventBus, userHelper, preferencesHelper, deepLinkHelper, context, schoolProfileCache, schoolsListCache, analyticsManager, persistenceHelper, mockLocationHelper);
  }

  @Override
  public final void a(Linker linker) {
    eventBus = (Binding<EventBus>)linker.a("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>)linker.a("com.fenvalia.student.helpers.UserHelper", VestedDaggerModule.class, getClass().getClassLoader());
    preferencesHelper = (Binding<PreferencesHelper>)linker.a("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    deepLinkHelper = (Binding<DeepLinkHelper>)linker.a("com.fenvalia.student.helpers.DeepLinkHelper", VestedDaggerModule.class, getClass().getClassLoader());
    context = (Binding<Context>)linker.a("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
    // The generic keys use ", " between type arguments. They must match the module adapter's
    // strings exactly, spacing included.
    schoolProfileCache = (Binding<LruCache<String, School>>)linker.a("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", VestedDaggerModule.class, getClass().getClassLoader());
    schoolsListCache = (Binding<LruCache<String, List<CardObject>>>)linker.a("android.util.LruCache<java.lang.String, java.util.List<com.fenvalia.student.model.base.CardObject>>", VestedDaggerModule.class, getClass().getClassLoader());
    analyticsManager = (Binding<AnalyticsManager>)linker.a("com.fenvalia.student.analytics.AnalyticsManager", VestedDaggerModule.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>)linker.a("com.fenvalia.student.helpers.PersistenceHelper", VestedDaggerModule.class, getClass().getClassLoader());
    mockLocationHelper = (Binding<MockLocationHelper>)linker.a("com.fenvalia.student.helpers.MockLocationHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
