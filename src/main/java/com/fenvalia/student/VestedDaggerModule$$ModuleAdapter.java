/*
 * Describes VestedDaggerModule to Dagger 1 at runtime: which classes may be member-injected
 * through it, and which provider bindings it adds to the object graph. The constructor hands the
 * framework the module class, the injection keys, the static injections and includes, and flags
 * for override, completeness and library. getBindings then receives the module instance and
 * registers one provides-adapter per provider method under its string key. Two adapters, for
 * PreferencesHelper and TestScoreHelper, take the module instance because their provider methods
 * are instance methods; every other adapter calls a static method.
 */
package com.fenvalia.student;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * A final subclass of the framework's ModuleAdapter. The framework finds it by the module class
 * name plus the $$ModuleAdapter suffix.
 */
public final class VestedDaggerModule$$ModuleAdapter extends ModuleAdapter {
  /**
   * Each entry is the string key the graph uses for members injection: the prefix members/
   * followed by the full class name. Injecting an instance of a class missing from this list fails
   * at runtime, so any new activity, fragment, widget or receiver with injected fields needs an
   * entry here.
   */
  private static final String[] injectableTypes = new String[] {
      // Members-injection keys of the classes this module injects
      "members/com.fenvalia.student.StudentApplication",
      "members/com.fenvalia.student.VestedActivityLifecycleCallbacks",
      "members/com.fenvalia.student.activities.BaseActivity",
      "members/com.fenvalia.student.activities.ChooseEnvironmentActivity",
      "members/com.fenvalia.student.activities.HomeActivity",
      "members/com.fenvalia.student.activities.OnboardingActivity",
      "members/com.fenvalia.student.activities.LocationSearchActivity",
      "members/com.fenvalia.student.activities.SplashActivity",
      "members/com.fenvalia.student.activities.ScholarshipBaseActivity",
      "members/com.fenvalia.student.activities.ScholarshipListActivity",
      "members/com.fenvalia.student.activities.ScholarshipInfoActivity",
      "members/com.fenvalia.student.activities.SchoolProfileActivity",
      "members/com.fenvalia.student.activities.SearchActivity",
      "members/com.fenvalia.student.activities.ProfileActivity",
      "members/com.fenvalia.student.activities.SettingsActivity",
      "members/com.fenvalia.student.activities.AskAnExpertActivity",
      "members/com.fenvalia.student.activities.MySchoolsActivity",
      "members/com.fenvalia.student.analytics.AnalyticsManager",
      "members/com.fenvalia.student.fragments.AddTestScoreFragment",
      "members/com.fenvalia.student.fragments.BaseFragment",
      "members/com.fenvalia.student.fragments.BrowserFragment",
      "members/com.fenvalia.student.fragments.CardListFragment",
      "members/com.fenvalia.student.fragments.ConnectionErrorDialogFragment",
      "members/com.fenvalia.student.fragments.FilterFragment",
      "members/com.fenvalia.student.fragments.HomeFragment",
      "members/com.fenvalia.student.fragments.LinkedAccountsFragment",
      "members/com.fenvalia.student.fragments.CurrentSchoolSearchFragment",
      "members/com.fenvalia.student.fragments.MajorSelectorFragment",
      "members/com.fenvalia.student.fragments.MySchoolsFragment",
      "members/com.fenvalia.student.fragments.ProfileFragment",
      "members/com.fenvalia.student.fragments.SchoolProfileFragment",
      "members/com.fenvalia.student.fragments.SchoolsFragment",
      "members/com.fenvalia.student.fragments.SettingsFragment",
      "members/com.fenvalia.student.fragments.PrivacyAndTermsFragment",
      "members/com.fenvalia.student.widgets.PagerWidget",
      "members/com.fenvalia.student.widgets.PagerViewWidget",
      "members/com.fenvalia.student.widgets.PagerDynamicWidget",
      "members/com.fenvalia.student.widgets.CardView",
      "members/com.fenvalia.student.widgets.ScholarshipCardView",
      "members/com.fenvalia.student.fragments.SearchFragment",
      "members/com.fenvalia.student.fragments.SettingsFragment",
      "members/com.fenvalia.student.fragments.HelpFragment",
      "members/com.fenvalia.student.fragments.ResultsListFragment",
      "members/com.fenvalia.student.fragments.ScholarshipBaseFragment",
      "members/com.fenvalia.student.fragments.ScholarshipCardListFragment",
      "members/com.fenvalia.student.fragments.ScholarshipsFragment",
      "members/com.fenvalia.student.fragments.ScholarshipInfoFragment",
      "members/com.fenvalia.student.fragments.LocationPopUpDialog",
      "members/com.fenvalia.student.adapters.CardListAdapter",
      "members/com.fenvalia.student.adapters.ScholarshipListAdapter",
      "members/com.fenvalia.student.receivers.InstallReferrerReceiver",
  };

  /**
   * Empty, because the module requests no static field injection.
   */
  private static final Class<?>[] staticInjections = new Class<?>[] {
  };

  /**
   * Empty, because the module includes no other modules. Every binding its adapters request must
   * therefore come from getBindings below.
   */
  private static final Class<?>[] includes = new Class<?>[] { };
  /**
   * Takes no arguments, so the framework can create it reflectively.
   */
  public VestedDaggerModule$$ModuleAdapter() {
    // The trailing flags: overrides is false, so these bindings may not replace others; complete
    // is true, so every dependency must resolve within the graph; library is false, so the module
    // is not exempt from checks for unused bindings.
    super(VestedDaggerModule.class, injectableTypes, staticInjections, false, includes, true, false);
  }

  /**
   * The bindings are registered in no required order. Dependencies are linked by key after all
   * bindings are in, so an adapter may be listed before the bindings it needs, as ScreenManager is
   * here before UserHelper and AnalyticsManager. Each key passed in must equal the key its adapter
   * gives its superclass and the keys other adapters request, or those requests will not find it.
   */
  @Override
  public final void getBindings(BindingsGroup bindings, Object o) {
    // The framework passes the module instance it holds, and the cast assumes it is a
    // VestedDaggerModule. Only the PreferencesHelper and TestScoreHelper adapters receive this
    // instance. A provider method that becomes an instance method needs its adapter to take the
    // module in the same way.
    VestedDaggerModule module = (VestedDaggerModule) o;

    // VestedDaggerModule.provideContext()
    bindings.contributeProvidesBinding("android.content.Context", new VestedDaggerModule$$ModuleAdapter$ProvideContextProvidesAdapter());

    // VestedDaggerModule.provideScreenManager()
    bindings.contributeProvidesBinding("com.fenvalia.student.utils.ScreenManager", new VestedDaggerModule$$ModuleAdapter$ProvideScreenManagerProvidesAdapter());

    // VestedDaggerModule.provideEventBus()
    bindings.contributeProvidesBinding("de.greenrobot.event.EventBus", new VestedDaggerModule$$ModuleAdapter$ProvideEventBusProvidesAdapter());

    // VestedDaggerModule.providePopupWidgetUtils()
    bindings.contributeProvidesBinding("com.fenvalia.student.widgets.PopupWidgetUtils", new VestedDaggerModule$$ModuleAdapter$ProvidePopupWidgetUtilsProvidesAdapter());

    // VestedDaggerModule.providePersistenceHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.PersistenceHelper", new VestedDaggerModule$$ModuleAdapter$ProvidePersistenceHelperProvidesAdapter());

    // VestedDaggerModule.provideLocationHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.LocationHelper", new VestedDaggerModule$$ModuleAdapter$ProvideLocationHelperProvidesAdapter());

    // VestedDaggerModule.provideUserHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.UserHelper", new VestedDaggerModule$$ModuleAdapter$ProvideUserHelperProvidesAdapter());

    // VestedDaggerModule.provideAnimatedBrainProgressDialog()
    bindings.contributeProvidesBinding("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", new VestedDaggerModule$$ModuleAdapter$ProvideAnimatedBrainProgressDialogProvidesAdapter());

    // VestedDaggerModule.provideSchooldApiHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.SchooldApiHelper", new VestedDaggerModule$$ModuleAdapter$ProvideSchooldApiHelperProvidesAdapter());

    // VestedDaggerModule.provideVersionApiHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.VersionApiHelper", new VestedDaggerModule$$ModuleAdapter$ProvideVersionApiHelperProvidesAdapter());

    // VestedDaggerModule.providePreferencesHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.PreferencesHelper", new VestedDaggerModule$$ModuleAdapter$ProvidePreferencesHelperProvidesAdapter(module));

    // VestedDaggerModule.provideFacebookAdsHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.FacebookAdsHelper", new VestedDaggerModule$$ModuleAdapter$ProvideFacebookAdsHelperProvidesAdapter());

    // VestedDaggerModule.provideLocalyticsHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.analytics.LocalyticsHelper", new VestedDaggerModule$$ModuleAdapter$ProvideLocalyticsHelperProvidesAdapter());

    // VestedDaggerModule.provideAnalyticsManager()
    bindings.contributeProvidesBinding("com.fenvalia.student.analytics.AnalyticsManager", new VestedDaggerModule$$ModuleAdapter$ProvideAnalyticsManagerProvidesAdapter());

    // VestedDaggerModule.provideDeepLinkHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.DeepLinkHelper", new VestedDaggerModule$$ModuleAdapter$ProvideDeepLinkHelperProvidesAdapter());

    // VestedDaggerModule.provideSchoolProfileCache()
    bindings.contributeProvidesBinding("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", new VestedDaggerModule$$ModuleAdapter$ProvideSchoolProfileCacheProvidesAdapter());

    // VestedDaggerModule.provideSchoolsListCache()
    bindings.contributeProvidesBinding("android.util.LruCache<java.lang.String, java.util.List<com.fenvalia.student.model.base.CardObject>>", new VestedDaggerModule$$ModuleAdapter$ProvideSchoolsListCacheProvidesAdapter());

    // VestedDaggerModule.provideLSchooldApiLoginCoordinator()
    bindings.contributeProvidesBinding("com.fenvalia.student.coordinators.LoginCoordinator", new VestedDaggerModule$$ModuleAdapter$ProvideLSchooldApiLoginCoordinatorProvidesAdapter());

    // VestedDaggerModule.provideTestScoreHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.TestScoreHelper", new VestedDaggerModule$$ModuleAdapter$ProvideTestScoreHelperProvidesAdapter(module));

    // VestedDaggerModule.provideHelpShiftHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.HelpShiftHelper", new VestedDaggerModule$$ModuleAdapter$ProvideHelpShiftHelperProvidesAdapter());

    // VestedDaggerModule.provideMockLocationHelper()
    bindings.contributeProvidesBinding("com.fenvalia.student.helpers.MockLocationHelper", new VestedDaggerModule$$ModuleAdapter$ProvideMockLocationHelperProvidesAdapter());

  }
}
