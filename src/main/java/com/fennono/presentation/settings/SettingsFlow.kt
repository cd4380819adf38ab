/*
 * Registers the settings nested graph: main settings, a picker for the silence-after-alarm
 * duration, legacy data restore and an in-app browser. The main and picker screens share one
 * SettingsViewModel scoped to the graph's back stack entry, so a duration picked in the picker is
 * already in the state main reads after the pop. Leaving main goes out through onFinished; the
 * picker and browser only pop back.
 */
package com.fennono.presentation.settings

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.fennono.presentation.settings.main.SettingsScreen
import com.fennono.presentation.settings.main.WebsiteURL
import com.fennono.presentation.settings.main.WebsiteURLType
import com.fennono.presentation.settings.nested.NestedSettingsScreen
import com.fennono.presentation.settings.restore_legacy_data.RestoreLegacyDataScreen
import com.fennono.presentation.shared.InAppBrowser

/**
 * Route of the nested graph. The main and nested screens use it to share one SettingsViewModel.
 */
const val FLOW_PREFIX_SETTINGS = "settings"

@OptIn(ExperimentalMaterial3Api::class)
fun NavGraphBuilder.settingsFlow(
    navController: NavController,
    onFinished: () -> Unit,
) {
    // Navigating to FLOW_PREFIX_SETTINGS opens the main screen first.
    navigation(
        startDestination = SettingsRoute.Main.route,
        route = FLOW_PREFIX_SETTINGS,
    ) {
        composable(route = SettingsRoute.Main.route) {
            // Looked up once per destination; getBackStackEntry throws unless the settings graph
            // is on the back stack.
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_SETTINGS) }
            val viewModel = hiltViewModel<SettingsViewModel>(flowEntry)
            SettingsScreen(
                viewModel = viewModel,
                onOpenUrl = { type -> navController.navigate("${SettingsRoute.InAppBrowser.route}/$type") },
                onNestedCellTapped = { navController.navigate(SettingsRoute.Nested.route) },
                onNavigateBack = onFinished,
                onLegacyImportTapped = { navController.navigate(SettingsRoute.RestoreLegacyData.route) },
            )
        }

        composable(route = SettingsRoute.Nested.route) {
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_SETTINGS) }
            val viewModel = hiltViewModel<SettingsViewModel>(flowEntry)
            val context = LocalContext.current
            // The selected id is read from the state value at composition, not collected as a
            // flow.
            NestedSettingsScreen(
                options = SilenceAfterAlarmDuration.entries.map(::pickerOption),
                selectedId = pickerOption(viewModel.state.value.silenceAfterAlarmOption).id,
                onSelectionChange = { option ->
                    viewModel.setSilenceAfterAlarm(context, SilenceAfterAlarmDuration.valueOf(option.id))
                },
                onReturn = { navController.popBackStack() },
                viewModel = viewModel,
            )
        }

        composable(route = SettingsRoute.RestoreLegacyData.route) {
            // Back pops this screen and then calls onFinished, so the caller is told only after the
            // pop.
            RestoreLegacyDataScreen(
                onCancel = {
                    // onFinished runs after the pop, even when nothing was popped.
                    navController.popBackStack()
                    onFinished()
                },
            )
        }

        composable(
            route = "${SettingsRoute.InAppBrowser.route}/{type}",
            arguments = listOf(navArgument(name = "type") { type = NavType.StringType }),
        ) {
            // Throws if the entry has no arguments bundle. A missing or unrecognised "type" still
            // opens the home page, because only the USER_MANUAL name is matched.
            val type = requireNotNull(it.arguments).getString("type")

            InAppBrowser(
                website = when (type) {
                    WebsiteURLType.USER_MANUAL.name -> WebsiteURL.USER_MANUAL
                    else -> WebsiteURL.HOME
                },
                onClose = { navController.popBackStack() }
            )
        }
    }
}
