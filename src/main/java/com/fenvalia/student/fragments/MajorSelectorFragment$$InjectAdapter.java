/*
 * Builds MajorSelectorFragment instances for Dagger and fills their injected fields. attach must
 * run first, because it looks up one binding for each injected field plus a members binding for
 * CardListFragment. get and injectMembers both go through injectFields, which reads each binding
 * into its field and then lets the CardListFragment binding inject the inherited members.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger binding that creates and injects MajorSelectorFragment
 */
public final class MajorSelectorFragment$$InjectAdapter extends Binding<MajorSelectorFragment> implements MembersInjector<MajorSelectorFragment>, Provider<MajorSelectorFragment> {
  /**
   * These are set only in attach and stay null until it runs, so calling get or injectMembers
   * before attach throws a NullPointerException.
   */
  private Binding<EventBus> eventBusBinding;
  private Binding<ScreenManager> screenManagerBinding;
  private Binding<PopupWidgetUtils> popupsBinding;
  private Binding<UserHelper> userHelperBinding;
  private Binding<AnimatedBrainProgressDialog> loadingDialogBinding;
  private Binding<CardListFragment> cardListFragmentBinding;

  public MajorSelectorFragment$$InjectAdapter() {
    // The first two keys are the provide key and the members key, and false marks the binding as
    // not a singleton, so each get call builds a new fragment.
    super("com.fenvalia.student.fragments.MajorSelectorFragment", "members/com.fenvalia.student.fragments.MajorSelectorFragment", false, MajorSelectorFragment.class);
  }

  private void injectFields(MajorSelectorFragment object) {
    object.bus = eventBusBinding.get();
    object.screenManager = screenManagerBinding.get();
    object.popups = popupsBinding.get();
    object.userHelper = userHelperBinding.get();
    object.loadingDialog = loadingDialogBinding.get();
    // Inherited CardListFragment fields are injected after this class's own fields, through the
    // members-only binding requested in attach.
    cardListFragmentBinding.injectMembers(object);
  }

  @Override
  public MajorSelectorFragment get() {
    MajorSelectorFragment result = new MajorSelectorFragment();
    injectFields(result);
    return result;
  }

  @Override
  public void attach(Linker linker) {
    eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", MajorSelectorFragment.class, getClass().getClassLoader());
    screenManagerBinding = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", MajorSelectorFragment.class, getClass().getClassLoader());
    popupsBinding = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", MajorSelectorFragment.class, getClass().getClassLoader());
    userHelperBinding = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", MajorSelectorFragment.class, getClass().getClassLoader());
    loadingDialogBinding = (Binding<AnimatedBrainProgressDialog>) linker.requestBinding("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", MajorSelectorFragment.class, getClass().getClassLoader());
    // The members/ key asks only for CardListFragment's field injection, not for a way to build
    // one. The two extra flags mark it as not required to have injections and as a library
    // binding.
    cardListFragmentBinding = (Binding<CardListFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.CardListFragment", MajorSelectorFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void injectMembers(MajorSelectorFragment object) {
    injectFields(object);
  }
}
