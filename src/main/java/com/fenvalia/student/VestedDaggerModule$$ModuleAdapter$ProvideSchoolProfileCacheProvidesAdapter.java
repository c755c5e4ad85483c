/*
 * Binds the LruCache of School values by String key to the static provideSchoolProfileCache method
 * as one shared cache instance.
 */
package com.fenvalia.student;

import android.util.LruCache;

import com.fenvalia.student.model.gson.School;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvideSchoolProfileCacheProvidesAdapter extends ProvidesBinding<LruCache<String, School>> implements Provider<LruCache<String, School>> {
  public VestedDaggerModule$$ModuleAdapter$ProvideSchoolProfileCacheProvidesAdapter() {
    // Generic keys spell out their type arguments, so this key differs from the schools-list cache
    // key even though both are LruCache.
    super("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "provideSchoolProfileCache");
    setLibrary(false);
  }

  @Override
  public final LruCache<String, School> get() {

    return VestedDaggerModule.provideSchoolProfileCache();
  }
}
