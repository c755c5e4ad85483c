/*
 * Lets Dagger fill the six injected fields of AddTestScoreFragment and then the fields of
 * BaseFragment. The Linker calls attach first, which resolves one binding per dependency by its
 * class-name key. Only after that can injectMembers or get read values from those bindings. get
 * builds a new fragment with the public no-arg constructor and runs the same member injection on
 * it.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.TestScoreHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * A tool to inject dependencies into fields annotated with {@literal @}{@link javax.inject.Inject}.
 */
public final class AddTestScoreFragment$$InjectAdapter extends Binding<AddTestScoreFragment> implements MembersInjector<AddTestScoreFragment>, Provider<AddTestScoreFragment> {
  /**
   * Each field holds the resolved binding for one dependency. All of them stay null until attach
   * runs, so calling injectMembers before attach would throw a NullPointerException.
   */
  private Binding<EventBus> bus;
  private Binding<UserHelper> userHelper;
  private Binding<ScreenManager> screenManager;
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<TestScoreHelper> testScoreHelper;
  private Binding<PreferencesHelper> prefs;
  private Binding<BaseFragment> supertype;

  public AddTestScoreFragment$$InjectAdapter() {
    // Passes the provide key, the members key with its members/ prefix, false so that no single
    // shared instance is kept, and the class that needs the binding.
    super("com.fenvalia.student.fragments.AddTestScoreFragment", "members/com.fenvalia.student.fragments.AddTestScoreFragment", false, AddTestScoreFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public final void attach(Linker linker) {
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", AddTestScoreFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", AddTestScoreFragment.class, getClass().getClassLoader());
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", AddTestScoreFragment.class, getClass().getClassLoader());
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", AddTestScoreFragment.class, getClass().getClassLoader());
    testScoreHelper = (Binding<TestScoreHelper>) linker.requestBinding("com.fenvalia.student.helpers.TestScoreHelper", AddTestScoreFragment.class, getClass().getClassLoader());
    prefs = (Binding<PreferencesHelper>) linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", AddTestScoreFragment.class, getClass().getClassLoader());
    // The superclass is requested by its members/ key, so BaseFragment only has its fields
    // injected and is never built here. The two trailing flags go to the Linker as given.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", AddTestScoreFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Injects the annotated fields in the given instance,
   * then the fields of its superclass.
   */
  @Override
  public final void injectMembers(AddTestScoreFragment object) {
    object.bus = bus.get();
    object.userHelper = userHelper.get();
    object.screenManager = screenManager.get();
    object.apiHelper = apiHelper.get();
    object.testScoreHelper = testScoreHelper.get();
    object.prefs = prefs.get();
    supertype.injectMembers(object);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@link Provider#get()}.
   */
  @Override
  public final AddTestScoreFragment get() {
    // An instance made here never passes through newInstance, so testScore, testId, the limits and
    // testFamily keep their default values.
    AddTestScoreFragment result = new AddTestScoreFragment();
    injectMembers(result);
    return result;
  }
}
