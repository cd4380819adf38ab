/*
 * Stacks a title over a subtitle in a column centred on both axes, inset 32 dp on each side, for
 * use as a header.
 */
package com.fennono.presentation.main.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.TitleText

@Composable
fun ModuleControlAdjustmentHeader(title: String, subtitle: String) {
    Column(
        modifier = Modifier.padding(horizontal = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title's 4 dp above and below is the only spacing between it and the subtitle.
        TitleText(title, true, modifier = Modifier.padding(vertical = 4.dp))
        BodyText(subtitle, true, Modifier.padding(0.dp))
    }
}
