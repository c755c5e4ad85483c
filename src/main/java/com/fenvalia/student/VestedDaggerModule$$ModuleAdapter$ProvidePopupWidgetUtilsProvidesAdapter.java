package com.fenvalia.student;

import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for PopupWidgetUtils. It has no dependencies, so it needs no linker step or module
 * instance.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvidePopupWidgetUtilsProvidesAdapter extends ProvidesBinding implements Provider<PopupWidgetUtils> {
  public VestedDaggerModule$$ModuleAdapter$ProvidePopupWidgetUtilsProvidesAdapter() {
    super("com.fenvalia.student.widgets.PopupWidgetUtils", "com.fenvalia.student.VestedDaggerModule", "providePopupWidgetUtils");
    a(false);
  }

  @Override
  public final Object a() {

    // The static provider constructs PopupWidgetUtils with no arguments.
    return VestedDaggerModule.providePopupWidgetUtils();
  }
}
