/*
 * Lists the navigation destinations. Each one is a singleton object that carries its route string,
 * and none of those strings holds an argument placeholder.
 */
package com.fennono.presentation

sealed class Screen(val route: String) {
    object ModuleListScreen : Screen("module_list_screen")
    object ModuleDetail : Screen("module_detail_screen")
    object PairStartScreen : Screen("pair_start_screen")
    object PairScanScreen : Screen("pair_scan_screen")
    object PairManualScreen : Screen("pair_manual_screen")
    object PairFormScreen : Screen("pair_form_screen")
    object SettingsScreen : Screen("settings_screen")
}
