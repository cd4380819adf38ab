/*
 * Shows the pairing step where the user configures a module: a form bound to the view model's form
 * model, a top bar with Cancel and Connect, and a snackbar host. Connect asks the view model to pair and
 * only moves on through onSuccess. Messages the view model emits as string resource ids are shown
 * as snackbars. The soft keyboard is hidden, and focus cleared, on any tap outside the fields, on
 * form submit, and when the lifecycle stops.
 */
package com.fennono.presentation.pair.configure

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fennono.R
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleForm
import com.fennono.presentation.shared.configure_module_form.ConfigureModuleFormField
import kotlinx.coroutines.flow.collectLatest

/**
 * Top-level values, so each button content lambda is created once and shared by every caller.
 */
internal val cancelButtonContent: @Composable (RowScope.() -> Unit) =
    @Composable {
        Text(
            text = stringResource(id = R.string.Elly_Shared_Cancel),
        )
    }
internal val connectBarButtonContent: @Composable (RowScope.() -> Unit) =
    @Composable {
        Text(
            text = stringResource(id = R.string.Elly_ModulePairing_ConnectBarButton),
        )
    }

/**
 * The fields parameter defaults to every form field, so callers pass a subset only to limit what
 * the form shows.
 */
@Composable
fun PairConfigureModuleScreen(
    viewModel: ConfigureModuleViewModel,
    fields: List<ConfigureModuleFormField> = ConfigureModuleFormField.all(),
    onNestedCellTapped: (ConfigureModuleFormField) -> Unit,
    onCancel: () -> Unit,
    onSuccess: () -> Unit
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // Remembered so that snackbar state survives recomposition.
    val snackbarHostState = remember { SnackbarHostState() }

    // Collect Pairing Toast Messages
    LaunchedEffect(key1 = true) {
        // The true key means this collector starts once and lives as long as the screen.
        // collectLatest cancels a snackbar that is still showing when a newer message arrives,
        // because showSnackbar suspends until it is dismissed.
        viewModel.onToastEvent.collectLatest {
            // Each event is a string resource id, so it is resolved through the context before it
            // is shown.
            snackbarHostState.showSnackbar(context.getString(it))
        }
    }

    // Hides the keyboard and clears focus when the lifecycle owner stops

    DisposableEffect(lifecycleOwner) {
        // Only ON_STOP matters here. It closes the keyboard when the screen leaves the foreground,
        // so the keyboard does not stay up over other content.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                keyboardController?.hide()
                focusManager.clearFocus(true)
            }
        }

        // Keyed on the lifecycle owner, so a new owner gets a fresh observer, and the old one is
        // removed when the effect is disposed.
        lifecycleOwner.lifecycle.addObserver(observer)

        // Removing the observer keeps the lifecycle from holding on to a screen that has left the
        // composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            // The Unit key keeps this tap detector running without restarts across recompositions.
            detectTapGestures(onTap = {
                hideKeyboard(
                    keyboardController = keyboardController,
                    focusManager = focusManager
                )
            })
        },
        topBar = {
            EllyTopBar(
                title = stringResource(id = R.string.Elly_ModulePairing_Configuration_ViewControllerTitle),
                leading = {
                    TextButton(onClick = onCancel, content = cancelButtonContent)
                },
                trailing = {
                    // Pairing gets an empty trailing callback, so leaving this screen after
                    // Connect happens only through onSuccess.
                    TextButton(onClick = { viewModel.pair(onPairingSucceeded = { onSuccess() }) {} }, content = connectBarButtonContent)
                }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Submitting the form only dismisses the keyboard. Pairing itself starts only from the
            // Connect button.
            ConfigureModuleForm(
                fields = fields,
                model = viewModel.formModel,
                onKeyboardNext = {
                    hideKeyboard(keyboardController, focusManager)
                },
                onNestedCellTapped = onNestedCellTapped
            )
        }
    }
}

/**
 * The controller is nullable because no software keyboard controller may be available.
 * clearFocus(true) forces focus off even a field that would keep it.
 */
private fun hideKeyboard(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager
) {
    keyboardController?.hide()
    focusManager.clearFocus(true)
}
