package com.fennono.presentation.settings

import com.fennono.R
import com.fennono.presentation.shared.NestedPicker.PickerOption

/**
 * Each constant name gives the period in seconds, ten to six hundred.
 */
enum class SilenceAfterAlarmDuration {
    SECONDS_10,
    SECONDS_30,
    SECONDS_60,
    SECONDS_120,
    SECONDS_300,
    SECONDS_600
}

/**
 * The period in seconds that the client's rest period is set to.
 */
fun duration(option: SilenceAfterAlarmDuration) = when (option) {
    SilenceAfterAlarmDuration.SECONDS_10 -> 10
    SilenceAfterAlarmDuration.SECONDS_30 -> 30
    SilenceAfterAlarmDuration.SECONDS_60 -> 60
    SilenceAfterAlarmDuration.SECONDS_120 -> 120
    SilenceAfterAlarmDuration.SECONDS_300 -> 300
    SilenceAfterAlarmDuration.SECONDS_600 -> 600
}

/**
 * A period that matches no option gives SECONDS_10, the state's default.
 */
fun getSilenceAfterAlarmFromDuration(seconds: Int) =
    SilenceAfterAlarmDuration.entries.find { duration(it) == seconds } ?: SilenceAfterAlarmDuration.SECONDS_10

/**
 * The option's id is the constant name, so SilenceAfterAlarmDuration.valueOf(id) gives it back.
 */
fun pickerOption(option: SilenceAfterAlarmDuration) = PickerOption(
    id = option.name,
    stringResourceId = when (option) {
        SilenceAfterAlarmDuration.SECONDS_10 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_10s
        SilenceAfterAlarmDuration.SECONDS_30 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_30s
        SilenceAfterAlarmDuration.SECONDS_60 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_1m
        SilenceAfterAlarmDuration.SECONDS_120 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_2m
        SilenceAfterAlarmDuration.SECONDS_300 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_5m
        SilenceAfterAlarmDuration.SECONDS_600 -> R.string.Elly_Settings_SilenceAfterAlarm_Duration_10m
    }
)
