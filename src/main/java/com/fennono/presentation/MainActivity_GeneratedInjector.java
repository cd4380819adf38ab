/*
 * Declares the one method a component implements to fill a MainActivity's injected fields.
 */
package com.fennono.presentation;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
