/*
 * Puts a UserDataRepository into a SchoolsViewModel through Dagger's MembersInjector contract.
 * create wraps a provider, and injectMembers takes one repository from it and passes it to the
 * static setter.
 */
package com.fenvalia.student.tcf.discovery.schools;

import com.fenvalia.student.domain.UserDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolsViewModel_MembersInjector implements MembersInjector<SchoolsViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public SchoolsViewModel_MembersInjector(Provider<UserDataRepository> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  public static MembersInjector<SchoolsViewModel> create(
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SchoolsViewModel_MembersInjector(userDataRepositoryProvider);
  }

  @Override
  public void injectMembers(SchoolsViewModel instance) {
    // The provider's get() runs once per injected instance, so whether view models share one
    // repository depends on how the provider is scoped.
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
  }

  public static void injectUserDataRepository(
      SchoolsViewModel instance, UserDataRepository userDataRepository) {
    // The repository is written straight to the field without a null check.
    instance.userDataRepository = userDataRepository;
  }
}
