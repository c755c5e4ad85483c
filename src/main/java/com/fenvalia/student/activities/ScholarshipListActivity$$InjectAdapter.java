/*
 * Dagger binding that creates and fills a ScholarshipListActivity. attach must run first: it asks
 * the Linker for the SchooldApiHelper binding and for the members injector of
 * ScholarshipBaseActivity, and the other two methods read those fields. injectMembers sets
 * apiHelper and then passes the same object to the superclass injector. get builds an instance
 * with the no-argument constructor and injects it before returning it.
 */
package com.fenvalia.student.activities;

import com.fenvalia.student.helpers.SchooldApiHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import javax.inject.Provider;

public final class ScholarshipListActivity$$InjectAdapter extends Binding<ScholarshipListActivity>
    implements MembersInjector<ScholarshipListActivity>, Provider<ScholarshipListActivity> {
  private Binding<SchooldApiHelper> apiHelper;
  private Binding<ScholarshipBaseActivity> supertype;

  public ScholarshipListActivity$$InjectAdapter() {
    super("com.fenvalia.student.activities.ScholarshipListActivity", "members/com.fenvalia.student.activities.ScholarshipListActivity", false, ScholarshipListActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void attach(Linker linker) {
    apiHelper = (Binding<SchooldApiHelper>) linker.requestBinding("com.fenvalia.student.helpers.SchooldApiHelper", ScholarshipListActivity.class, getClass().getClassLoader());
    // The members/ key asks for the injector of the superclass's fields rather than for a provider
    // of it, so inherited @Inject fields get filled as well.
    supertype = (Binding<ScholarshipBaseActivity>) linker.requestBinding("members/com.fenvalia.student.activities.ScholarshipBaseActivity", ScholarshipListActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public final void injectMembers(ScholarshipListActivity object) {
    object.apiHelper = apiHelper.get();
    supertype.injectMembers(object);
  }

  @Override
  public final ScholarshipListActivity get() {
    ScholarshipListActivity result = new ScholarshipListActivity();
    injectMembers(result);
    return result;
  }

}
