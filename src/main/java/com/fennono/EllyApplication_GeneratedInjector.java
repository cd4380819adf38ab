/*
 * Implemented by the singleton component, which uses it to fill EllyApplication's injected
 * members.
 */
package com.fennono;

public interface EllyApplication_GeneratedInjector {
  void injectEllyApplication(EllyApplication ellyApplication);
}
