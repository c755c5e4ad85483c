/*
 * Dagger factory wrapping HomeModule.providesHomePresenter(); get(), provideInstance and the
 * static proxy all reduce to that one module call.
 */
package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.presenters.HomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvidesHomePresenterFactory
    implements Factory<HomePresenter> {
  private final HomeModule module;

  public HomeModule_ProvidesHomePresenterFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomePresenter get() {
    return provideInstance(module);
  }

  public static HomePresenter provideInstance(HomeModule module) {
    return proxyProvidesHomePresenter(module);
  }

  public static HomeModule_ProvidesHomePresenterFactory create(
      HomeModule module) {
    return new HomeModule_ProvidesHomePresenterFactory(module);
  }

  /**
   * A null presenter from the module fails here at once instead of being injected.
   */
  public static HomePresenter proxyProvidesHomePresenter(HomeModule instance) {
    return Preconditions.checkNotNull(instance.providesHomePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
