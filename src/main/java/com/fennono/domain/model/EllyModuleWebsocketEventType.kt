package com.fennono.domain.model

/**
 * Type of a ModuleSocketEvent received over a module's socket.
 */
enum class EllyModuleWebsocketEventType {

    /**
     * There was an alarm detected.
     */
    ALARM_DETECTED,

    /**
     * The module configuration has changed.
     */
    CONFIGURATION_CHANGED,

    /**
     * Module socket connected.
     */
    CONNECTED,

    /**
     * Module socket disconnected.
     */
    DISCONNECTED,

    /**
     * Unknown event.
     */
    UNKNOWN
}
