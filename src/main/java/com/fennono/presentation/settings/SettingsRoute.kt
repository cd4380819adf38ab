/*
 * Lists the four settings destinations as singletons of a sealed class, each holding its own
 * distinct route string.
 */
package com.fennono.presentation.settings

sealed class SettingsRoute(val route: String) {
    object Main : SettingsRoute("settings_main")
    object Nested : SettingsRoute("settings_nested")
    object RestoreLegacyData : SettingsRoute("settings_restore_legacy_data")
    object InAppBrowser : SettingsRoute("settings_browser")
}
