/*
 * Dagger binding for SettingsFragment that both creates the fragment and fills its injected
 * fields. The linker must call attach first, which resolves the EventBus, ScreenManager and
 * UserHelper bindings plus the members-only binding of BaseFragment; get and injectMembers read
 * those fields, so calling them earlier would dereference null bindings. get builds a new fragment
 * on every call and routes it through injectMembers, which sets the three fields and then lets the
 * BaseFragment binding inject the inherited fields.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Don't modify this file as it is generated.
 */
public final class SettingsFragment$$InjectAdapter extends Binding<SettingsFragment>
      implements MembersInjector<SettingsFragment>, Provider<SettingsFragment> {
    private Binding<EventBus> bus;
    private Binding<ScreenManager> screenManager;
    private Binding<UserHelper> userHelper;
    private Binding<BaseFragment> supertype;

    public SettingsFragment$$InjectAdapter() {
        // The first key provides the fragment and the members key serves field injection only; the
        // false flag marks the binding as not a singleton.
        super("com.fenvalia.student.fragments.SettingsFragment", "members/com.fenvalia.student.fragments.SettingsFragment", false, SettingsFragment.class);
    }
    @Override
    public void attach(Linker linker) {
        bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SettingsFragment.class, getClass().getClassLoader());
        screenManager = (Binding<ScreenManager>) linker.requestBinding("com.fenvalia.student.utils.ScreenManager", SettingsFragment.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", SettingsFragment.class, getClass().getClassLoader());
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", SettingsFragment.class, getClass().getClassLoader(), false, true);
    }
    @Override
    public SettingsFragment get() {
        SettingsFragment result = new SettingsFragment();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(SettingsFragment object) {
        object.bus = bus.get();
        object.screenManager = screenManager.get();
        object.userHelper = userHelper.get();
        supertype.injectMembers(object);
    }
}
