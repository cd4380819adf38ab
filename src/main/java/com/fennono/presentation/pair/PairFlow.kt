/*
 * Registers a nested navigation graph under the "pair" route with five destinations: a start
 * screen, manual serial entry, a scanner, module configuration, and a picker for one configuration
 * field. Manual entry and scanning both store the module and its serial number in a
 * ConfigureModuleViewModel, then open the configure route with that serial number appended. Every
 * destination after the start obtains that view model from the "pair" graph's back stack entry, so
 * they all share one form state. The picker route also carries a field's enum name, writes the
 * selection into the shared view model, and pops back to the configure screen.
 */
package com.fennono.presentation.pair

import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import com.fennono.R
import com.fennono.domain.model.pickerOption
import com.fennono.presentation.pair.configure.ConfigureModuleViewModel
import com.fennono.presentation.pair.configure.PairConfigureModuleScreen
import com.fennono.presentation.pair.configure_nested.ConfigureModuleNestedScreen
import com.fennono.presentation.pair.enter_serial.PairEnterSerialNumberScreen
import com.fennono.presentation.pair.scan_serial.PairScanSerialNumberScreen
import com.fennono.presentation.pair.start.PairStartScreen
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.pickerOptions

/**
 * Route of the nested graph and the key passed to getBackStackEntry, so the shared view model
 * depends on these two matching.
 */
const val FLOW_PREFIX_PAIR = "pair"

/**
 * Argument that carries the name of a ConfigureModuleFormField enum constant into the picker
 * route.
 */
const val PICKER_ARGUMENT_NAME = "fieldId"

const val SERIAL_NUMBER_ARGUMENT_NAME = "serialNumber"

/**
 * Registers the Pair-a-Module nested flow. The flow's screens share a ViewModel scoped
 * to the nested NavBackStackEntry.
 */
fun NavGraphBuilder.pairModuleFlow(
    navController: NavController,
    onFinished: () -> Unit,
) {
    navigation(
        startDestination = PairRoute.Start.route,
        route = FLOW_PREFIX_PAIR,
    ) {
        composable(route = PairRoute.Start.route) {
            PairStartScreen(
                onClose = onFinished,
                onUseManualEntry = { navController.navigate(PairRoute.EnterSerialNumber.route) },
                onUseScanner = { navController.navigate(PairRoute.ScanSerialNumber.route) },
            )
        }

        composable(route = PairRoute.EnterSerialNumber.route) {
            // remember avoids repeating the lookup on recomposition; getBackStackEntry throws if
            // the "pair" entry is not on the back stack.
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_PAIR) }
            // Scoping to the graph entry rather than this destination's own entry lets the
            // instance outlive moves between the flow's screens.
            val viewModel = hiltViewModel<ConfigureModuleViewModel>(flowEntry)
            PairEnterSerialNumberScreen(
                onCancel = { navController.popBackStack() },
                onSuccess = { module ->
                    val serialNumber = module.serialNumber
                    viewModel.setModule(module)
                    viewModel.setSerialNumber(serialNumber)
                    navController.navigate("${PairRoute.ConfigureModule.route}/$serialNumber") {
                        // If the configure destination is already on top, it is reused instead of
                        // a second copy being pushed.
                        launchSingleTop = true
                    }
                },
            )
        }

        composable(route = PairRoute.ScanSerialNumber.route) {
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_PAIR) }
            val viewModel = hiltViewModel<ConfigureModuleViewModel>(flowEntry)
            PairScanSerialNumberScreen(
                onScanned = { serialNumber, module ->
                    viewModel.setModule(module)
                    viewModel.setSerialNumber(serialNumber)
                    navController.navigate("${PairRoute.ConfigureModule.route}/$serialNumber") {
                        launchSingleTop = true
                    }
                },
            )
        }

        composable(
            route = "${PairRoute.ConfigureModule.route}/{$SERIAL_NUMBER_ARGUMENT_NAME}",
            arguments =
                listOf(
                    navArgument(SERIAL_NUMBER_ARGUMENT_NAME) { type = NavType.StringType },
                ),
        ) { backStackEntry ->
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_PAIR) }
            val viewModel = hiltViewModel<ConfigureModuleViewModel>(flowEntry)
            // For the route "…/ABC" this yields "ABC"; the view model's current value is used only
            // when the arguments bundle or key is absent.
            val serialNumber = backStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME)
                ?: viewModel.formModel.state.value.serialNumber
            // This runs on every composition of the destination, so the view model follows
            // whatever serial number the route carries.
            viewModel.setSerialNumber(serialNumber)
            PairConfigureModuleScreen(
                viewModel = viewModel,
                onNestedCellTapped = { field ->
                    navController.navigate("${PairRoute.ConfigureModulePicker.route}/$serialNumber/${field.name}")
                },
                onCancel = { navController.popBackStack() },
                onSuccess = remember(onFinished) { { onFinished() } },
            )
        }

        composable(
            route =
                "${PairRoute.ConfigureModulePicker.route}/" +
                    "{$SERIAL_NUMBER_ARGUMENT_NAME}/" +
                    "{$PICKER_ARGUMENT_NAME}",
            arguments =
                listOf(
                    navArgument(SERIAL_NUMBER_ARGUMENT_NAME) { type = NavType.StringType },
                    navArgument(PICKER_ARGUMENT_NAME) { type = NavType.StringType },
                ),
        ) { backStackEntry ->
            val flowEntry = remember { navController.getBackStackEntry(FLOW_PREFIX_PAIR) }
            val viewModel = hiltViewModel<ConfigureModuleViewModel>(flowEntry)
            val viewModelSerialNumber = viewModel.formModel.state.value.serialNumber
            // Restore the serial number from the route when the shared ViewModel has none yet
            if (viewModelSerialNumber.isEmpty()) {
                // When the argument is also missing, the empty value is written back and the state
                // is unchanged.
                viewModel.setSerialNumber(
                    backStackEntry.arguments?.getString(SERIAL_NUMBER_ARGUMENT_NAME) ?: viewModelSerialNumber,
                )
            }
            val fieldName = backStackEntry.arguments?.getString(PICKER_ARGUMENT_NAME)
            // Only these three names resolve; any other or a missing name gives null, which
            // produces an empty option list, no selection and the Symbol title.
            val field = when (fieldName) {
                ConfigureModuleFormField.ALARM_SOUND.name -> ConfigureModuleFormField.ALARM_SOUND
                ConfigureModuleFormField.SYMBOL.name -> ConfigureModuleFormField.SYMBOL
                ConfigureModuleFormField.THEME.name -> ConfigureModuleFormField.THEME
                else -> null
            }
            val selectedId = when (field) {
                // Symbol is stored as the option id itself, while theme and alarm sound go through
                // pickerOption() to get one.
                ConfigureModuleFormField.SYMBOL -> viewModel.formModel.state.value.symbol
                ConfigureModuleFormField.THEME -> viewModel.formModel.state.value.theme.pickerOption().id
                ConfigureModuleFormField.ALARM_SOUND -> viewModel.formModel.state.value.alarmSound.pickerOption().id
                else -> null
            }
            // Any field other than these two, including null, falls back to the Symbol title.
            val titleResId = when (field) {
                ConfigureModuleFormField.THEME -> R.string.Elly_ModuleSettings_Color
                ConfigureModuleFormField.ALARM_SOUND -> R.string.Elly_ModuleSettings_AlarmSound
                else -> R.string.Elly_ModuleSettings_Symbol
            }
            ConfigureModuleNestedScreen(
                options = field?.pickerOptions ?: emptyList(),
                selectedId = selectedId,
                title = stringResource(titleResId),
                onSelectionChange = { option -> viewModel.onPickerOptionSelected(field, option) },
                onReturn = { navController.popBackStack() },
                viewModel = viewModel,
            )
        }
    }
}
