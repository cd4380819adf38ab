/*
 * Lists event types with their Gson JSON names and maps each one to and from the domain
 * EllyEventType.
 */
package com.fennono.data.remote.dto

import com.fennono.domain.model.EllyEventType
import com.google.gson.annotations.SerializedName

enum class EllyEventTypeDTO {
    @SerializedName("motionDetected")
    MOTION_DETECTED,

    @SerializedName("connectionLost")
    CONNECTION_LOST,
    ;

    /**
     * Both conversions use exhaustive when expressions, so a new constant on either enum fails to
     * compile until it is mapped.
     */
    fun toModel(): EllyEventType {
        return when (this) {
            MOTION_DETECTED -> EllyEventType.MOTION_DETECTED
            CONNECTION_LOST -> EllyEventType.CONNECTION_LOST
        }
    }

    companion object {
        fun fromModel(model: EllyEventType): EllyEventTypeDTO {
            return when (model) {
                EllyEventType.MOTION_DETECTED -> MOTION_DETECTED
                EllyEventType.CONNECTION_LOST -> CONNECTION_LOST
            }
        }
    }
}
