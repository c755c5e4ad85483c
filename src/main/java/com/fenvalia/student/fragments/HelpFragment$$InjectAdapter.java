package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.UserHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which injects a {@code HelpFragment}.  This implementation
 * implements Dagger's {@link MembersInjector} and {@link Provider} interfaces in order
 * to capture all of a {@code HelpFragment}'s dependencies through the linking step.
 */
public final class HelpFragment$$InjectAdapter
    extends Binding
    implements MembersInjector, Provider {
  private Binding<EventBus> bus;
  private Binding<BaseFragment> supertypeBinding;
  private Binding<HelpShiftHelper> helpShiftHelper;
  private Binding<UserHelper> userHelper;

  /**
   * Creates a new binding to the {@code HelpFragment} member.
   */
  public HelpFragment$$InjectAdapter() {
    // Both keys are the fully qualified class name, the second with the members/ prefix; they must
    // follow the fragment's package and name.
    super("com.fenvalia.student.fragments.HelpFragment", "members/com.fenvalia.student.fragments.HelpFragment", false, HelpFragment.class);
  }

  /**
   * Attaches this binding to a linker, submitting requests for all of the binding's dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    // Lookups use fully qualified type names, so moving or renaming these classes needs the
    // strings updated.
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", HelpFragment.class, getClass().getClassLoader());
    userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", HelpFragment.class, getClass().getClassLoader());
    helpShiftHelper = (Binding<HelpShiftHelper>) linker.requestBinding("com.fenvalia.student.helpers.HelpShiftHelper", HelpFragment.class, getClass().getClassLoader());
    // Fields declared in BaseFragment, such as analyticsManager used above, are injected through
    // this supertype binding.
    supertypeBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", HelpFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance, then those of its supertype.
   */
  private void injectMembers(HelpFragment object) {
    // Sets the non-private @Inject fields directly, then hands the object to the supertype
    // binding.
    object.bus = bus.get();
    object.userHelper = userHelper.get();
    object.helpShiftHelper = helpShiftHelper.get();
    supertypeBinding.injectMembers(object);
  }

  /**
   * Creates a new {@code HelpFragment} and injects its dependencies.
   */
  @Override
  public final Object get() {
    // Uses HelpFragment's public no-argument constructor.
    HelpFragment result = new HelpFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    // Any object that is not a HelpFragment fails with ClassCastException.
    injectMembers((HelpFragment) object);
  }

}
