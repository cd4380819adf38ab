package com.fennono.presentation

import com.fennono.data.repository.dto.WebsocketSetNotificationsCommand
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.google.gson.Gson

suspend fun sendUpdateNotificationModeWork(module: EllyModule, viewModel: MainViewModel) {
    // A module with no notification setting is sent as ALARMS_ONLY; its serial number names the
    // module.
    val moduleCommand = WebsocketSetNotificationsCommand.create(
        serialNumber = module.serialNumber,
        notificationMode = module.alarmNotifications ?: EllyModuleNotification.ALARMS_ONLY
    )
    val json = Gson().toJson(moduleCommand)
    viewModel.socketSendUseCase.invoke(json)
}
