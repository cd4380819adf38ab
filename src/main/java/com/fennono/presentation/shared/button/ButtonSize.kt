/*
 * Three size steps that EllyButton turns into uniform content padding through padding().
 */
package com.fennono.presentation.shared.button

enum class ButtonSize {
    SMALL,
    MEDIUM,
    LARGE,
}
