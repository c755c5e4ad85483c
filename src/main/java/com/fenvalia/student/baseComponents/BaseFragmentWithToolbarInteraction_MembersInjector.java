/*
 * Members injector for BaseFragmentWithToolbarInteraction, which fills the mPresenter field it
 * gets from BaseFragment. injectMembers asks the provider for a presenter and delegates the write
 * to BaseFragment_MembersInjector.injectMPresenter, so the field assignment lives in one place.
 * Here the presenter type is bounded as BasePresenter<?>.
 */
package com.fenvalia.student.baseComponents;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentWithToolbarInteraction_MembersInjector<P extends BasePresenter<?>, V extends BaseView>
    implements MembersInjector<BaseFragmentWithToolbarInteraction<P, V>> {
  private final Provider<P> mPresenterProvider;

  public BaseFragmentWithToolbarInteraction_MembersInjector(Provider<P> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <P extends BasePresenter<?>, V extends BaseView> MembersInjector<BaseFragmentWithToolbarInteraction<P, V>> create(
      Provider<P> mPresenterProvider) {
    return new BaseFragmentWithToolbarInteraction_MembersInjector<P, V>(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseFragmentWithToolbarInteraction<P, V> instance) {
    BaseFragment_MembersInjector.<P, V>injectMPresenter(instance, mPresenterProvider.get());
  }
}
