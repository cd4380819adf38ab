/*
 * Renders the title block of a module list card: the module name as a white 16 sp semibold line,
 * with the serial number under it at half opacity and 10 sp. Both strings are shown unchanged and
 * left-aligned. The caller's modifier goes only to the outer Column, so the hosting card decides
 * its size and placement.
 */
package com.fennono.presentation.main.module_list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * name and serialNumber are not checked, so an empty string yields an empty line while the 1 dp
 * spacer still separates the two lines.
 */
@Composable
fun ModuleListCardTitle(
    name: String,
    serialNumber: String,
    modifier: Modifier = Modifier
) {
    // Bottom arrangement pushes the two lines to the lower edge when the caller gives the column
    // more height than the text needs. With no maxLines limit, a long name wraps onto further
    // lines rather than being cut, and the ellipsis appears only when the available height runs
    // out.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = name,
                style = MaterialTheme.typography.h6.copy(
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.height(1.dp))

            Text(
                modifier = Modifier.alpha(0.5f),
                text = serialNumber,
                style = MaterialTheme.typography.subtitle1.copy(
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal
                ),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis
            )
        }
    )
}
