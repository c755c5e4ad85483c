/*
 * Dagger binding for SchoolsFragment: attach asks the Linker for one binding per injected
 * dependency and for the members binding of CardListFragment. get builds a fragment with the
 * no-argument constructor and injects it. injectMembers copies each resolved dependency into the
 * fragment's fields, then hands the object to the superclass binding. attach has to run before get
 * or injectMembers, because every binding field is null until then.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SchoolsFragment$$InjectAdapter extends Binding<SchoolsFragment> implements MembersInjector<SchoolsFragment>,
        Provider<SchoolsFragment> {
  /**
   * Each field holds the resolved binding for the fragment field of the matching name, and only
   * attach fills them.
   */
  private Binding<EventBus> busBinding;
  private Binding<ScreenManager> screenManagerBinding;
  private Binding<UserHelper> userHelperBinding;
  private Binding<SchooldApiHelper> apiHelperBinding;
  private Binding<DeepLinkHelper> deepLinkHelperBinding;
  private Binding<LocationHelper> locationHelperBinding;
  private Binding<AnimatedBrainProgressDialog> loadingDialogBinding;
  private Binding<PopupWidgetUtils> popupsBinding;
  /**
   * Members binding of CardListFragment, used so the fields declared on the superclass are
   * injected too.
   */
  private Binding<CardListFragment> supertype;

  public SchoolsFragment$$InjectAdapter() {
    // Registers the provide key and the "members/" key for SchoolsFragment, marks the binding as
    // not a singleton, and names the class as the requirer for error reports.
    super("com.fenvalia.student.fragments.SchoolsFragment", "members/com.fenvalia.student.fragments.SchoolsFragment", false, SchoolsFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void attach(Linker linker) {
    busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SchoolsFragment.class, getClass().getClassLoader());
    screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", SchoolsFragment.class, getClass().getClassLoader());
    userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", SchoolsFragment.class, getClass().getClassLoader());
    apiHelperBinding = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", SchoolsFragment.class, getClass().getClassLoader());
    deepLinkHelperBinding = (Binding<DeepLinkHelper>) linker.requestBinding("com.fenvalia.student.helpers.DeepLinkHelper", SchoolsFragment.class, getClass().getClassLoader());
    locationHelperBinding = (Binding<LocationHelper>) linker.requestBinding("com.fenvalia.student.helpers.LocationHelper", SchoolsFragment.class, getClass().getClassLoader());
    loadingDialogBinding = (Binding<AnimatedBrainProgressDialog>) linker.requestBinding("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", SchoolsFragment.class, getClass().getClassLoader());
    popupsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", SchoolsFragment.class, getClass().getClassLoader());
    // The extra flags request the superclass members binding without requiring CardListFragment to
    // declare injections of its own.
    supertype = (Binding<CardListFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.CardListFragment", SchoolsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final SchoolsFragment get() {
    // Each call returns a new, fully injected instance, and no instance is cached.
    SchoolsFragment result = new SchoolsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public final void injectMembers(SchoolsFragment object) {
    object.bus = busBinding.get();
    object.screenManager = screenManagerBinding.get();
    object.userHelper = userHelperBinding.get();
    object.apiHelper = apiHelperBinding.get();
    object.deepLinkHelper = deepLinkHelperBinding.get();
    object.locationHelper = locationHelperBinding.get();
    object.loadingDialog = loadingDialogBinding.get();
    object.popups = popupsBinding.get();
    // The superclass binding fills the fields declared on CardListFragment after the fields above
    // are set.
    supertype.injectMembers(object);
  }
}
