package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * A {@link Binding} implementation which injects a {@code FilterFragment}.  This implementation
 * implements Dagger's {@link MembersInjector} and {@link Provider} interfaces in order
 * to capture all of a {@code FilterFragment}'s dependencies through the linking step.
 */
public final class FilterFragment$$InjectAdapter
    extends Binding
    implements MembersInjector, Provider {
  private Binding<EventBus> bus;
  private Binding<PopupWidgetUtils> popups;
  private Binding<LocationHelper> locationHelper;
  private Binding<BaseFragment> supertypeBinding;
  private Binding<ScreenManager> screenManager;

  /**
   * Creates a new binding to the {@code FilterFragment} member.
   */
  public FilterFragment$$InjectAdapter() {
    // Both keys are the fully qualified class name, the second with the members/ prefix; they must
    // match the fragment's package and name.
    super("com.fenvalia.student.fragments.FilterFragment", "members/com.fenvalia.student.fragments.FilterFragment", false, FilterFragment.class);
  }

  /**
   * Attaches this binding to a linker, submitting requests for all of the binding's dependencies.
   */
  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    // Dependencies are requested by fully qualified type name, so moving or renaming any of these
    // classes requires the string to change with it.
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", FilterFragment.class, getClass().getClassLoader());
    popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", FilterFragment.class, getClass().getClassLoader());
    locationHelper = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", FilterFragment.class, getClass().getClassLoader());
    screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", FilterFragment.class, getClass().getClassLoader());
    // BaseFragment is linked through its members/ key. Its injected fields are filled by this
    // binding, not by the field assignments below.
    supertypeBinding = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", FilterFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Injects the {@code @Inject} annotated fields of the given instance, then those of its supertype.
   */
  private void injectMembers(FilterFragment object) {
    // Assigns the fragment's non-private @Inject fields directly; making any of them private would
    // break this.
    object.bus = bus.get();
    object.popups = popups.get();
    object.locationHelper = locationHelper.get();
    object.screenManager = screenManager.get();
    // Runs after this class's own fields are set, so the supertype's fields are filled last.
    supertypeBinding.injectMembers(object);
  }

  /**
   * Creates a new {@code FilterFragment} and injects its dependencies.
   */
  @Override
  public final Object get() {
    // Needs FilterFragment's public no-argument constructor.
    FilterFragment result = new FilterFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(Object object) {
    // Throws ClassCastException for any object that is not a FilterFragment.
    injectMembers((FilterFragment) object);
  }

}
