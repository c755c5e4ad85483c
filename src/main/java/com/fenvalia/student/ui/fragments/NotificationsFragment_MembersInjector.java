/*
 * Fills in the presenter of a NotificationsFragment through Dagger's MembersInjector. Each
 * injection pulls a new value from the stored provider.
 */
package com.fenvalia.student.ui.fragments;

import com.fenvalia.student.baseComponents.BaseFragment_MembersInjector;
import com.fenvalia.student.presenters.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsFragment_MembersInjector implements MembersInjector<NotificationsFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public NotificationsFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<NotificationsFragment> create(
      Provider<HomePresenter> mPresenterProvider) {
    return new NotificationsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(NotificationsFragment instance) {
    // mPresenter belongs to the base fragment, so the write goes through the base fragment's
    // injector helper rather than a setter here.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
