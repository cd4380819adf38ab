/*
 * Lays each module out as a fixed 128dp card with rounded 12dp corners, tappable as a whole. A
 * missing theme falls back to the midnight_static image and a missing symbol to the house symbol.
 * The status icons and status line both read connected and alarmNotifications.
 */
package com.fennono.presentation.main.module_list.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.ModuleSymbol
import com.fennono.presentation.ui.extensions.resourceId

/**
 * One module in the list: its theme image behind the symbol and status icons at the top, and the
 * name and status lines at the bottom. Only the first card gets extra space above it.
 */
@Composable
fun ModuleListCard(
    module: EllyModule,
    onClick: () -> Unit,
    isFirst: Boolean
) {
    val shape = RoundedCornerShape(12.dp)

    // Padding comes before clip and clickable, so the gap around a card does not take taps and the
    // ripple stays inside the rounded corners. The first card has 18dp above it, and each other
    // card 6dp; with 6dp below every card, neighbours sit 12dp apart.
    Box(
        modifier = Modifier
            .padding(top = if (isFirst) 18.dp else 6.dp, bottom = 6.dp)
            .fillMaxWidth()
            .height(128.dp)
            .clip(shape)
            .clickable(onClick = onClick)
    ) {
        // matchParentSize sizes the image to the box without adding to its measured size. Crop
        // fills the card and trims whatever overflows.
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(id = module.theme?.resourceId() ?: R.drawable.midnight_static),
            contentScale = ContentScale.Crop,
            contentDescription = null
        )
        // SpaceBetween pins the icon row to the top and the title row to the bottom, both inside a
        // 14dp inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(14.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                ModuleListCardIcon(icon = ModuleSymbol.resourceFrom(module.symbol ?: ModuleSymbol.House))
                ModuleListCardStatusIcons(connected = module.connected, notifications = module.alarmNotifications)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom
            ) {
                // Weight 1f gives the title whatever width the status leaves, so a long name
                // cannot push the status off the card.
                ModuleListCardTitle(
                    name = module.name,
                    serialNumber = module.serialNumber,
                    modifier = Modifier.weight(1f)
                )
                ModuleListCardStatus(connected = module.connected, notification = module.alarmNotifications)
            }
        }
    }
}
