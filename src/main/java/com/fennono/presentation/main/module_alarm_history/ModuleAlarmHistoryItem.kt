/*
 * Draws one rounded card of alarm history as a lazy-list item. It looks up the events stored under
 * a key in the shared state and stacks one row per event, each with a tinted icon badge, the
 * formatted time and a type label. The event type decides the label, icon and colour together.
 * Motion detection gets its own set and every other type falls back to the connection set.
 */
package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.domain.model.EllyEventType
import com.fennono.domain.model.EllyModuleEvent
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The same shape is used for the border, the clip and the background, so all three follow matching
 * corners. The caller passes in a formatter, and each row uses it to turn its timestamp into text.
 */
@Composable
fun LazyItemScope.ModuleAlarmHistoryItem(shape: RoundedCornerShape, state: ModuleAlarmHistoryState, key: String, dateFormat: SimpleDateFormat) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .formGroupBorder(shape)
            .clip(shape)
            .background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // A key with no entry gives an empty list, so the card draws only its border and surface,
        // with no rows.
        val alarmEvents: List<EllyModuleEvent> = state.alarms[key] ?: listOf()
        for(event in alarmEvents) {

            Row(modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Date(Long) reads the value as milliseconds since the epoch, so event.date must
                // be in milliseconds for the time text to be right.
                val dateString = dateFormat.format(Date(event.date))

                val type = event.type

                // Only MOTION_DETECTED gets the motion label; any other EllyEventType value,
                // including ones added later, shows the connection label.
                val alarmEventString = when (type) {
                    EllyEventType.MOTION_DETECTED -> R.string.Elly_ModuleAlarmHistory_AlarmTypeMotionLabel
                    else -> R.string.Elly_ModuleAlarmHistory_AlarmTypeConnectionLabel
                }

                val alarmEventIcon = when (type) {
                    EllyEventType.MOTION_DETECTED -> R.drawable.ic_baseline_directions_walk_24
                    else -> R.drawable.ic_baseline_signal_wifi_connected_no_internet_4_24
                }

                // This colour is used twice: at full strength for the icon tint, and at 20 percent
                // alpha for the badge fill behind it.
                val alarmEventColor = when (type) {
                    EllyEventType.MOTION_DETECTED -> MaterialTheme.colorScheme.primary
                    else -> MaterialTheme.colorScheme.secondary
                }

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The first padding leaves a 3dp gap outside the tinted badge. The padding
                    // after the background insets the icon by 5dp inside the tinted area.
                    Box(
                        modifier = Modifier
                            .padding(start = 3.dp)
                            .background(
                                color = alarmEventColor.copy(0.2f),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .padding(5.dp)
                            .clip(RoundedCornerShape(10.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        // Scaling to 0.85 shrinks only the drawn icon, not its layout size, so the
                        // badge keeps the full icon size plus padding.
                        Icon(
                            painter = painterResource(alarmEventIcon),
                            contentDescription = "Symbol",
                            modifier = Modifier
                            .scale(0.85f),
                            tint = alarmEventColor,
                        )
                    }

                    // The offset lifts the two text lines by 1dp without changing the space they
                    // take in the row.
                    Column(modifier = Modifier
                        .padding(start = 12.dp)
                        .offset(y = (-1).dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = dateString, //time
                            fontWeight = FontWeight.SemiBold,
                            style = MaterialTheme.typography.bodyLarge
                        )
                        // The label is drawn in onSurface at 44 percent alpha, so it reads as
                        // secondary to the bold time above it.
                        Text(
                            text = stringResource(id = alarmEventString),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.44f),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }

            // Divider between entries, none after the last one
            if(event.id != state.alarms[key]?.last()?.id) {
                // The check compares ids, not positions, so any event whose id equals the last
                // event's id also gets no divider.
                HorizontalDivider()
            }
        }

    }

}
