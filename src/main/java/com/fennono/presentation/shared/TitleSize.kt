/*
 * Lists the three size choices available for a title.
 */
package com.fennono.presentation.shared

enum class TitleSize {
    SMALL,
    MEDIUM,
    LARGE,
}
