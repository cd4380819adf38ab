/*
 * Four button styles that colors() maps to Material button colour sets.
 */
package com.fennono.presentation.shared.button

enum class ButtonVariant {
    PRIMARY,
    SECONDARY,
    LINK,
    INFO,
}
