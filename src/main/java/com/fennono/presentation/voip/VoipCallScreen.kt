/*
 * Shows the screen for an active VoIP call, with a blurred module background, the module avatar, a
 * running mm:ss duration and the call action buttons. Call data comes from the view model's state,
 * and the selected module comes from the shared app state. A keyed effect watches the call state
 * and invokes onCallEnded once the call reaches NO_CALL or ERROR. The action buttons only forward
 * taps to the view model.
 */
package com.fennono.presentation.voip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fennono.R
import com.fennono.common.AppState
import com.fennono.data.voip.CallState
import com.fennono.presentation.shared.module_header_avatar.ModuleHeaderAvatar
import com.fennono.presentation.ui.extensions.resourceId
import com.fennono.presentation.voip.components.CallActions

@Composable
@ExperimentalMaterial3Api
fun VoipCallScreen(
    model: VoipCallViewModel = hiltViewModel(),
    appState: State<AppState>,
    onCallEnded: () -> Unit
) {
    // Reading State.value during composition subscribes this composable, so each state update from
    // the view model recomposes the screen, including each change of the duration.
    val callState = model.state.value
    val module = appState.value.selectedModule

    // Minutes are not wrapped into hours: 125 seconds gives 2 and 5, shown as "02:05", and 3725
    // seconds gives "62:05".
    val totalSeconds = callState.voipState.callDurationInSeconds
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60

    // Keyed on the call state alone, so duration ticks do not restart the effect. It runs again
    // only when the state value changes. Both end states hang up first and then hand control back
    // to the caller.
    LaunchedEffect(callState.voipState.callState) {
        when (callState.voipState.callState) {
            CallState.NO_CALL -> {
                model.hangUp()
                onCallEnded()
            }
            CallState.ERROR -> {
                model.hangUp()
                onCallEnded()
            }
            else -> Unit
        }
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // Falls back to the midnight_static drawable when no module is selected or its theme is
        // null. The image is stretched to the full box and blurred by 48dp behind the content.
        Image(
            painter = painterResource(module?.theme?.resourceId() ?: R.drawable.midnight_static),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .blur(48.dp),
            contentScale = ContentScale.FillBounds
        )
        // The transparent container lets the blurred image show through, and content defaults to
        // white.
        Scaffold(
            containerColor = Color.Transparent,
            contentColor = Color.White,
            modifier = Modifier
                .fillMaxSize()
        ) { innerPadding ->
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center,
            ) {
                // Measured after the scaffold padding, so 900dp of available height gives a 300dp
                // minimum for the actions column below.
                val thirdOfScreen = maxHeight / 3f
                Column(
                    modifier = Modifier
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weight gives this list whatever height the actions column leaves over.
                    // SpaceBetween then keeps the actions at the bottom.
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, fill = true)
                            .padding(
                                top = 16.dp
                            )
                    ) {
                        item {
                            // The module symbol may be null here. The view model decides which
                            // drawable to use for that case.
                            ModuleHeaderAvatar(
                                module = module,
                                painter = painterResource(
                                    model.getModulePainterResource(module?.symbol)
                                )
                            )
                        }
                        item {
                            // "%02d" zero-pads each part to two digits, so 5 seconds shows as
                            // "05".
                            Text(
                                String.format("%02d:%02d", minutes, seconds),
                                modifier = Modifier.padding(top = 4.dp),
                                style = MaterialTheme.typography.bodyLarge,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                    Column(
                        modifier = Modifier
                            .background(Color.Transparent)
                            .padding(vertical = 24.dp)
                            .defaultMinSize(
                                minHeight = thirdOfScreen
                            ),
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Each tap only calls the view model. The hang-up button does not close
                        // the screen directly, because leaving happens through the effect above
                        // once the state reaches NO_CALL or ERROR.
                        CallActions(
                            state = callState.voipState,
                            onSpeakerTapped = { model.speaker() },
                            onHangUpTapped = { model.hangUp() },
                            onPauseTapped = { model.pause() },
                        )
                    }
                }
            }
        }
    }
}
