/*
 * Wraps the static provideAnalyticsManager module method as a singleton Dagger 1 binding for
 * AnalyticsManager. The linker calls attach first to fill both dependency fields, then get reads
 * them and builds the manager, so a get before attach would hit null fields.
 */
package com.fenvalia.student;

import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.analytics.LocalyticsHelper;
import com.fenvalia.student.helpers.FacebookAdsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideAnalyticsManagerProvidesAdapter extends ProvidesBinding<AnalyticsManager> implements Provider<AnalyticsManager> {
  private Binding<LocalyticsHelper> localyticsHelper;
  private Binding<FacebookAdsHelper> facebookAdsHelper;

  public VestedDaggerModule$$ModuleAdapter$ProvideAnalyticsManagerProvidesAdapter() {
    super("com.fenvalia.student.analytics.AnalyticsManager", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideAnalyticsManager");
    setLibrary(false);
  }

  @Override
  public final AnalyticsManager get() {

localyticsHelper.get();
    // The module method takes only the FacebookAdsHelper, so only that value is passed on.
    return VestedDaggerModule.provideAnalyticsManager(facebookAdsHelper.get());
  }

  @Override
  public final void attach(Linker linker) {
    // Keys are full class names and must match the ones used in the module adapter's getBindings.
    localyticsHelper = (Binding<LocalyticsHelper>)linker.requestBinding("com.fenvalia.student.analytics.LocalyticsHelper", VestedDaggerModule.class, getClass().getClassLoader());
    facebookAdsHelper = (Binding<FacebookAdsHelper>)linker.requestBinding("com.fenvalia.student.helpers.FacebookAdsHelper", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
