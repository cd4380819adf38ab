package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import java.text.SimpleDateFormat

internal class AlarmHistoryList(
    private val state : ModuleAlarmHistoryState,
    private val shape : RoundedCornerShape,
    private val dateFormat : SimpleDateFormat
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {

        val movementsMap = state.alarms

        // The map's key order sets the order of the date groups. Each key adds a header item and
        // then one item holding that date's rows.
        val dates = movementsMap.keys.toList()

        // Items are added without keys, so list positions, not dates, identify them across
        // updates.
        dates.forEach { date ->
            lazyListScope.item(
                // (@Composable LazyItemScope.() -> Unit) content : Unit
                content = AlarmDateHeader(date)
            )
            lazyListScope.item(
                // (@Composable LazyItemScope.() -> Unit) content : Unit
                content = AlarmHistoryRows(shape, state, date, dateFormat)
            )
        }

    }
}
