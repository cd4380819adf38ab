/*
 * Draws a 30 by 30 dp rounded, translucent white tile with a drop shadow, and centers a
 * white-tinted drawable, given by its resource id, inside it.
 */
package com.fennono.presentation.main.module_list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun ModuleListCardIcon(icon: Int) {
    // Modifiers apply outside-in: the shadow follows the 8 dp rounded outline, alpha 0.9 fades
    // everything after it including the icon, and clip comes before background so the white fill
    // keeps the rounded corners.
    Box(
        modifier = Modifier
            .shadow(14.dp, shape = RoundedCornerShape(8.dp))
            .alpha(0.9f)
            .width(30.dp)
            .height(30.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White.copy(alpha = 0.33f))
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(8.dp))
        ) {
            // The icon parameter must be a drawable resource id, and the tint replaces the
            // drawable's own colors with white; at 18 dp it leaves a 6 dp margin inside the tile.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "Home",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(18.dp),
                tint = Color.White

            )
        }
    }
}
