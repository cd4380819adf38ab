/*
 * Fields Gson reads from the "pinpoint.jsonBody" JSON of a push message.
 */
package com.fennono.common.firebase_notification_service

data class NotificationData(
    val title: String,
    val body: String,
    val sound: String,
    val channelId: String?
)
