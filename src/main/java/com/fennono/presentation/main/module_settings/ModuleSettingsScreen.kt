/*
 * Shows the settings screen for one paired module, identified by serialNumber, with an editable
 * form, Cancel and Save actions in the top bar, and a reset button that asks for confirmation
 * first. A ConfigureModuleFormModel is kept across recompositions. Once the screen enters
 * composition, the model's setters are pointed at the view model's update methods and the view
 * model fills the form for the serial number, so edits flow from the form into the view model.
 * Save passes the model to viewModel.save and closes the screen on success. Confirming the alert
 * calls removeModulePairing and then onPairingRemoved.
 */
package com.fennono.presentation.main.module_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.fennono.R
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.alert_dialog.Alert
import com.fennono.presentation.shared.alert_dialog.rememberAlertState
import com.fennono.presentation.shared.button_cell.ButtonFormCell
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleForm
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormModel
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormState
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormGroup

/**
 * Callers choose which rows appear, and in what order, through fields. The default shows name,
 * alarm sound, symbol and theme, and leaves out both notify toggles even though their setters are
 * wired below. All navigation is left to the three callbacks.
 */
@Composable
fun ModuleSettingsScreen(
    viewModel: ModuleSettingsViewModel,
    serialNumber: String,
    fields: List<ConfigureModuleFormField> = listOf(
        ConfigureModuleFormField.NAME,
        ConfigureModuleFormField.ALARM_SOUND,
        ConfigureModuleFormField.SYMBOL,
        ConfigureModuleFormField.THEME
    ),
    onNestedCellTapped: (field: ConfigureModuleFormField) -> Unit,
    onClose: () -> Unit,
    onPairingRemoved: () -> Unit
) {
    // remember has no keys, so the model is built with the first serialNumber and kept. If
    // serialNumber later changes within the same composition, the model is not rebuilt and the
    // effect below does not run again.
    val model =
        remember { ConfigureModuleFormModel(ConfigureModuleFormState(serialNumber)) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so the observer is added once per composition, to the screen's back stack
    // entry. The form is reset only on ON_DESTROY, which comes after leaving composition, so the
    // observer stays until then.
    DisposableEffect(Unit) {
        // Only ON_DESTROY is acted on; every other lifecycle event falls through to the empty
        // branch.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    viewModel.resetForm()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {}
    }

    // Keyed on a constant, so this coroutine runs once when the screen enters composition. The
    // callbacks are assigned before the view model fills the form.
    LaunchedEffect(true) {
        model.onSetSymbol = viewModel::updateSymbol
        model.onSetTheme = viewModel::updateTheme
        model.onSetAlarmSound = viewModel::updateAlarmSound
        model.onSetName = viewModel::updateName
        // The form's notify-on-alarm setting is stored through the view model's movement setter.
        model.onSetNotifyOnAlarm = viewModel::updateNotifyOnMovement
        model.onSetNotifyOnDisconnect = viewModel::updateNotifyOnDisconnect
        // Lets the view model load the module's current values into the model.
        viewModel.updateFormForModule(serialNumber, model)
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val itemFocusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val shape = RoundedCornerShape(12.dp)
    // The reset button sets this state to true, and the Alert below reads the same state to decide
    // whether it is shown.
    val resetAlertVisible = rememberAlertState()

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                keyboardController?.hide()
                focusManager.clearFocus(true)
            })
        },
        topBar = {
            EllyTopBar(
                stringResource(R.string.Elly_ModuleSettings_ViewControllerTitle),
                leading = {
                    TextButton(
                        onClick = { onClose() },
                        content = { Text("Cancel") }
                    )
                },
                trailing = {
                    TextButton(
                        onClick = { viewModel.save(model, onSuccess = {
                            onClose()
                        }, onFailure = {

                        })},
                        content = { Text("Save") }
                    )
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { paddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The keyboard's next action dismisses the keyboard and clears focus, as a background
            // tap does, instead of moving to another field.
            ConfigureModuleForm(
                fields = fields,
                model = model,
                onKeyboardNext = {
                    keyboardController?.hide()
                    focusManager.clearFocus(true)
                },
                onNestedCellTapped = onNestedCellTapped,
            )

            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The border is drawn first, then the content is clipped to the same rounded shape
                // before the surface background is painted. Without the clip, the background would
                // show square corners outside the border.
                Column(
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 2.dp)
                        .formGroupBorder(shape)
                        .clip(shape = shape)
                        .background(MaterialTheme.colorScheme.surface),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    FormGroup {

                        ButtonFormCell(
                            label = stringResource(R.string.Elly_ModuleSettings_ResetButtonLabel),
                            onClick = { resetAlertVisible.value = true }
                        )
                    }
                }

                // The footer text is drawn in onSurface at half alpha, so it reads as secondary
                // information under the reset group.
                Text(
                    text = stringResource(R.string.Elly_ModuleSettings_ResetFooterInfo),
                    modifier = Modifier.padding(vertical = 2.dp).padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.bodySmall.copy(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
                    )
                )
            }
        }

        // The Alert sits in the scaffold content outside the Column, so the Column's layout does
        // not constrain it. cancelAction adds nothing to the alert's own dismissal.
        Alert(
            isShown = resetAlertVisible,
            title = stringResource(R.string.Elly_ModuleSettings_ResetAlert_Title),
            subtitle = stringResource(R.string.Elly_ModuleSettings_ResetAlert_Message),
            confirmLabel = stringResource(R.string.Elly_ModuleSettings_ResetAlert_ResetActionLabel),
            cancelAction = {},
            submitAction = {
                viewModel.removeModulePairing(onSuccess = {
                    onPairingRemoved()
                }, onFailure = {

                })
            }
        )
    }
}
