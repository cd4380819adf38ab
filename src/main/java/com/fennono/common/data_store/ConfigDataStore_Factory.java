/*
 * Supplies ConfigDataStore objects, which need no dependencies, to the Dagger graph through one
 * shared factory that create() returns.
 */
package com.fennono.common.data_store;

import dagger.internal.Factory;

public final class ConfigDataStore_Factory implements Factory<ConfigDataStore> {
  @Override
  public ConfigDataStore get() {
    // The constructor runs on every call, so each get() yields a new ConfigDataStore and nothing
    // is cached here.
    return newInstance();
  }

  public static ConfigDataStore_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ConfigDataStore newInstance() {
    return new ConfigDataStore();
  }

  /**
   * This holder is initialized on the first create() call, so the JVM builds the single factory
   * lazily and only once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ConfigDataStore_Factory INSTANCE = new ConfigDataStore_Factory();
  }
}
