/*
 * Shows the list of paired modules and sends a tap either to onModuleSelected or, for a module
 * that is not connected, to an alert. The view model's state drives the screen: its modules,
 * refresh, loading and error fields decide which of the list, empty, error and loading views show,
 * and its toast events become long snackbars. A refresh runs on pull, on each resume through a
 * lifecycle observer, and from the alert's and the error view's retry. The small classes turn
 * callbacks and view model calls into the function objects that Compose slots and effects take.
 */
package com.fennono.presentation.main.module_list

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.fennono.R
import com.fennono.domain.model.EllyModule
import com.fennono.presentation.main.module_list.components.ModuleListCard
import com.fennono.presentation.settings.main.WebsiteURLType
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.TitleSize
import com.fennono.presentation.shared.TitleText
import com.fennono.presentation.shared.alert_dialog.Alert
import com.fennono.presentation.shared.alert_dialog.AlertAction
import com.fennono.presentation.shared.alert_dialog.rememberAlertState
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.ButtonVariant
import com.fennono.presentation.shared.button.EllyButton
import kotlinx.coroutines.flow.collectLatest

/**
 * Start screen of the main flow: the paired modules with pull to refresh, the settings and pair
 * buttons in the top bar, and an alert for a tap on a module that is not connected.
 */
@Composable
fun ModuleListScreen(
    onModuleSelected: (EllyModule) -> Unit,
    onSettings: () -> Unit,
    onPair: () -> Unit,
    onModuleListAction: (WebsiteURLType) -> Unit,
    viewModel: ModuleListViewModel = hiltViewModel()
) {
    // Read once per composition, so the alert's submit below acts on the tappedModule of the last
    // composed state, not on one set after it.
    val state = viewModel.state.value
    // Shared by the list's click handler, which opens the alert, and by the alert's dismiss and
    // submit actions, which close it.
    val alertState = rememberAlertState()
    val snackbarHostState = remember { SnackbarHostState() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on Unit, this collector starts once and lives as long as the screen is composed;
    // collectLatest cancels the wait on a shown snackbar when a newer message arrives, so the
    // newest one replaces it.
    LaunchedEffect(Unit) {
        viewModel.onToastEvent.collectLatest(SnackbarMessageHandler(snackbarHostState))
    }

    // Back on the screen, the list is loaded again without the refresh indicator.
    DisposableEffect(lifecycleOwner) {
        // A lifecycle that is already resumed when the observer is added replays ON_RESUME to it,
        // so the first showing also triggers a quiet refresh, not only a return to the screen.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.refresh(showIndicator = false)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Returned as the effect's result, so the observer leaves the old owner whenever
        // lifecycleOwner changes or the screen leaves composition, before a new one is added.
        LifecycleObserverDisposable(lifecycleOwner, observer)
    }

    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_ModuleList_ViewControllerTitle),
                leading = { SettingsIconContent(onSettings)() },
                trailing = { PairIconContent(onPair)() }
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { paddingValues ->
        PullToRefreshBox(
            isRefreshing = state.isRefreshing,
            onRefresh = RefreshAction(viewModel),
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The PullToRefreshBox's own scope is passed in so the overlays can align themselves
            // to its center.
            ModuleListScreenBoxContent(state, this, viewModel, onModuleSelected, alertState, onPair).Content()
        }
    }

    // Submit does nothing while the composed state's tappedModule is null, so in that case the
    // alert stays open.
    Alert(
        isShown = alertState,
        title = stringResource(R.string.Elly_ModuleList_NotConnectedAlert_Title),
        subtitle = stringResource(R.string.Elly_ModuleList_NotConnectedAlert_Message),
        confirmLabel = stringResource(R.string.Elly_ModuleList_Errors_RetryAction),
        cancelAction = AlertDismissAction(alertState),
        additionalActions = listOf(
            AlertAction(
                label = stringResource(R.string.Elly_ModuleList_NotConnectedAlert_UserManualConnectionLink),
                action = { onModuleListAction(WebsiteURLType.USER_MANUAL) }
            )
        ),
        submitAction = { state.tappedModule?.let(AlertSelectionAction(alertState, viewModel)) }
    )
}

/**
 * Composable lambdas of the module list screen, kept as single shared instances.
 */
internal object ComposableSingletons {
    /**
     * Settings icon.
     */
    internal val settingsIcon: @Composable () -> Unit = @Composable {
        // Held once in this object, so the IconButton gets the same lambda instance on every
        // recomposition instead of a new one.
        Icon(
            Icons.Default.Settings,
            "Settings"
        )
    }

    /**
     * Add module icon.
     */
    internal val addModuleIcon: @Composable () -> Unit = @Composable {
        // Its content description comes from the same string resource as the add-module button
        // text.
        Icon(
            Icons.Default.Add,
            stringResource(R.string.Elly_ModuleList_Buttons_AddModule)
        )
    }
}

/**
 * Wraps onSettings so the top bar's leading slot can call it as a composable; a click calls
 * onSettings unchanged.
 */
internal class SettingsIconContent(
    private val onSettings: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onSettings,
            content = ComposableSingletons.settingsIcon
        )
    }
}

/**
 * Same pattern for the trailing slot: a click on the plus icon calls onPair.
 */
internal class PairIconContent(
    private val onPair: () -> Unit
) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onPair,
            content = ComposableSingletons.addModuleIcon
        )
    }
}

/**
 * Pull to refresh calls refresh with its default arguments, unlike the resume observer and the
 * alert submit, which pass showIndicator = false.
 */
internal class RefreshAction(private val viewModel: ModuleListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refresh()
    }
}

/**
 * The alert's cancel only hides it; it calls nothing on the view model.
 */
class AlertDismissAction(private val alertState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        alertState.value = false
    }
}

/**
 * Takes the tapped module to fit the let call in the alert's submit, but acts the same for any
 * module: it hides the alert first, then reloads.
 */
class AlertSelectionAction(
    private val alertState: MutableState<Boolean>,
    private val viewModel: ModuleListViewModel
) : (EllyModule) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") module: EllyModule) {
        alertState.value = false
        // This passes showIndicator = false, while the retry button relies on the default argument.
        viewModel.refresh(showIndicator = false)
    }
}

/**
 * Passed to collectLatest; showSnackbar suspends until the long snackbar times out or is
 * dismissed, and that is the wait a newer message cancels.
 */
internal class SnackbarMessageHandler(private val snackbarHostState: SnackbarHostState) : suspend (String) -> Unit {
    override suspend fun invoke(msg: String) {
        snackbarHostState.showSnackbar(msg, duration = SnackbarDuration.Long)
    }
}

/**
 * Runs only through DisposableEffect's dispose, pairing each addObserver in ModuleListScreen with
 * one removeObserver on the same owner.
 */
class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}

// Content of the module list box: list, empty state, error state and loading indicator
class ModuleListScreenBoxContent(
    private val state: ModuleListState,
    private val scope: BoxScope,
    private val viewModel: ModuleListViewModel,
    private val onSelection: (EllyModule) -> Unit,
    private val alertState: MutableState<Boolean>,
    private val onPair: () -> Unit
) {
    /**
     * All four parts are children of the same Box: the list is always composed, and each overlay
     * after it has its own condition, so a later one draws over an earlier one wherever two hold
     * at once. For example, no modules, isLoading false and a null error show the empty state over
     * an empty list.
     */
    @Composable
    fun Content() {
        // ═══════════════════════════════════════════════════════════════
        // MODULE LIST
        // ═══════════════════════════════════════════════════════════════
        LazyColumn(
            modifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = ModuleListScreenItems(state, viewModel, onSelection, alertState, onPair)
        )

        // ═══════════════════════════════════════════════════════════════
        // EMPTY STATE - EMPTY STATE - EMPTY STATE - EMPTY STATE
        // ═══════════════════════════════════════════════════════════════
        // Show empty state when not loading and no error
        if (state.modules.isEmpty() && !state.isLoading && state.error.isNullOrEmpty()) {
            // Content is not an extension on BoxScope, so align needs the scope kept in the
            // constructor.
            Column(
                modifier = with(scope) { Modifier.fillMaxSize().align(Alignment.Center) }
                    .offset(y = (-36).dp), // shifted 36dp up
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                TitleText(
                    text = stringResource(id = R.string.Elly_ModuleList_Empty_Title),
                    centerAligned = true,
                    size = TitleSize.SMALL,
                )

                BodyText(
                    text = stringResource(id = R.string.Elly_ModuleList_Empty_Info),
                    centerAligned = true,
                )

                EllyButton(
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    text = stringResource(id = R.string.Elly_ModuleList_Buttons_AddModule),
                    size = ButtonSize.SMALL,
                    onClick = onPair
                )
            }
        }

        // ═══════════════════════════════════════════════════════════════
        // ERROR STATE - ERROR STATE - ERROR STATE - ERROR STATE
        // ═══════════════════════════════════════════════════════════════
        if (!state.error.isNullOrBlank()) {
            // Remembered inside the condition, so the scroll position is dropped whenever the
            // error clears and starts at zero when it returns.
            val scrollState = rememberScrollState()
            // Unlike the empty state, this Column does not take the Box alignment, so its place
            // follows the Box's contentAlignment of Center.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .offset(y = (-36).dp) // shifted 36dp up
                    .scrollable(
                        scrollState,
                        orientation = Orientation.Vertical,
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // error symbol
                Icon(
                    painter = painterResource(R.drawable.ic_baseline_error_24),
                    contentDescription = "Failure symbol",
                    modifier = Modifier
                        .size(48.dp)
                        .padding(top = 0.dp, bottom = 12.dp),
                    tint = MaterialTheme.colorScheme.error
                )

                // error message item 1
                TitleText(
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_ErrorTitle),
                    centerAligned = true,
                    size = TitleSize.SMALL,
                )

                // error message item 2
                BodyText(
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_ErrorInfo),
                    centerAligned = true,
                )

                // retry button
                EllyButton(
                    modifier = Modifier.defaultMinSize(minWidth = 64.dp),
                    text = stringResource(id = R.string.Elly_ModuleList_Errors_RetryAction),
                    size = ButtonSize.SMALL,
                    onClick = { viewModel.refresh() }
                )
            }
        }

        // ═══════════════════════════════════════════════════════════════
        // LOADING CONTENT - LOADING CONTENT - LOADING CONTENT
        // ═══════════════════════════════════════════════════════════════
        if (state.isLoading) {
            // A full-size child centered by the scope and raised 28dp, with the indicator itself
            // centered inside; the TopStart content alignment matters only for children without
            // their own align.
            Box(
                modifier = with(scope) { Modifier.fillMaxSize().align(Alignment.Center) }
                    .offset(y = (-28).dp), // shifted 28dp up
                contentAlignment = Alignment.TopStart
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * Builds the LazyColumn's content from the state captured at composition: one card per module,
 * then one trailing item. With key null the items are keyed by position, so a reordered list
 * reuses each slot for whatever module is now at that index.
 */
internal fun ModuleListScreenItems(
    state: ModuleListState,
    viewModel: ModuleListViewModel,
    onSelection: (EllyModule) -> Unit,
    alertState: MutableState<Boolean>,
    onPair: () -> Unit
): (LazyListScope) -> Unit = {
    lazyListScope ->
        val modules = state.modules
        lazyListScope.items(
            count = modules.size,
            key = null,
            // All items share the default (null) content type
            contentType = { modules[it]; null },
            itemContent = { index ->
                val module = modules[index]
                ModuleListCard(
                    module = module,
                    onClick = {
                        viewModel.tappedModule(module)
                        if (module.connected) {
                            // Reached after the view model has recorded the tap; a connected
                            // module goes straight to the caller.
                            onSelection(module)
                        } else {
                            // A disconnected module only opens the alert; the tap recorded above
                            // is what the alert's submit later checks for null.
                            alertState.value = true
                        }
                    },
                    isFirst = index == 0
                )
            }
        )
        lazyListScope.item {
            // The add-module button appears only after loading ends, with no error, and at least
            // one module is listed.
            if (!state.isLoading && state.modules.isNotEmpty() && state.error.isNullOrEmpty()) {
                // The trailing item is always in the list, so when the condition fails it is an
                // empty slot rather than no item.
                Row(
                    Modifier.padding(bottom = 12.dp),
                    Arrangement.Center,
                    Alignment.Top
                ) {
                    // Calls the same onPair as the top bar's plus icon and the empty state's
                    // button.
                    EllyButton(
                        text = stringResource(id = R.string.Elly_ModuleList_Buttons_AddModule),
                        variant = ButtonVariant.INFO,
                        onClick = onPair
                    )
                }
            }
        }
}
