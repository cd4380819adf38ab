/*
 * Module event kinds, each mapped to its camel-case API string.
 */
package com.fennono.domain.model

enum class EllyEventType {
    MOTION_DETECTED,
    CONNECTION_LOST;

    fun toAPIString(): String = when (this) {
        MOTION_DETECTED -> "motionDetected"
        CONNECTION_LOST -> "connectionLost"
    }
}
