package com.fenvalia.student;

import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

/**
 * Binding for EventBus. It has no dependencies, so it needs no linker step or module instance.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideEventBusProvidesAdapter extends ProvidesBinding implements Provider<EventBus> {
  public VestedDaggerModule$$ModuleAdapter$ProvideEventBusProvidesAdapter() {
    super("de.greenrobot.event.EventBus", "com.fenvalia.student.VestedDaggerModule", "provideEventBus");
    a(false);
  }

  @Override
  public final Object a() {

    // Yields EventBus.getDefault(), the bus shared process-wide.
    return VestedDaggerModule.provideEventBus();
  }
}
