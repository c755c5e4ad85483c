/*
 * Wraps the static provideAnimatedBrainProgressDialog method as a singleton binding for the
 * dialog. attach asks the linker for the EventBus binding, and get, which needs attach done first,
 * passes that bus to the module method.
 */
package com.fenvalia.student;

import com.fenvalia.student.dialogs.AnimatedBrainProgressDialog;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideAnimatedBrainProgressDialogProvidesAdapter extends ProvidesBinding<AnimatedBrainProgressDialog> implements Provider<AnimatedBrainProgressDialog> {
  private Binding<EventBus> eventBus;

  public VestedDaggerModule$$ModuleAdapter$ProvideAnimatedBrainProgressDialogProvidesAdapter() {
    super("com.fenvalia.student.dialogs.AnimatedBrainProgressDialog", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideAnimatedBrainProgressDialog");
    setLibrary(false);
  }

  @Override
  public final AnimatedBrainProgressDialog get() {

    // The binding is a singleton, so every injection site shares this one dialog and its bus.
    return VestedDaggerModule.provideAnimatedBrainProgressDialog(eventBus.get());
  }

  @Override
  public final void attach(Linker linker) {
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
