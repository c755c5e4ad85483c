/*
 * Binds the PopupWidgetUtils key to the static, argument-free providePopupWidgetUtils method as a
 * singleton. It has no dependencies, so it has no attach.
 */
package com.fenvalia.student;

import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvidePopupWidgetUtilsProvidesAdapter extends ProvidesBinding<PopupWidgetUtils> implements Provider<PopupWidgetUtils> {
  public VestedDaggerModule$$ModuleAdapter$ProvidePopupWidgetUtilsProvidesAdapter() {
    super("com.fenvalia.student.widgets.PopupWidgetUtils", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "providePopupWidgetUtils");
    setLibrary(false);
  }

  @Override
  public final PopupWidgetUtils get() {

    // Within this module, only the LocationHelper binding requests this instance.
    return VestedDaggerModule.providePopupWidgetUtils();
  }
}
