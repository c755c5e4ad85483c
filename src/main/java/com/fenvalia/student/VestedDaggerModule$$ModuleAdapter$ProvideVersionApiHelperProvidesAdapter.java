/*
 * Wraps the static provideVersionApiHelper method as a singleton binding for VersionApiHelper.
 * attach resolves the EventBus key, and get, which needs attach done first, passes that bus to the
 * module method.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.VersionApiHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideVersionApiHelperProvidesAdapter extends ProvidesBinding<VersionApiHelper> implements Provider<VersionApiHelper> {
  private Binding<EventBus> eventBus;

  public VestedDaggerModule$$ModuleAdapter$ProvideVersionApiHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.VersionApiHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideVersionApiHelper");
    setLibrary(false);
  }

  @Override
  public final VersionApiHelper get() {

    // The bus comes from provideEventBus, so this helper shares it with every other binding that
    // requests that key.
    return VestedDaggerModule.provideVersionApiHelper(eventBus.get());
  }

  @Override
  public final void attach(Linker linker) {
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
