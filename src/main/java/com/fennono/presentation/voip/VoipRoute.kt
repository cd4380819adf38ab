/*
 * Route names for the VoIP flow; only the call screen exists.
 */
package com.fennono.presentation.voip

sealed class VoipRoute(val route: String) {
    object Main : VoipRoute("call_screen")
}
