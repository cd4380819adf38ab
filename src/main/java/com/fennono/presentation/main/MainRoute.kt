/*
 * Gives each main screen a singleton object holding its route string; because the parent is
 * sealed, a when over MainRoute can cover every screen without an else branch.
 */
package com.fennono.presentation.main

sealed class MainRoute(val route: String) {
    object ModuleList : MainRoute("modules")
    object InAppBrowser : MainRoute("modules_browser")
    object ModuleDetail : MainRoute("module")
    object ModuleDetailControl : MainRoute("module_control")
    object ModuleDetailNotificationSelection : MainRoute("module_notifications_control")
    object ModuleAlarmHistory : MainRoute("alarm_history")
    object ModuleSettings : MainRoute("module_settings")
    object ModuleNestedSettings : MainRoute("module_nested_settings")
}
