/*
 * Shared empty lambda; invoking RegisterDeviceIdentifierCallback has no effect.
 */
package com.fennono.presentation

val RegisterDeviceIdentifierCallback: () -> Unit = {}
