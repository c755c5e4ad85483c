package com.fenvalia.student;

import com.fenvalia.student.helpers.VersionApiHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Binding for VersionApiHelper. Its only dependency is the shared default EventBus.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideVersionApiHelperProvidesAdapter extends ProvidesBinding implements Provider<VersionApiHelper> {
  private Binding<EventBus> eventBus;

  public VestedDaggerModule$$ModuleAdapter$ProvideVersionApiHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.VersionApiHelper", "com.fenvalia.student.VestedDaggerModule", "provideVersionApiHelper");
    a(false);
  }

  @Override
  public final Object a() {

    // A static provider, so no module instance is held here.
    return VestedDaggerModule.provideVersionApiHelper(eventBus.a());
  }

  @Override
  public final void a(Linker linker) {
    // The key must equal the EventBus registration string in the module adapter.
    eventBus = (Binding<EventBus>)linker.a("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
