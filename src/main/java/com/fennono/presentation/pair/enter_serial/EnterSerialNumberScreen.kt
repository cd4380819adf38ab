/*
 * Builds the manual serial-number pairing screen around a Hilt-provided
 * EnterSerialNumberViewModel. Each edit in the input field goes to the view model through
 * setSerialNumber. The view model's state.valid gates both the Continue button and keyboard
 * submit, and both of those call checkAvailability with the caller's onSuccess. Toast events from
 * the view model arrive as string resource ids and appear in a snackbar after the keyboard is
 * hidden. The keyboard and focus are also dropped on taps over the scaffold and when the lifecycle
 * stops.
 */
package com.fennono.presentation.pair.enter_serial

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarData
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.presentation.pair.enter_serial.components.SerialNumberInputField
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.TitleSize
import com.fennono.presentation.shared.TitleText
import kotlinx.coroutines.flow.collectLatest

/**
 * Screen for entering a module serial number manually.
 *
 *   - TopBar: title + Cancel + Continue (disabled until the state is valid)
 *   - Serial number input field of 7 characters
 *   - Behaviors:
 *       · Auto-focus on appear
 *       · Tap outside dismisses keyboard
 *       · Keyboard hidden on lifecycle stop
 *       · Snackbar on toast events from VM
 */
@Suppress("MagicNumber")
@Composable
fun PairEnterSerialNumberScreen(
    onCancel: () -> Unit,
    onSuccess: (EllyModule) -> Unit,
) {
    val viewModel: EnterSerialNumberViewModel = hiltViewModel()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The value is read during composition, so the submit lambda and the Continue button both use
    // the snapshot taken by the latest composition.
    val state = viewModel.state.value
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val snackbarHostState = remember { SnackbarHostState() }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current

    // The constant key makes this effect start once each time the screen enters composition and
    // never restart on recomposition. Focus is requested first because collectLatest suspends for
    // as long as the flow stays active, so any code placed after it would not run.
    LaunchedEffect(true) {
        // Auto-focus on appear
        focusRequester.requestFocus()
        // collectLatest cancels a snackbar that is still showing when a new event arrives, so the
        // newest message replaces the older one instead of queuing behind it.
        viewModel.onToastEvent.collectLatest { toastResId ->
            keyboardController?.hide()
            // The id is resolved through the context because stringResource can only be called
            // from composable code, not inside this coroutine.
            snackbarHostState.showSnackbar(context.getString(toastResId))
        }
    }

    // Hide keyboard on lifecycle stop
    DisposableEffect(lifecycleOwner) {
        // Hiding on ON_STOP keeps the soft keyboard from staying open when the screen goes to the
        // background.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_STOP) {
                keyboardController?.hide()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops it from outliving the screen. Keying on
        // lifecycleOwner means a new owner gets a fresh observer.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // The pointerInput key is Unit, so the tap detector is installed once. Passing force = true
    // clears focus even from a field that would otherwise keep it.
    Scaffold(
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                // Tap outside dismisses keyboard
                keyboardController?.hide()
                focusManager.clearFocus(force = true)
            })
        },
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_ModulePairing_Manual_ViewControllerTitle),
                leading = {
                    TextButton(onClick = onCancel, content = EnterSerialNumberSingletons.EnterSerialNumberScreenKt.cancelButtonLabel)
                },
                trailing = {
                    TextButton(
                        enabled = state.valid,
                        onClick = { viewModel.checkAvailability(onSuccess) },
                        content = EnterSerialNumberSingletons.EnterSerialNumberScreenKt.nextButtonLabel,
                    )
                },
            )
        },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState, snackbar = EnterSerialNumberSingletons.EnterSerialNumberScreenKt.errorSnackbar)
        },
    ) { innerPadding: PaddingValues ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 32.dp)
                    .padding(top = 48.dp, bottom = 26.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                TitleText(
                    text = stringResource(R.string.Elly_ModulePairing_Manual_PrimaryLabel),
                    centerAligned = true,
                    size = TitleSize.LARGE,
                )
                BodyText(
                    text = stringResource(R.string.Elly_ModulePairing_Manual_SecondaryLabel),
                    centerAligned = true,
                    modifier = Modifier.padding(top = 4.dp),
                )
            }
            // The header above is centered, while this column aligns the input to the start edge
            // with its own padding.
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 7 is the number of characters the field takes. Keyboard submit proceeds only
                // when both the field's own valid flag and state.valid are true. If either is
                // false, nothing is called and the user stays on the screen.
                SerialNumberInputField(
                    7,
                    focusRequester = focusRequester,
                    onInputChange = viewModel::setSerialNumber,
                    onNextPressed = { valid ->
                        if (state.valid && valid) viewModel.checkAvailability(onSuccess)
                    },
                )
            }
        }
    }
}

/**
 * Lambdas are held as shared instances, created once and reused instead of being rebuilt on each
 * composition.
 */
internal object EnterSerialNumberSingletons {

    internal object EnterSerialNumberScreenKt {

        /**
         * Cancel label, typed with a RowScope receiver so it fits row-based slots.
         */
        internal val cancelButtonLabel: @Composable (RowScope.() -> Unit) =
            @Composable
            {
                Text(
                    stringResource(R.string.Elly_Shared_Cancel)
                )
            }

        /**
         * Label for the next step of manual pairing.
         */
        internal val nextButtonLabel: @Composable (RowScope.() -> Unit) =
            @Composable
            {
                Text(
                    stringResource(R.string.Elly_ModulePairing_Manual_NextBarButtonLabel)
                )
            }

        /**
         * Error snackbar: a 16dp outer margin, then a full-width rounded box in the error color
         * with 12dp inner padding.
         */
        internal val errorSnackbar: @Composable (SnackbarData) -> Unit =
            { data ->
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The background is set before the padding, so the error color also fills the
                    // 12dp padded area.
                    Column(
                        modifier = Modifier.fillMaxWidth()
                            .background(
                                color = MaterialTheme.colorScheme.error,
                                shape = RoundedCornerShape(12.dp)
                            )
                            .clip(
                                shape = RoundedCornerShape(12.dp),

                                )
                            .padding(12.dp),
                    ) {
                        // onError keeps the message readable against the error background.
                        Text(
                            text = data.visuals.message,
                            color = MaterialTheme.colorScheme.onError,
                            style = MaterialTheme.typography.bodyMedium,
                            lineHeight = 21.sp
                        )
                    }
                }
            }
    }
}
