/*
 * Names each screen of the pairing flow as a fixed set of singletons, each carrying its route
 * string.
 */
package com.fennono.presentation.pair

sealed class PairRoute(val route: String) {
    object Start : PairRoute("start")
    object EnterSerialNumber : PairRoute("enter_serial")
    object ScanSerialNumber : PairRoute("scan_serial")
    object ConfigureModule : PairRoute("configure")
    object ConfigureModulePicker : PairRoute("configure_nested_picker")
}
