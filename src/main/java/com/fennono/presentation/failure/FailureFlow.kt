/*
 * Registers a nested navigation graph, reached by the route "failure", whose only destination is a
 * generic failure screen. Navigating to the graph route opens that start destination, which shows
 * a tinted error icon above a title, both centered in the full screen.
 */
package com.fennono.presentation.failure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import com.fennono.R
import com.fennono.presentation.shared.TitleText

/**
 * Route of the nested graph itself, separate from the routes of the screens inside it.
 */
const val FLOW_PREFIX_FAILURE = "failure"

fun NavGraphBuilder.failureFlow(navController: NavController) {
    // The start destination must match a route registered inside this block, here the single
    // generic screen.
    navigation(startDestination = FailureRoute.Generic.route, route = FLOW_PREFIX_FAILURE) {
        composable(route = FailureRoute.Generic.route) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The content description is a fixed string read by accessibility services.
                    // Scale only changes drawing, so the 1.5x enlargement does not grow the space
                    // the icon takes in the layout.
                    Icon(
                        painterResource(R.drawable.ic_baseline_error_24),
                        "Error symbol",
                        modifier = Modifier
                            .padding(vertical = 8.dp)
                            .scale(1.5f)
                            .fillMaxWidth(.5f),
                        tint = MaterialTheme.colorScheme.error
                    )
                    // The title comes from string resources and is inset 18dp on each side so that
                    // long text wraps before reaching the screen edges.
                    TitleText(
                        stringResource(id = R.string.Elly_ModuleList_Errors_ErrorTitle),
                        true,
                        modifier = Modifier
                            .padding(horizontal = 18.dp)
                    )
                }
            }
        }
    }
}
