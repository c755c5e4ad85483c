/*
 * Binds the EventBus key to the static provideEventBus method as a singleton with no dependencies.
 * Several other adapters request this key when they build their own objects.
 */
package com.fenvalia.student;

import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideEventBusProvidesAdapter extends ProvidesBinding<EventBus> implements Provider<EventBus> {
  public VestedDaggerModule$$ModuleAdapter$ProvideEventBusProvidesAdapter() {
    super("de.greenrobot.event.EventBus", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideEventBus");
    setLibrary(false);
  }

  @Override
  public final EventBus get() {

    return VestedDaggerModule.provideEventBus();
  }
}
