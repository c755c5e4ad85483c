/*
 * Dagger member-injection binding for PagerViewWidget: attach looks up the EventBus binding
 * through the linker, and injectMembers sets the widget's public bus field from it, so attach has
 * to run first.
 */
package com.fenvalia.student.widgets;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

public final class PagerViewWidget$$InjectAdapter extends Binding<PagerViewWidget>
    implements MembersInjector<PagerViewWidget> {
  private Binding<EventBus> busBinding;

  public PagerViewWidget$$InjectAdapter() {
    super(null, "members/com.fenvalia.student.widgets.PagerViewWidget", false, PagerViewWidget.class);
  }

  @Override
  public final void attach(Linker linker) {
    busBinding = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", PagerViewWidget.class, getClass().getClassLoader());
  }

  @Override
  public final void injectMembers(PagerViewWidget object) {
    object.bus = busBinding.get();
  }
}
