/*
 * Pairs a picker's fixed option list with a current selection that can be reassigned in place.
 */
package com.fennono.presentation.shared.NestedPicker

data class PickerState<T>(
    var selected: T,
    val options: List<T>
)
