/*
 * Renders the status column of a module list card as two right-aligned, half-transparent,
 * uppercase 10 sp caption lines, with connection state above notification state. The function
 * first maps its two inputs to string resource ids. It then resolves and uppercases them inside
 * the Column, so both lines share identical styling and differ only in text.
 */
package com.fennono.presentation.main.module_list.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fennono.R
import com.fennono.domain.model.EllyModuleNotification

@Composable
fun ModuleListCardStatus(
    connected: Boolean,
    notification: EllyModuleNotification?
) {
    // A null notification, or any value other than ALL and ALARMS_ONLY, falls through to the
    // alarms-disabled label. ALL reuses a label from the module detail option selection rather
    // than a module list one.
    val alarmsTitle = when (notification) {
        EllyModuleNotification.ALL -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAllText
        EllyModuleNotification.ALARMS_ONLY -> R.string.Elly_ModuleList_CellStatusLabels_AlarmsEnabled
        else -> R.string.Elly_ModuleList_CellStatusLabels_AlarmsDisabled
    }

    // Only the two connection labels are possible here, since connected is a plain Boolean with no
    // unknown state.
    val connectionStateTitle = if (connected) {
        R.string.Elly_ModuleList_CellStatusLabels_Connected
    } else {
        R.string.Elly_ModuleList_CellStatusLabels_NotConnected
    }

    // End alignment keeps both lines flush right whatever their lengths, and a 2 dp spacer
    // separates them. Kotlin's uppercase() is locale-invariant, so the resolved labels are
    // capitalized the same way under every device locale.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.End,
        content = {
            Text(
                modifier = Modifier.alpha(0.5f),
                text = stringResource(connectionStateTitle).uppercase(),
                style = MaterialTheme.typography.caption.copy(
                    color = Color.White,
                    fontSize = 10.sp
                ),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.75.sp,
                textAlign = TextAlign.End
            )

            Spacer(modifier = Modifier.size(2.dp))

            Text(
                modifier = Modifier.alpha(0.5f),
                text = stringResource(alarmsTitle).uppercase(),
                style = MaterialTheme.typography.caption.copy(
                    color = Color.White,
                    fontSize = 10.sp
                ),
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.75.sp,
                textAlign = TextAlign.End
            )
        }
    )
}
