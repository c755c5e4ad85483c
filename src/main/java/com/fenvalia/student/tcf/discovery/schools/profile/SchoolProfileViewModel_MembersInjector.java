/*
 * Gives SchoolProfileViewModel its UserDataRepository via Dagger's MembersInjector. The instance
 * keeps the provider, and the static helper writes the field, so callers can inject either through
 * a provider or with a repository they already hold.
 */
package com.fenvalia.student.tcf.discovery.schools.profile;

import com.fenvalia.student.domain.UserDataRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SchoolProfileViewModel_MembersInjector implements MembersInjector<SchoolProfileViewModel> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public SchoolProfileViewModel_MembersInjector(
      Provider<UserDataRepository> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  public static MembersInjector<SchoolProfileViewModel> create(
      Provider<UserDataRepository> userDataRepositoryProvider) {
    return new SchoolProfileViewModel_MembersInjector(userDataRepositoryProvider);
  }

  @Override
  public void injectMembers(SchoolProfileViewModel instance) {
    // Each call draws a new value from the provider before delegating, so the two injection routes
    // always end in the same field write.
    injectUserDataRepository(instance, userDataRepositoryProvider.get());
  }

  public static void injectUserDataRepository(SchoolProfileViewModel instance,
      UserDataRepository userDataRepository) {
    instance.userDataRepository = userDataRepository;
  }
}
