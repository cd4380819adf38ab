/*
 * Three alarm-history filters: movements only, connection losses only, or all.
 */
package com.fennono.presentation.main.module_alarm_history

enum class AlarmHistoryFilter {
    MOVEMENTS_ONLY,
    CONNECTION_LOSSES_ONLY,
    ALL
}
