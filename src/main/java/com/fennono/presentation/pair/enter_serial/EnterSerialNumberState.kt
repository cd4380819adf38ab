/*
 * Immutable screen state holding the entered serial number and its validation status, starting
 * empty and unvalidated.
 */
package com.fennono.presentation.pair.enter_serial

data class EnterSerialNumberState(
    val serialNumber: String = "",
    val valid: Boolean = false,
    val validating: Boolean = false,
)
