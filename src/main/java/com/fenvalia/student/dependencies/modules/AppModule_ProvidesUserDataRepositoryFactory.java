/*
 * Dagger factory for the module's UserDataRepository binding. It keeps the module and an
 * ApiBuilder provider; get() pulls an ApiBuilder and passes it to the module's provides method.
 * The static methods let a component call the same path without creating a factory.
 */
package com.fenvalia.student.dependencies.modules;

import com.fenvalia.student.arch.ApiBuilder;
import com.fenvalia.student.domain.UserDataRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesUserDataRepositoryFactory
    implements Factory<UserDataRepository> {
  private final AppModule module;

  private final Provider<ApiBuilder> apiBuilderProvider;

  public AppModule_ProvidesUserDataRepositoryFactory(AppModule module,
      Provider<ApiBuilder> apiBuilderProvider) {
    this.module = module;
    this.apiBuilderProvider = apiBuilderProvider;
  }

  @Override
  public UserDataRepository get() {
    return provideInstance(module, apiBuilderProvider);
  }

  public static UserDataRepository provideInstance(AppModule module,
      Provider<ApiBuilder> apiBuilderProvider) {
    // The ApiBuilder is fetched on every call, so whether instances are shared depends on the
    // provider passed in, such as the DoubleCheck one in DaggerAppComponent.
    return proxyProvidesUserDataRepository(module, apiBuilderProvider.get());
  }

  public static AppModule_ProvidesUserDataRepositoryFactory create(
      AppModule module, Provider<ApiBuilder> apiBuilderProvider) {
    return new AppModule_ProvidesUserDataRepositoryFactory(module, apiBuilderProvider);
  }

  public static UserDataRepository proxyProvidesUserDataRepository(
      AppModule instance, ApiBuilder apiBuilder) {
    // A null repository from the module is turned into an immediate NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.providesUserDataRepository(apiBuilder),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
