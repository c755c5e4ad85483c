/*
 * Binds the LruCache of CardObject lists by String key to the static provideSchoolsListCache
 * method as one shared cache. It has no dependencies, so it has no attach.
 */
package com.fenvalia.student;

import android.util.LruCache;

import com.fenvalia.student.model.base.CardObject;

import dagger.internal.ProvidesBinding;

import java.util.List;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideSchoolsListCacheProvidesAdapter extends ProvidesBinding<LruCache<String, List<CardObject>>> implements Provider<LruCache<String, List<CardObject>>> {
  public VestedDaggerModule$$ModuleAdapter$ProvideSchoolsListCacheProvidesAdapter() {
    // Only the SchooldApiHelper binding requests this key in this module.
    super("android.util.LruCache<java.lang.String, java.util.List<com.fenvalia.student.model.base.CardObject>>", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideSchoolsListCache");
    setLibrary(false);
  }

  @Override
  public final LruCache<String, List<CardObject>> get() {

    return VestedDaggerModule.provideSchoolsListCache();
  }
}
