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
  private Binding<EventBus> eventBusBinding;
  private Binding<ScreenManager> screenManagerBinding;
  private Binding<PopupWidgetUtils> popupsBinding;
  private Binding<UserHelper> userHelperBinding;
  private Binding<AnimatedBrainProgressDialog> loadingDialogBinding;
  private Binding<CardListFragment> cardListFragmentBinding;

  public MajorSelectorFragment$$InjectAdapter() {
    // The key with the members/ prefix is the one used to inject fields into an existing instance.
    super("com.fenvalia.student.fragments.MajorSelectorFragment", "members/com.fenvalia.student.fragments.MajorSelectorFragment", false, MajorSelectorFragment.class);
  }

  private void injectFields(MajorSelectorFragment object) {
    object.bus = eventBusBinding.a();
    object.screenManager = screenManagerBinding.a();
    object.popups = popupsBinding.a();
    object.userHelper = userHelperBinding.a();
    object.loadingDialog = loadingDialogBinding.a();
    cardListFragmentBinding.a(object);
  }

  @Override
  public MajorSelectorFragment a() {
    // An instance made here has no cip codes, level 0 and schoolId -1, because only newInstance
    // sets those.
    MajorSelectorFragment result = new MajorSelectorFragment();
    injectFields(result);
    return result;
  }

  @Override
  public void a(Linker linker) {
    // Keys are fully qualified class names, so renaming or moving an injected type must be matched
    // here.
    eventBusBinding = (Binding<EventBus>) linker.a("de.greenrobot.event.EventBus", MajorSelectorFragment.class, getClass().getClassLoader());
    screenManagerBinding = (Binding<ScreenManager>) linker.a("com.fenvalia.student.utils.ScreenManager", MajorSelectorFragment.class, getClass().getClassLoader());
    popupsBinding = (Binding<PopupWidgetUtils>) linker.a("com.fenvalia.student.widgets.PopupWidgetUtils", MajorSelectorFragment.class, getClass().getClassLoader());
    userHelperBinding = (Binding<UserHelper>) linker.a("com.fenvalia.student.helpers.UserHelper", MajorSelectorFragment.class, getClass().getClassLoader());
    loadingDialogBinding = (Binding<AnimatedBrainProgressDialog>) linker.a("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", MajorSelectorFragment.class, getClass().getClassLoader());
    // Looked up by the members/ key because CardListFragment's fields are injected into this
    // object; no separate instance is created.
    cardListFragmentBinding = (Binding<CardListFragment>) linker.a("members/com.fenvalia.student.fragments.CardListFragment", MajorSelectorFragment.class, getClass().getClassLoader(), false);
  }

  @Override
  public void a(MajorSelectorFragment object) {
    injectFields(object);
  }
}
