/*
 * Shows two white status icons in a row on a dark, translucent, rounded background: the connection
 * state first, then the notification setting. Each input is mapped to a drawable id before the Row
 * is built, and both icons share the same scale, padding and tint.
 */
package com.fennono.presentation.main.module_list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.domain.model.EllyModuleNotification

@Composable
fun ModuleListCardStatusIcons(connected: Boolean, notifications: EllyModuleNotification?) {
    val roundedCornerShape = RoundedCornerShape(6.dp)

    // ALARMS_ONLY and ALL get their own bell icons, while null or any other enum value falls
    // through to the crossed-out bell.
    val notificationIcon = when (notifications) {
        EllyModuleNotification.ALARMS_ONLY -> R.drawable.ic_baseline_notifications_24
        EllyModuleNotification.ALL -> R.drawable.ic_baseline_notifications_active_24
        else -> R.drawable.ic_baseline_notifications_off_24
    }

    // A false value picks the no-internet variant of the Wi-Fi icon.
    val connectionStatusIcon =
        if (connected) R.drawable.ic_baseline_signal_wifi_statusbar_4_bar_24
        else R.drawable.ic_baseline_signal_wifi_connected_no_internet_4_24

    // The background is painted with the shape before the padding, so the 4 dp inset lies inside
    // the dark fill, and the later clip only limits the icons.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.End,
        modifier = Modifier
            .background(
                color = Color.Black.copy(alpha = 0.33f),
                shape = roundedCornerShape
            )
            .padding(horizontal = 4.dp, vertical = 4.dp)
            .clip(roundedCornerShape)

    ) {

            // scale(0.85f) shrinks only the drawing, not the measured size, so each icon keeps its
            // full layout slot plus 2 dp on each side.
            Icon(
                painter = painterResource(id = connectionStatusIcon),
                contentDescription = "Connection status icon",
                modifier = Modifier
                    .scale(0.85f)
                    .padding(start = 2.dp, end = 2.dp),
                tint = Color.White.copy(alpha = 0.90f)
            )

            Icon(
                painter = painterResource(id = notificationIcon),
                contentDescription = "Alarm notification status icon",
                modifier = Modifier
                    .scale(0.85f)
                    .padding(start = 2.dp, end = 2.dp),
                tint = Color.White.copy(alpha = 0.90f)
            )
    }
}
