/*
 * Holds the id, label, description and sound name of one channel.
 */
package com.fennono.common.firebase_notification_service

data class NotificationChannelConfig(
    val id: String,
    val name: String,
    val description: String,
    val sound: String
)
