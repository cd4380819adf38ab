/*
 * Maps each EllyModuleNotification value to a NotificationMode that holds its title, subtitle and
 * icon resources, and draws one such mode as a pill-shaped, selectable cell. The caller gets a
 * mode from toMode() and passes it in with a selected flag. That flag sets the background tint,
 * the border colour (through borderBasedOnSelection) and the Surface's selected state, and
 * onSelect runs on tap. The cell keeps no state of its own, so the caller must change selected
 * after onSelect for the highlight to move.
 */
package com.fennono.presentation.main.module_notfications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.presentation.shared.configure_module_form.formGroupBorder

/**
 * As an expression with no else branch, this when needs these three cases to cover every value, or
 * it won't compile.
 */
fun EllyModuleNotification.toMode(): NotificationMode =
    when (this) {
        EllyModuleNotification.ALL -> {
            // No resourceColor is passed here, so the icon tint is whatever NotificationMode gives
            // for it, and when that is null the cell falls back to the primary colour.
            NotificationMode(
                value               = this,
                titleResourceId     = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAllText,
                subtitleResourceId  = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAllActiveText,
                resourceId          = R.drawable.ic_baseline_notifications_active_24
            )
        }
        EllyModuleNotification.ALARMS_ONLY -> {
            NotificationMode(
                value               = this,
                titleResourceId     = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAlarmText,
                subtitleResourceId  = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAlarmActiveText,
                resourceId          = R.drawable.ic_baseline_directions_walk_24
            )
        }
        EllyModuleNotification.NONE -> {
            NotificationMode(
                value               = this,
                titleResourceId     = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeNoneText,
                subtitleResourceId  = R.string.Elly_ModuleDetail_OptionSelection_SilenceModeNoneActiveText,
                resourceId          = R.drawable.ic_baseline_notifications_off_24
            )
        }
    }

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationModeCell(
    mode: NotificationMode,
    selected: Boolean,
    onSelect: () -> Unit
) {
    // The 50 is a percentage, so each corner's radius is half the cell's height and the cell reads
    // as a pill. The same shape is reused for the border, the Surface and the clip so their
    // outlines match.
    val shape = RoundedCornerShape(50)
    // A selected cell gets the primary colour at 15% alpha, a faint tint; an unselected one gets
    // the plain surface colour.
    val backgroundColor: Color = if (selected) {
        MaterialTheme.colorScheme.primary.copy(alpha = 0.15f)
    } else {
        MaterialTheme.colorScheme.surface
    }

    // This Surface overload takes selected and onClick and needs the experimental opt-in above; it
    // handles the tap and reports the selected state for accessibility.
    Surface(
        modifier = Modifier.borderBasedOnSelection(selected, shape),
        shape = shape,
        color = backgroundColor,
        selected = selected,
        onClick = onSelect
    ) {
        // The Box layers the icon and the text. The icon sits at the start edge, while the text
        // column is centred over the full width, so the text stays centred whether or not an icon
        // is shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .padding(12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // A null resourceId leaves out the icon entirely, and the text stays centred.
            mode.resourceId?.let {
                val painter = painterResource(it)
                val iconTint: Color = mode.resourceColor
                    ?: MaterialTheme.colorScheme.primary
                Icon(
                    modifier = Modifier.padding(start = 12.dp, top = 8.dp, bottom = 8.dp, end = 8.dp),
                    painter = painter,
                    contentDescription = "icon",
                    tint = iconTint
                )
            }

            // align(Alignment.Center) overrides the Box's contentAlignment for this child only.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(mode.titleResourceId),
                    modifier = Modifier.padding(bottom = 2.dp),
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold
                )
                // The subtitle is dimmed to 60% of the onSurface colour so it reads as secondary
                // to the title.
                Text(
                    text = stringResource(mode.subtitleResourceId),
                    modifier = Modifier.padding(horizontal = 2.dp),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f)
                )
            }
        }
    }
}

@Composable
private fun Modifier.borderBasedOnSelection(selected: Boolean, shape: RoundedCornerShape): Modifier {
    // Selected cells get a primary-coloured border, others the default form border
    return if (selected) {
        Modifier.formGroupBorder(shape, MaterialTheme.colorScheme.primary)
    } else {
        Modifier.formGroupBorder(shape)
    }
}
