/*
 * Supplies BrowserFragment instances to Dagger and fills their injected fields. attach must run
 * first, because get and injectMembers read the bindings it looks up through the Linker. get
 * builds the fragment with its no-argument constructor and then injects it. injectMembers sets bus
 * and apiHelper, then hands the same object to the BaseFragment members binding so the
 * superclass's fields are filled too.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.SchooldApiHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * This code is generated using dagger-compiler.  Do not modify by hand.
 */
public final class BrowserFragment$$InjectAdapter extends Binding<BrowserFragment> implements MembersInjector<BrowserFragment>, Provider<BrowserFragment> {
  private Binding<EventBus> bus;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<BaseFragment> supertype;

  public BrowserFragment$$InjectAdapter() {
    super("com.fenvalia.student.fragments.BrowserFragment", "members/com.fenvalia.student.fragments.BrowserFragment", false, BrowserFragment.class);
  }

  @Override
  public final void attach(Linker linker) {
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", BrowserFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", BrowserFragment.class, getClass().getClassLoader());
    // Requested under the "members/" key, so this binding is only used to inject BaseFragment's
    // fields into an existing object, never to construct one.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", BrowserFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final BrowserFragment get() {
    BrowserFragment result = new BrowserFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(BrowserFragment object) {
    object.bus = bus.get();
    object.apiHelper = apiHelper.get();
    // Runs after this class's own fields are set, so BaseFragment's injection sees a fragment
    // whose bus and apiHelper are already filled.
    supertype.injectMembers(object);
  }
}
