/*
 * Models a module's notification level and maps each level to label and subtitle string resources,
 * to the next level in a three-step cycle, and to and from an integer setting.
 */
package com.fennono.domain.model

import com.fennono.R

enum class EllyModuleNotification {
    ALL,
    ALARMS_ONLY,
    NONE;

    fun label(): Int = when (this) {
        NONE -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeNoneText
        ALARMS_ONLY -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAlarmText
        ALL -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAllText
    }

    fun subtitle(): Int = when (this) {
        NONE -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeNoneActiveText
        ALARMS_ONLY -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAlarmActiveText
        ALL -> R.string.Elly_ModuleDetail_OptionSelection_SilenceModeAllActiveText
    }

    fun toggleNext(): EllyModuleNotification = when (this) {
        NONE -> ALARMS_ONLY
        ALARMS_ONLY -> ALL
        ALL -> NONE
    }

    fun value(): Int = when (this) {
        NONE -> 0
        ALARMS_ONLY -> 63
        ALL -> 124
    }

    companion object {
        /**
         * Decodes by range, so values other than the three that value() produces still map to a
         * level. Values of 1 or below give NONE, 2 through 123 give ALARMS_ONLY, and 124 or more
         * give ALL. Each of 0, 63 and 124 round-trips.
         */
        fun typeForValue(value: Int): EllyModuleNotification = when {
            value > 1 && value < 124 -> ALARMS_ONLY
            value >= 124 -> ALL
            else -> NONE
        }
    }
}
