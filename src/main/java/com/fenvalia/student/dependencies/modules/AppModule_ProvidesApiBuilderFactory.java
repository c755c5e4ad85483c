/*
 * Dagger factory that turns AppModule.providesApiBuilder() into a Provider: get(), provideInstance
 * and the static proxy all end in one module call.
 */
package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.arch.ApiBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApiBuilderFactory
    implements Factory<ApiBuilder> {
  private final AppModule module;

  public AppModule_ProvidesApiBuilderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ApiBuilder get() {
    return provideInstance(module);
  }

  public static ApiBuilder provideInstance(AppModule module) {
    return proxyProvidesApiBuilder(module);
  }

  public static AppModule_ProvidesApiBuilderFactory create(AppModule module) {
    return new AppModule_ProvidesApiBuilderFactory(module);
  }

  /**
   * Fails with a NullPointerException carrying this message if the module returns null.
   */
  public static ApiBuilder proxyProvidesApiBuilder(AppModule instance) {
    return Preconditions.checkNotNull(instance.providesApiBuilder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
