/*
 * Holds one module's state as an immutable value, with extension helpers that return changed
 * copies instead of mutating it. Equality and hashing are written by hand over the same field set,
 * so equal modules get equal hash codes. Callers must keep the copy each update helper returns,
 * since the receiver stays unchanged.
 */
package com.fennono.domain.model

data class EllyModule(
    val id: String,
    val serialNumber: String,
    val configuration: EllyModuleConfiguration,
    val name: String,
    val theme: EllyModuleTheme?,
    val symbol: String?,
    val alarmSound: String?,
    val deviceIdentifier: String,
    val alarmMuted: Boolean,
    val alarmNotifications: EllyModuleNotification?,
    val pauseSecondsAfterAlarm: Int,
    val connected: Boolean,
    val voipConfiguration: EllyVoipConfiguration? = null
) {
    // pauseSecondsAfterAlarm is not part of equality, nor of the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EllyModule) return false
        return id == other.id &&
            serialNumber == other.serialNumber &&
            connected == other.connected &&
            symbol == other.symbol &&
            alarmMuted == other.alarmMuted &&
            name == other.name &&
            alarmSound == other.alarmSound &&
            deviceIdentifier == other.deviceIdentifier &&
            alarmNotifications == other.alarmNotifications &&
            theme == other.theme &&
            configuration == other.configuration &&
            voipConfiguration == other.voipConfiguration
    }

    /**
     * Hashes exactly the fields that equals compares, which keeps the equals and hashCode
     * contract.
     */
    override fun hashCode(): Int = listOf(
        id, serialNumber, connected, symbol, alarmMuted, name, alarmSound, deviceIdentifier,
        alarmNotifications, theme, configuration, voipConfiguration
    ).hashCode()
}

/**
 * Returns false only when the first 'c' of either case in the serial number sits at index 2. For
 * example, "abc12" gives false, while "ac123" or a serial with no 'c' gives true.
 */
fun EllyModule.voipCompatible(): Boolean {
    if (!serialNumber.lowercase().contains('c')) return true
    return serialNumber.lowercase().indexOf('c') != 2
}

/**
 * Applying a configuration also marks the module as connected.
 */
fun EllyModule.updateConfiguration(configuration: EllyModuleConfiguration): EllyModule =
    copy(configuration = configuration, connected = true)

fun EllyModule.updateConnectionStatus(connected: Boolean): EllyModule =
    copy(connected = connected)
