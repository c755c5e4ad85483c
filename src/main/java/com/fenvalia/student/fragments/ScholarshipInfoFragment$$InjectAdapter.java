/*
 * Builds ScholarshipInfoFragment instances for Dagger and fills their injected fields. attach must
 * run first, because it looks up one binding for each dependency by its key string and a members
 * binding for BaseFragment. get creates a fragment with the no-argument constructor and passes it
 * to injectMembers. injectMembers assigns the five fields, then lets the BaseFragment binding
 * inject the inherited ones.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class ScholarshipInfoFragment$$InjectAdapter extends Binding<ScholarshipInfoFragment> implements MembersInjector<ScholarshipInfoFragment>, Provider<ScholarshipInfoFragment> {
  private Binding<ScreenManager> screenManager;
  private Binding<UserHelper> userHelper;
  private Binding<EventBus> bus;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<DeepLinkHelper> deepLinkHelper;
  private Binding<BaseFragment> supertype;

  public ScholarshipInfoFragment$$InjectAdapter() {
    // Registers both the provide key and the "members/" key for the fragment. The false marks the
    // binding as not a singleton, so each get call returns a new fragment.
    super("com.fenvalia.student.fragments.ScholarshipInfoFragment", "members/com.fenvalia.student.fragments.ScholarshipInfoFragment", false, ScholarshipInfoFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", ScholarshipInfoFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", ScholarshipInfoFragment.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ScholarshipInfoFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", ScholarshipInfoFragment.class, getClass().getClassLoader());
    deepLinkHelper = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", ScholarshipInfoFragment.class, getClass().getClassLoader());
    // The "members/" key requests the injector for BaseFragment's own fields, not a provider of
    // BaseFragment instances.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", ScholarshipInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public ScholarshipInfoFragment get() {
    ScholarshipInfoFragment result = new ScholarshipInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScholarshipInfoFragment object) {
    object.screenManager = screenManager.get();
    object.userHelper = userHelper.get();
    object.bus = bus.get();
    object.apiHelper = apiHelper.get();
    object.deepLinkHelper = deepLinkHelper.get();
    // Runs after the five subclass fields are set, so the inherited fields are filled in the same
    // pass.
    supertype.injectMembers(object);
  }
}
