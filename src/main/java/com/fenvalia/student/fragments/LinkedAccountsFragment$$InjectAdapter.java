/*
 * Connects LinkedAccountsFragment to the Dagger object graph. attach asks the Linker for one
 * binding per injected dependency, plus the members binding of BaseFragment. injectMembers copies
 * each binding's current value into the fragment's package-visible fields and then lets the
 * BaseFragment binding fill the inherited fields. get builds a fragment with the no-argument
 * constructor and injects it. attach must run before get or injectMembers, because every binding
 * field stays null until then.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.coordinators.LoginCoordinator;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Injects dependencies into objects of type {@link com.fenvalia.student.fragments.LinkedAccountsFragment}
 */
public final class LinkedAccountsFragment$$InjectAdapter extends Binding<com.fenvalia.student.fragments.LinkedAccountsFragment>
    implements Provider<com.fenvalia.student.fragments.LinkedAccountsFragment>, MembersInjector<com.fenvalia.student.fragments.LinkedAccountsFragment> {

    /**
     * Each field holds the Linker's binding for one dependency and is filled by attach;
     * injectMembers reads it.
     */
    private Binding<LoginCoordinator> loginCoordinator;
    private Binding<SchooldApiHelper> apiHelper;
    private Binding<EventBus> bus;
    private Binding<UserHelper> userHelper;
    private Binding<PopupWidgetUtils> popups;
    private Binding<BaseFragment> supertype;

    public LinkedAccountsFragment$$InjectAdapter() {
        // Both the provide key and the members key use the fragment's class name. The false flag
        // means no singleton, so each get call returns a new fragment.
        super("com.fenvalia.student.fragments.LinkedAccountsFragment", "members/com.fenvalia.student.fragments.LinkedAccountsFragment", false, com.fenvalia.student.fragments.LinkedAccountsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        loginCoordinator = (Binding<LoginCoordinator>) linker.requestBinding("com.fenvalia.student.coordinators.LoginCoordinator", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader());
        apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader());
        bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader());
        userHelper = (Binding<UserHelper>) linker.requestBinding("com.fenvalia.student.helpers.UserHelper", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader());
        popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader());
        // The members/ key requests field injection instead of a provider. The trailing flags
        // waive the rule that the binding must have injections and mark it as a library binding.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.fenvalia.student.fragments.BaseFragment", com.fenvalia.student.fragments.LinkedAccountsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Builds the fragment through the no-argument constructor, so linkMode stays false unless
     * arguments set it later.
     */
    @Override
    public com.fenvalia.student.fragments.LinkedAccountsFragment get() {
        com.fenvalia.student.fragments.LinkedAccountsFragment result = new com.fenvalia.student.fragments.LinkedAccountsFragment();
        injectMembers(result);
        return result;
    }

    /**
     * Fills the fragment's own fields first and the BaseFragment fields last. Each get() call asks
     * its binding for the current value, so the scope of that binding decides whether instances
     * are shared.
     */
    @Override
    public void injectMembers(com.fenvalia.student.fragments.LinkedAccountsFragment object) {
        object.loginCoordinator = loginCoordinator.get();
        object.apiHelper = apiHelper.get();
        object.bus = bus.get();
        object.userHelper = userHelper.get();
        object.popups = popups.get();
        supertype.injectMembers(object);
    }

}
