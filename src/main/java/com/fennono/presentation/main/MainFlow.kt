/*
 * Builds the nested navigation graph for the main area, with the module list as its start screen
 * and detail, adjustment, notification, settings, picker, browser and alarm-history destinations
 * under it. Routes are built by appending the serial number, and for nested settings a field name,
 * to MainRoute base routes as path segments, and each destination reads them back from its
 * arguments. Detail, adjustment and notification selection share one ModuleDetailViewModel, and
 * the two settings destinations share one ModuleSettingsViewModel, because both are scoped to the
 * graph's own back stack entry. Effects outside the graph go through the lambdas passed to
 * mainFlow.
 */
package com.fennono.presentation.main

import android.util.Log
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import com.fennono.common.AppStore
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.EllyVoipConfiguration
import com.fennono.domain.model.pickerOption
import com.fennono.presentation.main.module_adjustment.ModuleControlAdjustmentScreen
import com.fennono.presentation.main.module_alarm_history.ModuleAlarmHistoryScreen
import com.fennono.presentation.main.module_detail.ModuleDetailScreen
import com.fennono.presentation.main.module_detail.ModuleDetailViewModel
import com.fennono.presentation.main.module_detail.models.ModuleControlIdentifier
import com.fennono.presentation.main.module_list.ModuleListScreen
import com.fennono.presentation.main.module_notfications.ModuleControlNotificationScreen
import com.fennono.presentation.main.module_settings.ModuleSettingsNestedScreen
import com.fennono.presentation.main.module_settings.ModuleSettingsScreen
import com.fennono.presentation.main.module_settings.ModuleSettingsViewModel
import com.fennono.presentation.settings.main.WebsiteURL
import com.fennono.presentation.settings.main.WebsiteURLType
import com.fennono.presentation.shared.InAppBrowser
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.pickerOptions

/**
 * Route of the whole nested graph; destinations also pass it to getBackStackEntry so that their
 * view models live as long as the flow rather than one screen.
 */
const val FLOW_PREFIX_MAIN = "main"
/**
 * Must match both the placeholder in each route template and the key read from the arguments
 * bundle, or the read returns null and the following non-null assertion throws.
 */
const val SERIAL_NUMBER_ARGUMENT_NAME = "serialNumber"
const val FIELD_ARGUMENT_NAME = "field"

fun NavGraphBuilder.mainFlow(
    navController: NavController,
    appStore: AppStore,
    onModuleConfigurationChanged: (EllyModule) -> Unit,
    onNotificationModeChanged: (EllyModule) -> Unit,
    onPair: () -> Unit,
    onSettings: () -> Unit,
    onStartCall: (EllyModule, EllyVoipConfiguration) -> Unit
) = navigation(startDestination = MainRoute.ModuleList.route, route = FLOW_PREFIX_MAIN) {
    composable(route = MainRoute.ModuleList.route) {
        // Selection is written to AppStore before navigating. For serial number "S1" the path is
        // the ModuleDetail base route plus "/S1", which matches the "{serialNumber}" template
        // below.
        ModuleListScreen(
            onModuleSelected = { module ->
                appStore.selectModule(module)
                navController.navigate("${MainRoute.ModuleDetail.route}/${module.serialNumber}")
            },
            onSettings = { onSettings() },
            onPair = { onPair() },
            onModuleListAction = { type ->
                navController.navigate("${MainRoute.InAppBrowser.route}/${type.name}")
            }
        )
    }

    // The path segment is the enum name of the list action type, set in onModuleListAction above.
    composable(
        route = "${MainRoute.InAppBrowser.route}/{type}",
        arguments = listOf(
            navArgument(name = "type") {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val arguments = requireNotNull(navBackStackEntry.arguments)
        // Only the exact USER_MANUAL name opens the manual; any other string, or a missing one,
        // falls back to the home page.
        val websiteURL =
            if (arguments.getString("type") == WebsiteURLType.USER_MANUAL.name) WebsiteURL.USER_MANUAL else WebsiteURL.HOME

        InAppBrowser(
            website = websiteURL,
            onClose = { navController.popBackStack() }
        )
    }

    composable(
        route = "${MainRoute.ModuleDetail.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val parentEntry = remember {
            // getBackStackEntry throws if the graph entry is not on the back stack. remember keeps
            // the lookup from repeating on every recomposition. Used as the owner, it makes this
            // destination get the same view model instance as the adjustment and notification
            // destinations.
            navController.getBackStackEntry(route = FLOW_PREFIX_MAIN)
        }
        // Read as nullable, then asserted non-null below; the route template requires the segment,
        // so a match always supplies it.
        val serialNumber = navBackStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)

        val viewModel: ModuleDetailViewModel = hiltViewModel(
            viewModelStoreOwner = parentEntry
        )
        // Not wrapped in an effect, so it runs again on every recomposition of this destination.
        viewModel.setSerialNumber(serialNumber!!)

        // Read once per composition only for the debug log below; "-" is logged when AppStore has
        // no module selected.
        val selectedModule = appStore.state.value.selectedModule
        val serialNumberTest = selectedModule?.serialNumber ?: "-"

        Log.d("!!!MainFlow!!!", serialNumberTest)

        // Reassigned on each composition. Because the view model is shared, the destination
        // composed last decides which lambdas it holds.
        viewModel.onConfigurationChanged = { onModuleConfigurationChanged(it) }
        viewModel.onNotificationModeChanged = { onNotificationModeChanged(it) }

        ModuleDetailScreen(
            viewModel = viewModel,
            onClose = {
                navController.popBackStack(route = "${MainRoute.ModuleDetail.route}/$serialNumber", inclusive = true)
            },
            onAlarmHistoryPressed = { navController.navigate("${MainRoute.ModuleAlarmHistory.route}/$serialNumber") },
            onModuleSettingsPressed = { navController.navigate("${MainRoute.ModuleSettings.route}/$serialNumber") },
            onTap = { control -> viewModel.toggle(control) },
            // The screen has already selected the long-pressed control in the view model.
            onLongPress = { control ->
                val route = if (control.id == ModuleControlIdentifier.NotificationMode) {
                    // Notification-mode controls open the notification picker and all other
                    // controls the adjustment screen. Both reuse the shared view model, so the
                    // control selected on long press is still there.
                    MainRoute.ModuleDetailNotificationSelection
                } else {
                    MainRoute.ModuleDetailControl
                }
                navController.navigate("${route.route}/$serialNumber")
            },
            onStartCall = onStartCall
        )
    }

    composable(
        route = "${MainRoute.ModuleDetailControl.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val parentEntry = remember {
            navController.getBackStackEntry(route = FLOW_PREFIX_MAIN)
        }
        val serialNumber = navBackStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)

        val viewModel: ModuleDetailViewModel = hiltViewModel(
            viewModelStoreOwner = parentEntry
        )
        // Only onConfigurationChanged is set here; onNotificationModeChanged keeps whatever the
        // detail or notification destination last assigned.
        viewModel.setSerialNumber(serialNumber!!)

        viewModel.onConfigurationChanged = { onModuleConfigurationChanged(it) }

        // selectedControl is read from the state value during composition, so the screen gets
        // whatever the shared view model holds at that moment.
        ModuleControlAdjustmentScreen(
            control = viewModel.state.value.selectedControl,
            viewModel = viewModel,
            // Save sends here and closes the adjustment; Back leaves it open, and onControlDone
            // sends it when the screen stops.
            onClose = {
                viewModel.state.value.module?.let { onModuleConfigurationChanged(it) }
                viewModel.onDismissDetailedAdjustment()
                navController.popBackStack()
            },
            onDestroy = { viewModel.onControlDone() }
        )
    }

    composable(
        route = "${MainRoute.ModuleDetailNotificationSelection.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val parentEntry = remember {
            navController.getBackStackEntry(route = FLOW_PREFIX_MAIN)
        }
        val serialNumber = navBackStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)

        val viewModel: ModuleDetailViewModel = hiltViewModel(
            viewModelStoreOwner = parentEntry
        )
        viewModel.setSerialNumber(serialNumber!!)

        viewModel.onConfigurationChanged = { onModuleConfigurationChanged(it) }
        viewModel.onNotificationModeChanged = { onNotificationModeChanged(it) }

        // NONE is shown until the shared view model has a module. onBack and onNotificationDone do
        // the same thing: clear the detailed adjustment, then pop.
        ModuleControlNotificationScreen(
            viewModel = viewModel,
            notifications = viewModel.state.value.module?.alarmNotifications
                ?: EllyModuleNotification.NONE,
            onBack = {
                viewModel.onDismissDetailedAdjustment()
                navController.popBackStack()
            },
            onNotificationDone = {
                viewModel.onDismissDetailedAdjustment()
                navController.popBackStack()
            }
        )
    }

    composable(
        route = "${MainRoute.ModuleSettings.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val parentEntry = remember {
            navController.getBackStackEntry(route = FLOW_PREFIX_MAIN)
        }
        val serialNumber = navBackStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)

        // Scoped to the flow entry so the nested picker destination receives this same instance
        // and its edits.
        val viewModel: ModuleSettingsViewModel = hiltViewModel(
            viewModelStoreOwner = parentEntry
        )
        viewModel.setSerialNumber(serialNumber!!)

        // A nested cell opens a path such as "<nested base>/S1/THEME". Removing the pairing pops
        // everything above the module list, leaving the list itself on the stack because inclusive
        // is false.
        ModuleSettingsScreen(
            viewModel = viewModel,
            serialNumber = serialNumber,
            onNestedCellTapped = { field ->
                navController.navigate("${MainRoute.ModuleNestedSettings.route}/$serialNumber/${field.name}")
            },
            onClose = { navController.popBackStack() },
            onPairingRemoved = { navController.popBackStack(route = MainRoute.ModuleList.route, inclusive = false) }
        )
    }

    composable(
        route = "${MainRoute.ModuleNestedSettings.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}/{$FIELD_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            },
            navArgument(name = FIELD_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) { navBackStackEntry ->
        val parentEntry = remember {
            navController.getBackStackEntry(route = FLOW_PREFIX_MAIN)
        }

        val viewModel: ModuleSettingsViewModel = hiltViewModel(
            viewModelStoreOwner = parentEntry
        )

        // The settings view model is shared with the settings screen, which has already set the
        // serial number. It is set here only when still null, so edits in progress are not
        // disturbed and survive the return to be saved by the settings screen.
        if (viewModel.state.value.serialNumber == null) {
            val serialNumber = navBackStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)!!
            viewModel.setSerialNumber(serialNumber)
        }

        // Maps the enum name in the path back to a field. An unknown or missing name gives null,
        // which leads to an empty option list, no selection, and a null field passed to
        // onFieldOptionSelected.
        val configurationField =
            when (navBackStackEntry.arguments?.getString(FIELD_ARGUMENT_NAME)) {
                ConfigureModuleFormField.ALARM_SOUND.name -> ConfigureModuleFormField.ALARM_SOUND
                ConfigureModuleFormField.SYMBOL.name -> ConfigureModuleFormField.SYMBOL
                ConfigureModuleFormField.THEME.name -> ConfigureModuleFormField.THEME
                else -> null
            }
        // The selected id shown in the picker: the symbol is used as is, while theme and alarm
        // sound go through pickerOption to get an id. Each is null when unset.
        val configurationFieldValue = when (configurationField) {
            ConfigureModuleFormField.SYMBOL -> viewModel.state.value.symbol
            ConfigureModuleFormField.THEME -> viewModel.state.value.theme?.pickerOption()?.id
            ConfigureModuleFormField.ALARM_SOUND -> viewModel.state.value.alarmSound?.pickerOption()?.id
            else -> null
        }

        // Option list comes from the field's pickerOptions extension; null only when no field was
        // matched.
        val pickerOptions = configurationField?.pickerOptions

        ModuleSettingsNestedScreen(
            options = pickerOptions ?: emptyList(),
            selectedId = configurationFieldValue,
            onSelectionChange = { option -> viewModel.onFieldOptionSelected(configurationField, option) },
            onReturn = { navController.popBackStack() }

        )
    }

    // The template must keep the serial-number segment to match the path built by
    // onAlarmHistoryPressed, even though this destination does not read it.
    composable(
        route = "${MainRoute.ModuleAlarmHistory.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
        arguments = listOf(
            navArgument(name = SERIAL_NUMBER_ARGUMENT_NAME) {
                type = NavType.StringType
            }
        )
    ) {
        ModuleAlarmHistoryScreen(
            onNavigateBack = { navController.popBackStack() }
        )
    }
}
