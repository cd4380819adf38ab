/*
 * Adds the "voip" navigation subgraph, whose only destination is the call screen. When the call
 * ends, onFinished runs, so the caller chooses where to go next.
 */
package com.fennono.presentation.voip

import android.util.Log
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.fennono.common.AppStore

const val FLOW_PREFIX_VOIP = "voip"

fun NavGraphBuilder.voipFlow(
    navController: NavController,
    appStore: AppStore,
    onFinished: () -> Unit,
) {
    navigation(
        route = FLOW_PREFIX_VOIP,
        startDestination = VoipRoute.Main.route,
    ) {
        // Runs while the graph is being built, not each time the screen is shown.
        Log.d("!!!!VoipFlow!!!!", appStore.state.value.selectedModule?.serialNumber ?: "-")

        composable(route = VoipRoute.Main.route) {
            VoipCallScreen(
                appState = appStore.state,
                onCallEnded = { onFinished() }
            )
        }
    }
}
