package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

/**
 * A binding for {@code com.fenvalia.student.fragments.CardListFragment}, with fields.
 */
public final class CardListFragment$$InjectAdapter extends Binding<CardListFragment>
        implements MembersInjector<CardListFragment>, Provider<CardListFragment> {
  /* Injected Fields */
  private Binding<SchooldApiHelper> apiHelperBinding;
  private Binding<PopupWidgetUtils> popupWidgetUtilsBinding;
  private Binding<PreferencesHelper> preferencesHelperBinding;

  private Binding<BaseFragment> superBinding;

  /**
   * Creates a new binding to {@code com.fenvalia.student.fragments.CardListFragment}.
   */
  public CardListFragment$$InjectAdapter() {
    // The arguments are the provider key, the members-injection key, no singleton scope, and the
    // class that requires the binding.
    super("com.fenvalia.student.fragments.CardListFragment", "members/com.fenvalia.student.fragments.CardListFragment", false, CardListFragment.class);
  }

  /**
   * Links to dependencies of the class: its injected fields and its super class.
   * This is where dependent bindings are retrieved by calling
   * {@code Linker.requestBinding}.
   */
  @Override
  public void attach(Linker linker) {
    apiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", CardListFragment.class, getClass().getClassLoader());
    popupWidgetUtilsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", CardListFragment.class, getClass().getClassLoader());
    preferencesHelperBinding = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", CardListFragment.class, getClass().getClassLoader());
    // The final false allows BaseFragment to have no injectable members of its own.
    superBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", CardListFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns a new, injected instance.
   */
  @Override
  public CardListFragment get() {
    // Builds the fragment through its no-arg constructor and then fills its fields.
    CardListFragment result = new CardListFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * as well as any inherited {@code @Inject} annotated fields.
   */
  @Override
  public void injectMembers(CardListFragment object) {
    object.apiHelper = apiHelperBinding.get();
    object.popupWidgetUtils = popupWidgetUtilsBinding.get();
    object.preferencesHelper = preferencesHelperBinding.get();
    // Superclass fields are injected after this class's own three fields.
    superBinding.injectMembers(object);
  }

}
