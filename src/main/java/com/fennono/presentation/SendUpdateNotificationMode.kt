package com.fennono.presentation

import com.fennono.data.repository.dto.WebsocketSetNotificationsCommand
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.google.gson.Gson

suspend fun MainViewModel.sendUpdateNotificationMode(module: EllyModule) {
    // A module with no notification setting is sent as ALARMS_ONLY; its serial number fills the
    // imei field.
    val moduleCommand = WebsocketSetNotificationsCommand.create(
        imei = module.serialNumber,
        notification = module.alarmNotifications ?: EllyModuleNotification.ALARMS_ONLY
    )
    val json = Gson().toJson(moduleCommand)
    socketSendUseCase.invoke(json)
}
