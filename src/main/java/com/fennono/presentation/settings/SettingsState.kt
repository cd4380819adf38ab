/*
 * Holds the settings screen's values as an immutable snapshot with a default for every field.
 */
package com.fennono.presentation.settings

import android.os.Build

/**
 * The default selectedLanguage "en" is one of the default languages.
 */
data class SettingsState(
        val silenceAfterAlarmOption: SilenceAfterAlarmDuration =
            SilenceAfterAlarmDuration.SECONDS_10,
        val silenceAfterAlarmChanging: Boolean = false,
        val companyName: String = "Example Company",
        val buildVersion: String = Build.VERSION.RELEASE,
        val selectedLanguage: String = "en",
        val languages: List<String> = listOf("de", "en")
)
