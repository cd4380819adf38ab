package com.fennono.presentation.ui.theme

import androidx.compose.material3.Typography

/**
 * Material 3's type scale, which every themed text style comes from.
 */
val typography = Typography()
