/*
 * Wraps the static provideLocationHelper method as a singleton binding with four dependencies.
 * attach asks the linker for each one by key. get, which needs attach done first, reads them and
 * passes them in the module method's parameter order: bus, popup utilities, preferences, context.
 */
package com.fenvalia.student;

import android.content.Context;

import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.internal.Binding;
import dagger.internal.Linker;
import dagger.internal.ProvidesBinding;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideLocationHelperProvidesAdapter extends ProvidesBinding<LocationHelper> implements Provider<LocationHelper> {
  private Binding<EventBus> eventBus;
  private Binding<PopupWidgetUtils> popupWidgetUtils;
  private Binding<PreferencesHelper> preferencesHelper;
  private Binding<Context> context;

  public VestedDaggerModule$$ModuleAdapter$ProvideLocationHelperProvidesAdapter() {
    super("com.fenvalia.student.helpers.LocationHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideLocationHelper");
    setLibrary(false);
  }

  @Override
  public final LocationHelper get() {

// The locals fix the build order. The context is read last, inline, but PreferencesHelper has
// already needed it, so it exists by then.
EventBus eventBus = this.eventBus.get();
PopupWidgetUtils popupWidgetUtils = this.popupWidgetUtils.get();
PreferencesHelper preferencesHelper = this.preferencesHelper.get();

    return VestedDaggerModule.provideLocationHelper(eventBus, popupWidgetUtils, preferencesHelper, context.get());
  }

  @Override
  public final void attach(Linker linker) {
    eventBus = (Binding<EventBus>)linker.requestBinding("de.greenrobot.event.EventBus", VestedDaggerModule.class, getClass().getClassLoader());
    popupWidgetUtils = (Binding<PopupWidgetUtils>)linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", VestedDaggerModule.class, getClass().getClassLoader());
    preferencesHelper = (Binding<PreferencesHelper>)linker.requestBinding("com.fenvalia.student.helpers.PreferencesHelper", VestedDaggerModule.class, getClass().getClassLoader());
    // The Context key is bound to the application context by provideContext.
    context = (Binding<Context>)linker.requestBinding("android.content.Context", VestedDaggerModule.class, getClass().getClassLoader());
  }
}
