/*
 * Dagger binding that creates InstallReferrerReceiver instances and fills their bus field. attach
 * must run first so the EventBus binding is resolved; after that, get builds a new receiver and
 * injectMembers fills an existing one, and both go through injectFields.
 */
package com.fenvalia.student.receivers;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Dagger adapter for the InstallReferrerReceiver class to help it get its EventBus instance.
 */
public final class InstallReferrerReceiver$$InjectAdapter
        extends Binding<InstallReferrerReceiver>
        implements Provider<InstallReferrerReceiver>, MembersInjector<InstallReferrerReceiver> {
    private Binding<EventBus> eventBusBinding;

    public InstallReferrerReceiver$$InjectAdapter() {
        // The first key is used when providing instances, the second for members injection, and
        // false marks the binding as not a singleton.
        super("com.fenvalia.student.receivers.InstallReferrerReceiver", "members/com.fenvalia.student.receivers.InstallReferrerReceiver", false,
                InstallReferrerReceiver.class);
    }

    @Override
    public void attach(Linker linker) {
        eventBusBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus",
                InstallReferrerReceiver.class, getClass().getClassLoader());
    }

    @Override
    public void injectMembers(InstallReferrerReceiver object) {
        injectFields(object);
    }

    private void injectFields(InstallReferrerReceiver object) {
        // eventBusBinding is only assigned in attach, so calling this before attach throws
        // NullPointerException.
        object.bus = eventBusBinding.get();
    }

    @Override
    public InstallReferrerReceiver get() {
        InstallReferrerReceiver result = new InstallReferrerReceiver();
        injectFields(result);
        return result;
    }
}
