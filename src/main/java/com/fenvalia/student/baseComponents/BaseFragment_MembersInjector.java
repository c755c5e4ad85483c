/*
 * Dagger members injector for BaseFragment's mPresenter field. injectMembers asks the provider for
 * a presenter on each call and hands it to the static injectMPresenter, which does the write. The
 * toolbar-interaction injector reuses that static method for its subclass.
 */
package com.fenvalia.student.baseComponents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector<P extends BasePresenter, V extends BaseView>
    implements MembersInjector<BaseFragment<P, V>> {
  private final Provider<P> mPresenterProvider;

  public BaseFragment_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter, V extends BaseView> MembersInjector<BaseFragment<P, V>> create(
      Provider<P> mPresenterProvider) {
    return new BaseFragment_MembersInjector<P, V>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment<P, V> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends BasePresenter, V extends BaseView> void injectMPresenter(
      BaseFragment<P, V> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
