package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which injects a {@code ConnectionErrorDialogFragment}.  This implementation
 * implements Dagger's {@link MembersInjector} and {@link Provider} interfaces in order
 * to capture all of a {@code ConnectionErrorDialogFragment}'s dependencies through the linking step.
 */
public final class ConnectionErrorDialogFragment$$InjectAdapter
    extends Binding
    implements MembersInjector, Provider {
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<EventBus> bus;
  private Binding<ScreenManager> screenManager;

  /**
   * Creates a new binding to the {@code ConnectionErrorDialogFragment} member.
   */
  public ConnectionErrorDialogFragment$$InjectAdapter() {
    // Both keys are the fully qualified class name, the second with the members/ prefix. Moving or
    // renaming the fragment requires matching strings.
    super("com.fenvalia.student.fragments.ConnectionErrorDialogFragment", "members/com.fenvalia.student.fragments.ConnectionErrorDialogFragment", false, ConnectionErrorDialogFragment.class);
  }

  /**
   * Attaches this binding to a linker, submitting requests for all of the binding's dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    // Dependencies are looked up by fully qualified type name, so renaming or moving any of these
    // classes needs the string changed too.
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", ConnectionErrorDialogFragment.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", ConnectionErrorDialogFragment.class, getClass().getClassLoader());
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", ConnectionErrorDialogFragment.class, getClass().getClassLoader());
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance.
   */
  private void injectMembers(ConnectionErrorDialogFragment object) {
    // Writes the @Inject fields directly, so they must stay non-private.
    object.apiHelper = apiHelper.get();
    object.bus = bus.get();
    object.screenManager = screenManager.get();
  }

  /**
   * Creates a new {@code ConnectionErrorDialogFragment} and injects its dependencies.
   */
  @Override
  public final Object get() {
    // Relies on the fragment's public no-argument constructor.
    ConnectionErrorDialogFragment result = new ConnectionErrorDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    // Any object that is not a ConnectionErrorDialogFragment fails here with ClassCastException.
    injectMembers((ConnectionErrorDialogFragment) object);
  }

}
