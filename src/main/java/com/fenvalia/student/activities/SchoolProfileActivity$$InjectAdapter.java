/*
 * Dagger binding that creates and fills a SchoolProfileActivity. attach resolves bindings for
 * PopupWidgetUtils, the EventBus and the members injector of BaseActivity, and it must run before
 * injectMembers or get, which read those fields. injectMembers sets popups and bus, then lets the
 * BaseActivity injector fill the inherited fields on the same object. get constructs an instance
 * and injects it.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.widgets.PopupWidgetUtils;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.greenrobot.event.EventBus;

import javax.inject.Provider;

public final class SchoolProfileActivity$$InjectAdapter extends Binding<SchoolProfileActivity>
    implements MembersInjector<SchoolProfileActivity>, Provider<SchoolProfileActivity> {
  private Binding<PopupWidgetUtils> popups;
  private Binding<EventBus> bus;
  private Binding<BaseActivity> supertype;

  public SchoolProfileActivity$$InjectAdapter() {
    // The first key provides the activity itself and the second injects its members. false marks
    // the binding as not a singleton, so each get returns a new instance.
    super("com.fenvalia.student.activities.SchoolProfileActivity", "members/com.fenvalia.student.activities.SchoolProfileActivity", false, SchoolProfileActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    popups = (Binding<PopupWidgetUtils>) linker.requestBinding("com.fenvalia.student.widgets.PopupWidgetUtils", SchoolProfileActivity.class, getClass().getClassLoader());
    bus = (Binding<EventBus>) linker.requestBinding("de.greenrobot.event.EventBus", SchoolProfileActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.fenvalia.student.activities.BaseActivity", SchoolProfileActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void injectMembers(SchoolProfileActivity object) {
    object.popups = popups.get();
    object.bus = bus.get();
    supertype.injectMembers(object);
  }

  @Override
  public final SchoolProfileActivity get() {
    SchoolProfileActivity result = new SchoolProfileActivity();
    injectMembers(result);
    return result;
  }

}
