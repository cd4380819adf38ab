/*
 * Renders the detail screen for one module. A blurred theme image sits behind a transparent
 * Scaffold whose bottom bar holds alarm-history and settings buttons. The Scaffold body is a
 * two-column lazy grid: a header with a close button and avatar, one cell per control in the view
 * model's state, and, for VoIP-compatible modules, a swipe-to-call button. Navigation goes out
 * through the caller's callbacks, while long presses and the call flow pass through the view model
 * first.
 */
package com.fennono.presentation.main.module_detail

import android.content.Context
import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.domain.model.EllyModuleNotification
import com.fennono.domain.model.voipCompatible
import com.fennono.domain.model.EllyVoipConfiguration
import com.fennono.presentation.main.module_detail.components.ModuleControlCell
import com.fennono.presentation.main.module_detail.components.SwipeButton
import com.fennono.presentation.main.module_detail.models.ModuleControl
import com.fennono.presentation.main.module_detail.models.ModuleControlIdentifier
import com.fennono.presentation.main.module_detail.models.ModuleDetailState
import com.fennono.presentation.shared.module_header_avatar.ModuleHeaderAvatar
import com.fennono.presentation.ui.extensions.resourceId
import kotlin.math.roundToInt

// Control value that corresponds to 100 %
private const val MAX_VALUE = 124

/**
 * Shows the detail view for the module held in the view model's state. onTap goes to each control
 * cell unchanged, but onLongPress is only forwarded after the view model has handled the press.
 * onStartCall receives the current module and the VoIP configuration the view model fetched.
 */
@Composable
fun ModuleDetailScreen(
    viewModel: ModuleDetailViewModel,
    onAlarmHistoryPressed: () -> Unit = {},
    onModuleSettingsPressed: () -> Unit = {},
    onTap: (ModuleControl) -> Unit = {},
    onLongPress: (ModuleControl) -> Unit = {},
    onClose: () -> Unit,
    onStartCall: (EllyModule, EllyVoipConfiguration) -> Unit
) {
    val scaffoldState = rememberScaffoldState()
    // The whole screen is built from this one snapshot of the state. The module, the controls list
    // and the inAdjustment flag all come from it during this composition.
    val state = viewModel.state.value
    // The context is needed to turn string resource ids into text for the notification-mode label.
    val context = LocalContext.current
    val shape = RoundedCornerShape(12.dp)
    val coroutineScope = rememberCoroutineScope()
    // This flag is remembered across recompositions and passed to SwipeButton as its completion
    // state.
    val (isComplete, setIsComplete) = remember { mutableStateOf(false) }
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The module theme picks the background drawable. When there is no module or the theme is
        // null, R.drawable.midnight_static is used instead.
        Image(
            modifier = Modifier
                .fillMaxSize()
                .blur(48.dp),
            painter = painterResource(
                id = state.module?.theme?.resourceId() ?: R.drawable.midnight_static
            ),
            contentScale = ContentScale.FillBounds,
            contentDescription = "null"
        )
        // The transparent background lets the blurred image show through behind the grid and the
        // bottom bar.
        Scaffold(
            scaffoldState = scaffoldState,
            bottomBar = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = Color.Black.copy(alpha = 0.66f))
                        .padding(horizontal = 8.dp, vertical = 0.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Opens the alarm history through the caller's callback; the screen does no
                    // navigation itself.
                    IconButton(
                        onClick = onAlarmHistoryPressed,
                        content = {
                            Icon(Icons.Default.DateRange, "Alarm history", tint = Color.White)
                        }
                    )
                    // Opens the module settings through the caller's callback.
                    IconButton(
                        onClick = onModuleSettingsPressed,
                        content = {
                            ModuleDetailSettingsIcon()
                        }
                    )
                }
            },
            backgroundColor = Color.Transparent,
            content = {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp)
                        .fillMaxWidth()
                        .wrapContentSize(),
                    contentPadding = it
                ) {
                    // The header uses the fixed key "Top" and spans both grid columns, so it
                    // always sits alone on the first row.
                    item(
                        key = "Top",
                        span = { GridItemSpan(currentLineSpan = 2) }
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(top = 28.dp, bottom = 32.dp)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box {
                                // The row is shifted up by 8 dp so the close button sits higher
                                // than the column's 28 dp top padding would place it.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .absoluteOffset(x = 0.dp, y = (-8).dp),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    IconButton(
                                        onClick = onClose,
                                        content = {
                                            ModuleDetailNavigateBackIcon()
                                        }
                                    )
                                }
                            }
                            // The avatar shows the current module, which may be null, with an
                            // image resource chosen by the view model.
                            ModuleHeaderAvatar(
                                module = state.module,
                                painter = painterResource(id = viewModel.getModulePainterResource())
                            )
                        }
                    }
                    // The first control spans both columns and every later one takes a single
                    // column. With six controls that gives one full-width row followed by two
                    // rows of pairs and a single cell.
                    items(
                        count = state.controls.size,
                        span = { index -> GridItemSpan(currentLineSpan = if (index == 0) 2 else 1) }
                    ) {
                        // Cells are looked up by index in the same controls list whose size set
                        // the item count.
                        val control = state.controls[it]
                        // NotificationMode is the only control shown without a progress view.
                        // Every other control passes true here.
                        val isEnabled = state.controls[it].id != ModuleControlIdentifier.NotificationMode
                        ModuleControlCell(
                            control = control,
                            onTap = onTap,
                            onLongPress = { control ->
                                if (!state.inAdjustment) {
                                    // The view model is told about the press before the caller's
                                    // callback runs. While state.inAdjustment is true, both calls
                                    // are skipped.
                                    viewModel.onLongPressed(control.id)
                                    onLongPress(control)
                                }
                            },
                            labelFactory = { value ->
                                if (state.controls[it].id != ModuleControlIdentifier.NotificationMode) {
                                    "${((value.toFloat() / MAX_VALUE.toFloat()) * 100.0f).roundToInt()}%"
                                } else {
                                    // With a module loaded, the label comes from its
                                    // alarmNotifications setting, and a null setting shows the
                                    // label of EllyModuleNotification.NONE. Without a module, the
                                    // control's own label resource is shown.
                                    if (state.module != null) {
                                        context.getString(
                                            state.module.alarmNotifications?.label()
                                                ?: EllyModuleNotification.NONE.label()
                                        )
                                    } else context.getString(state.controls[it].labelResourceId)
                                }
                            },
                            showProgressView = isEnabled
                        )
                    }
                    // The call button is only added when a module is loaded and voipCompatible()
                    // returns true for it.
                    if (state.module != null && state.module.voipCompatible()) {
                        item(
                            key = "CALL_BUTTON",
                            span = { GridItemSpan(currentLineSpan = 2) }
                        ) {
                            // BoxWithConstraints provides maxWidth, so the swipe button's width
                            // matches the space the full-width grid row offers.
                            BoxWithConstraints(
                                modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
                                content = {
                                    SwipeButton(
                                        text = "Call Elly",
                                        isComplete = isComplete,
                                        width = maxWidth,
                                        onSwipe = {
                                            viewModel.getClientVoipConfiguration(
                                                onSuccess = { clientConfig ->
                                                    Log.d("ModuleDetailScreen", clientConfig.sipUsername)
                                                    onStartCall(state.module, clientConfig)
                                                },
                                                onFailure = {
                                                }
                                            )
                                        }
                                    )
                                }
                            )
                        }
                    }
                }
            }
        )
    }
}
