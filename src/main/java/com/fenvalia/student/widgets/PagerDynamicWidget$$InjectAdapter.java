/*
 * Dagger member-injection binding for PagerDynamicWidget: attach asks the linker for the EventBus
 * binding, and injectMembers copies that binding's instance into the widget's public bus field, so
 * attach must run before injectMembers.
 */
package com.fenvalia.student.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

public final class PagerDynamicWidget$$InjectAdapter extends Binding<PagerDynamicWidget>
    implements MembersInjector<PagerDynamicWidget> {
  private Binding<EventBus> busBinding;

  public PagerDynamicWidget$$InjectAdapter() {
    super(null, "members/com.fenvalia.student.widgets.PagerDynamicWidget", false, PagerDynamicWidget.class);
  }

  @Override
  public final void attach(Linker linker) {
    busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", PagerDynamicWidget.class, getClass().getClassLoader());
  }

  @Override
  public final void injectMembers(PagerDynamicWidget object) {
    object.bus = busBinding.get();
  }
}
