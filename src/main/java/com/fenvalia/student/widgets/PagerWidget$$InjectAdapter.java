/*
 * Dagger binding that fills PagerWidget's bus field. attach asks the linker for the EventBus
 * binding, and injectMembers, which needs attach to have run first, copies that binding's current
 * value into the widget.
 */
package com.fenvalia.student.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

public final class PagerWidget$$InjectAdapter extends Binding<PagerWidget>
    implements MembersInjector<PagerWidget> {
  private Binding<EventBus> busBinding;

  public PagerWidget$$InjectAdapter() {
    super(null, "members/com.fenvalia.student.widgets.PagerWidget", NOT_SINGLETON, PagerWidget.class);
  }

  @Override
  public void attach(Linker linker) {
    busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", PagerWidget.class, getClass().getClassLoader());
  }

  @Override
  public void injectMembers(PagerWidget object) {
    object.bus = busBinding.get();
  }
}
