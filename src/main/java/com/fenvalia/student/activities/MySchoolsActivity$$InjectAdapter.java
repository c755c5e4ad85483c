/*
 * Dagger binding for MySchoolsActivity. attach resolves the cache of school card lists and the
 * BaseActivity members binding. injectMembers sets schoolsListsCache before letting that parent
 * binding fill the inherited fields, and get builds and injects a new instance.
 */
package com.fenvalia.student.activities;

import android.util.LruCache;

import com.fenvalia.student.model.base.CardObject;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.List;

import javax.inject.Provider;

public final class MySchoolsActivity$$InjectAdapter extends Binding<MySchoolsActivity> implements MembersInjector<MySchoolsActivity>, Provider<MySchoolsActivity> {
  private Binding<LruCache<String, List<CardObject>>> schoolsListsCache;
  private Binding<BaseActivity> supertype;

  public MySchoolsActivity$$InjectAdapter() {
    super("com.fenvalia.student.activities.MySchoolsActivity", "members/com.fenvalia.student.activities.MySchoolsActivity", false, MySchoolsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    // The key spells out the full generic type, so it must match the providing binding's key
    // exactly, type arguments included.
    schoolsListsCache = (Binding<LruCache<String, List<CardObject>>>) linker.requestBinding("android.util.LruCache<java.lang.String, java.util.List<com.fenvalia.student.model.base.CardObject>>", MySchoolsActivity.class, getClass().getClassLoader());
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.fenvalia.student.activities.BaseActivity", MySchoolsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public MySchoolsActivity get() {
    MySchoolsActivity result = new MySchoolsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MySchoolsActivity object) {
    object.schoolsListsCache = schoolsListsCache.get();
    // Runs after the subclass field is set, so inherited fields such as those from BaseActivity
    // are filled as well.
    supertype.injectMembers(object);
  }

}
