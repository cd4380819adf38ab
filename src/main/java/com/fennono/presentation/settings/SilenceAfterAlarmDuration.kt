package com.fennono.presentation.settings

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
