/*
 * Dagger members injector that fills BaseActivity's mPresenter field. injectMembers asks the
 * provider for a presenter on each call and passes it to the static injectMPresenter, which does
 * the field write and can also be called directly with a ready presenter.
 */
package com.fenvalia.student.baseComponents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector<P extends BasePresenter, V extends BaseView>
    implements MembersInjector<BaseActivity<P, V>> {
  private final Provider<P> mPresenterProvider;

  public BaseActivity_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter, V extends BaseView> MembersInjector<BaseActivity<P, V>> create(
      Provider<P> mPresenterProvider) {
    return new BaseActivity_MembersInjector<P, V>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseActivity<P, V> instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static <P extends BasePresenter, V extends BaseView> void injectMPresenter(
      BaseActivity<P, V> instance, P mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
