/*
 * Creates and field-injects SearchFragment instances for Dagger 1's object graph. attach must run
 * first: it looks up a binding by key string for each of five helper fields, plus a members-only
 * binding for BaseFragment. injectMembers fills the fragment's fields from those bindings and then
 * hands the same object to the BaseFragment binding, so fields declared in the base class are
 * filled too. get builds a fresh fragment with the no-argument constructor and injects it;
 * NOT_SINGLETON means every call yields a new instance.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * This code is generated using dagger's annotation processor.
 * Do not modify directly. Instead, change the binding methods in
 * the @Module annotated classes.
 */
public final class SearchFragment$$InjectAdapter extends Binding<SearchFragment>
    implements Provider<SearchFragment>, MembersInjector<SearchFragment> {
  private Binding<LocationHelper> locationHelper;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<EventBus> bus;
  private Binding<DeepLinkHelper> deepLinkHelper;
  private Binding<PersistenceHelper> persistenceHelper;
  private Binding<BaseFragment> supertype;

  /**
   * The first key is the provider key and the "members/" key is the injector key; both name the
   * same class.
   */
  public SearchFragment$$InjectAdapter() {
    super("com.fenvalia.student.fragments.SearchFragment", "members/com.fenvalia.student.fragments.SearchFragment", NOT_SINGLETON, SearchFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", SearchFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", SearchFragment.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SearchFragment.class, getClass().getClassLoader());
    deepLinkHelper = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", SearchFragment.class, getClass().getClassLoader());
    persistenceHelper = (Binding<PersistenceHelper>) linker.requestBinding("com.fenvalia.student.helpers.PersistenceHelper", SearchFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for BaseFragment's field injection, so no BaseFragment is
    // constructed, just its injectable fields resolved.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", SearchFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void injectMembers(SearchFragment object) {
    object.locationHelper = locationHelper.get();
    object.apiHelper = apiHelper.get();
    object.bus = bus.get();
    object.deepLinkHelper = deepLinkHelper.get();
    object.persistenceHelper = persistenceHelper.get();
    // Delegating to the supertype binding after the subclass fields is what fills the inherited
    // fields, such as analyticsManager used by the fragment.
    supertype.injectMembers(object);
  }

  @Override
  public final SearchFragment get() {
    SearchFragment result = new SearchFragment();
    // Construction alone leaves every @Inject field null, so get is usable only after attach has
    // set the bindings.
    injectMembers(result);
    return result;
  }
}
