/*
 * Builds the websocket command that sets which module events produce notifications. The chosen
 * notification mode is mapped to a list of event types, which is wrapped in a data object under
 * the fixed "setNotificationPreferences" command name.
 */
package com.fennono.data.repository.dto

import com.fennono.data.remote.dto.EllyModuleEventTypeDTO
import com.fennono.domain.model.EllyModuleNotification

data class WebsocketSetNotificationsCommand(
    val command: String,
    val serialNumber: String,
    val data: WebsocketSetNotificationsCommandData
) {
    companion object {
        fun create(
            serialNumber: String,
            notificationMode: EllyModuleNotification
        ): WebsocketSetNotificationsCommand {
            val events = mutableListOf<EllyModuleEventTypeDTO>()

            // ALARMS_ONLY yields [ALARM_DETECTED] and ALL yields [ALARM_DETECTED, DISCONNECTED];
            // any other mode leaves the list empty, so no events are requested.
            when(notificationMode) {
                EllyModuleNotification.ALARMS_ONLY -> {
                    events.add(EllyModuleEventTypeDTO.ALARM_DETECTED)
                }
                EllyModuleNotification.ALL -> {
                    events.add(EllyModuleEventTypeDTO.ALARM_DETECTED)
                    events.add(EllyModuleEventTypeDTO.DISCONNECTED)
                }
                else -> {}
            }

            // toList hands the command a read-only copy rather than the mutable builder list.
            return WebsocketSetNotificationsCommand(
                command = "setNotificationPreferences",
                serialNumber = serialNumber,
                data = WebsocketSetNotificationsCommandData(events.toList())
            )
        }
    }
}
