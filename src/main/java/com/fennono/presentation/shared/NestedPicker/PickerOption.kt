package com.fennono.presentation.shared.NestedPicker

/**
 * stringResourceId is required even when a label is given.
 */
data class PickerOption(
    val id: String,
    val label: String? = null,
    val stringResourceId: Int // For localization, if it's required...
)
