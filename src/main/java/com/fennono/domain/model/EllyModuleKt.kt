@file:JvmName("EllyModuleKt")

package com.fennono.domain.model

/**
 * Returns false only when the first 'c' or 'C' is the third character: "abC12" gives false, while
 * "ac1" and "abxc" give true.
 */
fun EllyModule.voipCompatible(): Boolean {
    if (!serialNumber.lowercase().contains('c')) return true
    return serialNumber.lowercase().indexOf('c') != 2
}

/**
 * Applying a configuration also marks the module connected.
 */
fun EllyModule.updateConfiguration(configuration: EllyModuleConfiguration): EllyModule =
    copy(configuration = configuration, connected = true)

fun EllyModule.updateConnectionStatus(connected: Boolean): EllyModule =
    copy(connected = connected)
