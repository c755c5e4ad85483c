/*
 * Dagger factory for UserDataRepository's constructor. It holds one UserApiHelper provider and
 * uses it for both constructor arguments, while newUserDataRepository takes the two helpers
 * directly.
 */
package com.fenvalia.student.domain;

import com.fenvalia.student.apiHelpers.UserApiHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserDataRepository_Factory implements Factory<UserDataRepository> {
  private final Provider<UserApiHelper> tcfApiAndUcoachApiProvider;

  public UserDataRepository_Factory(Provider<UserApiHelper> tcfApiAndUcoachApiProvider) {
    this.tcfApiAndUcoachApiProvider = tcfApiAndUcoachApiProvider;
  }

  @Override
  public UserDataRepository get() {
    return provideInstance(tcfApiAndUcoachApiProvider);
  }

  public static UserDataRepository provideInstance(Provider<UserApiHelper> tcfApiAndUcoachApiProvider) {
    // get() is called twice, once for each argument; both receive the same object only if the
    // provider is scoped to return one instance.
    return new UserDataRepository(tcfApiAndUcoachApiProvider.get(), tcfApiAndUcoachApiProvider.get());
  }

  public static UserDataRepository_Factory create(
      Provider<UserApiHelper> tcfApiAndUcoachApiProvider) {
    return new UserDataRepository_Factory(tcfApiAndUcoachApiProvider);
  }

  public static UserDataRepository newUserDataRepository(UserApiHelper tcfApi,
      UserApiHelper ucoachApi) {
    return new UserDataRepository(tcfApi, ucoachApi);
  }
}
