/*
 * Creates ResultsListFragment instances and fills their injected fields for a Dagger object graph.
 * attach must run before anything else, because it asks the Linker for one binding per injected
 * field and for a members-only binding of CardListFragment. injectMembers then copies each
 * binding's current value into the matching fragment field and passes the same object to the
 * supertype binding. get builds a fresh fragment with the no-argument constructor and runs
 * injectMembers on it.
 */
package com.fenvalia.student.fragments;

import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PersistenceHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger injection adapter for ResultsListFragment.
 */
public final class ResultsListFragment$$InjectAdapter extends Binding<ResultsListFragment>
        implements MembersInjector<ResultsListFragment>, Provider<ResultsListFragment> {

    private Binding<ScreenManager> screenManager;
    private Binding<EventBus> bus;
    private Binding<LocationHelper> locationHelper;
    private Binding<SchooldApiHelper> apiHelper;
    private Binding<PopupWidgetUtils> popups;
    private Binding<PersistenceHelper> persistence;
    private Binding<UserHelper> userHelper;
    /**
     * Members-only binding for the parent class, used to set the injected fields that
     * CardListFragment itself declares.
     */
    private Binding<CardListFragment> supertype;

    public ResultsListFragment$$InjectAdapter() {
        // Registers under the class name as provide key and the members/ prefixed name as members
        // key; the false argument marks this binding as not a singleton.
        super("com.fenvalia.student.fragments.ResultsListFragment",
                "members/com.fenvalia.student.fragments.ResultsListFragment", false,
                ResultsListFragment.class);
    }

    /**
     * Requests the bindings for the injected fields and for the supertype's members.
     */
    @Override
    public final void attach(Linker linker) {
        // Each key is the fully qualified type name; the fragment class is named as the requester
        // and this adapter's class loader resolves the type.
        screenManager = (Binding<ScreenManager>)linker.requestBinding(
                "com.fenvalia.student.utils.ScreenManager",
                ResultsListFragment.class,
                getClass().getClassLoader());

        bus = (Binding<EventBus>)linker.requestBinding(
                "de.greenrobot.event.EventBus",
                ResultsListFragment.class,
                getClass().getClassLoader());

        locationHelper = (Binding<LocationHelper>)linker.requestBinding(
                "com.fenvalia.student.helpers.LocationHelper",
                ResultsListFragment.class,
                getClass().getClassLoader());

        apiHelper = (Binding<SchooldApiHelper>)linker.requestBinding(
                "com.fenvalia.student.helpers.SchooldApiHelper",
                ResultsListFragment.class,
                getClass().getClassLoader());

        popups = (Binding<PopupWidgetUtils>)linker.requestBinding(
                "com.fenvalia.student.widgets.PopupWidgetUtils",
                ResultsListFragment.class,
                getClass().getClassLoader());

        persistence = (Binding<PersistenceHelper>)linker.requestBinding(
                "com.fenvalia.student.helpers.PersistenceHelper",
                ResultsListFragment.class,
                getClass().getClassLoader());

        userHelper = (Binding<UserHelper>)linker.requestBinding(
                "com.fenvalia.student.helpers.UserHelper",
                ResultsListFragment.class,
                getClass().getClassLoader());

        // Links the supertype's member bindings
        supertype = (Binding<CardListFragment>) linker.requestBinding(
                "members/com.fenvalia.student.fragments.CardListFragment",
                ResultsListFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Injects the fields of the given instance, then lets the supertype binding
     * inject its own members.
     */
    @Override
    public final void injectMembers(ResultsListFragment object) {
        // Each get() returns whatever the linked binding provides at this moment; whether two
        // fragments share an instance is decided by those bindings, not here.
        object.screenManager = screenManager.get();
        object.bus = bus.get();
        object.locationHelper = locationHelper.get();
        object.apiHelper = apiHelper.get();
        object.popups = popups.get();
        object.persistence = persistence.get();
        object.userHelper = userHelper.get();

        // Without this call none of the fields injected at the CardListFragment level would be set
        // on the object.
        supertype.injectMembers(object);
    }

    /**
     * Creates a new instance and injects its members.
     */
    @Override
    public final ResultsListFragment get() {
        // The no-argument constructor sets no fragment arguments, so searchType stays -1 unless
        // newInstance or onCreateView assigns it.
        ResultsListFragment result = new ResultsListFragment();
        injectMembers(result);
        return result;
    }
}
