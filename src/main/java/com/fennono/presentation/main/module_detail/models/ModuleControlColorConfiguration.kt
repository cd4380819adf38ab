/*
 * Holds the foreground and background colors used to draw a module control.
 */
package com.fennono.presentation.main.module_detail.models

import androidx.compose.ui.graphics.Color

data class ModuleControlColorConfiguration(val foregroundColor: Color, val backgroundColor: Color)
