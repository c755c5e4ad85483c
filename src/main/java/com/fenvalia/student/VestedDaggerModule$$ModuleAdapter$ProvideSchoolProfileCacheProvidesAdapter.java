package com.fenvalia.student;

import android.util.LruCache;

import com.fenvalia.student.model.gson.School;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * Binding for the School profile cache. Its key includes the type arguments, which is what keeps
 * it distinct from the list cache's key.
 */
public final class VestedDaggerModule$$ModuleAdapter$ProvideSchoolProfileCacheProvidesAdapter extends ProvidesBinding implements Provider<LruCache<String, School>> {
  public VestedDaggerModule$$ModuleAdapter$ProvideSchoolProfileCacheProvidesAdapter() {
    super("android.util.LruCache<java.lang.String, com.fenvalia.student.model.gson.School>", "com.fenvalia.student.VestedDaggerModule", "provideSchoolProfileCache");
    a(false);
  }

  @Override
  public final Object a() {

    // Returns a new LruCache holding up to 8192 entries.
    return VestedDaggerModule.provideSchoolProfileCache();
  }
}
