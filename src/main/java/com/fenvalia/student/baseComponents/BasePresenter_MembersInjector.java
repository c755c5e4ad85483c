/*
 * Dagger members injector for BasePresenter's mView field. injectMembers asks the provider for a
 * view and passes it to injectMView, which writes the field. A later attachView call on the
 * presenter overwrites whatever was injected.
 */
package com.fenvalia.student.baseComponents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePresenter_MembersInjector<V extends BaseView> implements MembersInjector<BasePresenter<V>> {
  private final Provider<V> mViewProvider;

  public BasePresenter_MembersInjector(Provider<V> mViewProvider) {
    this.mViewProvider = mViewProvider;
  }

  public static <V extends BaseView> MembersInjector<BasePresenter<V>> create(Provider<V> mViewProvider) {
    return new BasePresenter_MembersInjector<V>(mViewProvider);
  }

  @Override
  public void injectMembers(BasePresenter<V> instance) {
    injectMView(instance, mViewProvider.get());
  }

  public static <V extends BaseView> void injectMView(BasePresenter<V> instance, V mView) {
    instance.mView = mView;
  }
}
