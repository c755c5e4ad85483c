/*
 * Binds the PersistenceHelper key to the static, argument-free providePersistenceHelper method as
 * a singleton. With no dependencies it has no attach, and get only delegates.
 */
package com.fenvalia.student;

import com.fenvalia.student.helpers.PersistenceHelper;

import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class VestedDaggerModule$$ModuleAdapter$ProvidePersistenceHelperProvidesAdapter extends ProvidesBinding<PersistenceHelper> implements Provider<PersistenceHelper> {
  public VestedDaggerModule$$ModuleAdapter$ProvidePersistenceHelperProvidesAdapter() {
    // The SchooldApiHelper binding is the only one in this module that requests this key.
    super("com.fenvalia.student.helpers.PersistenceHelper", IS_SINGLETON, "com.fenvalia.student.VestedDaggerModule", "providePersistenceHelper");
    setLibrary(false);
  }

  @Override
  public final PersistenceHelper get() {

    return VestedDaggerModule.providePersistenceHelper();
  }
}
