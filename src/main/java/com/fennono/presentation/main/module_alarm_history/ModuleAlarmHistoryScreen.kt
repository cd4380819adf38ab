/*
 * Renders the module alarm history screen. A scaffold's top bar holds a back button and a filter
 * menu. Its body shows a spinner while loading, a centred empty or error message when the alarm
 * map has no keys, or a lazy list of date headers, each followed by that date's alarm item. The
 * menu's open flag and the active filter both live in the view model, so opening, dismissing and
 * choosing a filter all go through it, and every filter choice closes the menu before switching.
 * Toast events from the view model are collected while the screen is shown and appear as long
 * snackbars.
 */
package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.navigation.compose.hiltViewModel
import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.collectLatest

/**
 * Entry composable for the screen. The view model defaults to a Hilt-provided instance, and
 * onNavigateBack is only wired to the top bar's back button.
 */
@Composable
fun ModuleAlarmHistoryScreen(
    model: ModuleAlarmHistoryViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    // A snapshot of the current state taken for this composition. The loading, empty and list
    // branches below, and the top bar actions, all read from this same object.
    val state = model.state.value
    // remember keeps one SnackbarHostState across recompositions, so a snackbar already on screen
    // is not dropped when the screen redraws.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val sectionShape = RoundedCornerShape(12.dp)
    val separator = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)

    // The pattern gives a 24-hour time with minutes, so 9:05 pm formats as "21:05". A new
    // formatter is built on each recomposition and passed down to every alarm item.
    val dateFormatter = SimpleDateFormat("HH:mm")

    // Keyed on a constant, this effect starts once when the screen enters composition and is
    // cancelled when it leaves. collectLatest cancels the still-suspended showSnackbar of an older
    // message when a newer one arrives, so the newest message replaces it rather than queueing
    // behind it.
    LaunchedEffect(true) {
        model.onToastEvent.collectLatest { message ->
            showSnackbarMessage(snackbarHostState, message)
        }
    }

    // The Scaffold's padding is applied to each body branch so that content is not drawn under the
    // top bar or snackbar host.
    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_ModuleAlarmHistory_ViewControllerTitle),
                leading = topBarNavigationIcon(onNavigateBack),
                trailing = topBarActions(model, state),
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (state.isLoading) {
            // Loading takes priority over both the empty message and the list, even when alarms
            // are already present in the state.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            }
        } else if (state.alarms.keys.toList().size < 1) {
            // Shown when the filtered history has no keys, and with the error instead when loading
            // failed. The upward offset raises the centred text a little above the true middle.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (-20).dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Exhaustive over the three filters, so the empty title names what was filtered:
                // for example, with MOVEMENTS_ONLY active and no keys, the movements-only title is
                // shown.
                val title = when (state.enabledFilter) {
                    AlarmHistoryFilter.ALL -> R.string.Elly_ModuleAlarmHistory_AllAlarmsEmptyContentTitle
                    AlarmHistoryFilter.MOVEMENTS_ONLY -> R.string.Elly_ModuleAlarmHistory_AlarmsOnlyEmptyContentTitle
                    AlarmHistoryFilter.CONNECTION_LOSSES_ONLY -> R.string.Elly_ModuleAlarmHistory_ConnectionLossEmptyContentTitle
                }
                // Same filter-to-resource mapping as the title, for the longer explanatory text
                // beneath it.
                val description = when (state.enabledFilter) {
                    AlarmHistoryFilter.ALL -> R.string.Elly_ModuleAlarmHistory_AllAlarmsEmptyContentDescription
                    AlarmHistoryFilter.MOVEMENTS_ONLY -> R.string.Elly_ModuleAlarmHistory_AlarmsOnlyEmptyContentDescription
                    AlarmHistoryFilter.CONNECTION_LOSSES_ONLY -> R.string.Elly_ModuleAlarmHistory_ConnectionLossEmptyContentDescription
                }
                // A non-null error swaps the filter-specific title for the generic error title.
                Text(
                    text = stringResource(if (state.error != null) R.string.Elly_ModuleList_Errors_ErrorTitle else title),
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                // The error string itself is shown as the body text in place of the description,
                // so an error message replaces both lines.
                BodyText(
                    text = state.error ?: stringResource(description),
                    centerAligned = true,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        } else {
            // Passing the Scaffold padding as contentPadding, rather than as a modifier, lets
            // items scroll beneath the bars while the first and last items still rest clear of
            // them.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 18.dp),
                contentPadding = padding,
            ) {
                // Date headers and items are emitted as list items in the order the alarm map
                // yields its keys.
                alarmListContent(state, sectionShape, dateFormatter)
            }
        }
    }
}

/**
 * One filter menu entry. The selected entry is drawn semi-bold in the primary colour, and the
 * others are drawn in normal weight in the onSurface colour, so only styling marks the current
 * filter.
 */
@Composable
fun dropdownItem(label: String, selected: Boolean, onClick: () -> Unit) {
    val textStyle = if (selected) {
        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
    } else {
        MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Normal)
    }
    val textColor = if (selected) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    DropdownMenuItem(
        text = { Text(label, style = textStyle) },
        onClick = { onClick() },
        colors = MenuDefaults.itemColors(
            textColor = textColor,
        ),
    )
}

/**
 * The top bar's back button as a composable slot lambda.
 */
internal fun topBarNavigationIcon(
    onNavigateBack : () -> Unit
) : @Composable () -> Unit = {

        IconButton(
            onClick                 = onNavigateBack,
            content                 = backIcon
        )

}

/**
 * The top bar's actions: emits the toggle button and the dropdown as siblings. The menu is
 * positioned relative to the caller's layout that holds both.
 */
internal fun topBarActions(
    viewModel : ModuleAlarmHistoryViewModel,
    state : ModuleAlarmHistoryState
) : @Composable () -> Unit = {

        IconButton(
            onClick                 = ToggleFilterPopupFunction(viewModel),
            content                 = filterIcon
        )

        val filterPopupOpen = state.filterPopupOpen

        DropdownMenu(
            expanded                = filterPopupOpen,
            onDismissRequest        = CloseFilterPopupAction(viewModel),
            modifier                = Modifier
                                        .padding(0.dp)
                                        .background(MaterialTheme.colorScheme.surface),
            offset                  = DpOffset(1.dp, 12.dp),
            properties              = PopupProperties(
                                        focusable                   = false,
                                        dismissOnBackPress          = true,
                                        dismissOnClickOutside       = true,
                                        clippingEnabled             = true
                                      ),
            content                 = { FilterDropdownContent(viewModel) }

        )

}

/**
 * Three entries, one per AlarmHistoryFilter value used here. selected marks the entry that matches
 * the current filter.
 */
@Composable
internal fun ColumnScope.FilterDropdownContent(viewModel : ModuleAlarmHistoryViewModel) {
        // Entries appear in a fixed order: movements only, connection losses only, then all. Each
        // one's selected flag comes from the view model's isFilterEnabled, not from the state
        // snapshot the screen captured.
        dropdownItem(
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_AlarmsOnlyFilterLabel),
            selected    = viewModel.isFilterEnabled(AlarmHistoryFilter.MOVEMENTS_ONLY),
            onClick     = ShowOnlyAlarmsAction(viewModel)
        )
        dropdownItem(
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_ConnectionLossFilterLabel),
            selected    = viewModel.isFilterEnabled(AlarmHistoryFilter.CONNECTION_LOSSES_ONLY),
            onClick     = ShowOnlyConnectionLossesAction(viewModel)
        )
        dropdownItem(
            label       = stringResource(R.string.Elly_ModuleAlarmHistory_AllAlarmsFilterLabel),
            selected    = viewModel.isFilterEnabled(AlarmHistoryFilter.ALL),
            onClick     = ShowAllAlarmsAction(viewModel)
        )
}

/**
 * Each date key adds two list items: its header, then one ModuleAlarmHistoryItem that receives the
 * whole state together with that key. Three dates therefore give six items. The items carry no
 * keys, so the list tracks them by position.
 */
internal fun LazyListScope.alarmListContent(
    state : ModuleAlarmHistoryState,
    shape : RoundedCornerShape,
    dateFormat : SimpleDateFormat
) {

        // An empty map adds nothing, although the screen shows the empty message in that case and
        // does not reach this call.
        val dates = state.alarms.keys.toList()

        dates.forEach { date ->
            item(
                content = { AlarmDateHeader(date) }
            )
            item(
                content = { ModuleAlarmHistoryItem(shape, state, date, dateFormat) }
            )
        }

}

/**
 * Header text for one date group, drawn above that group's item.
 */
@Composable
internal fun LazyItemScope.AlarmDateHeader(key : String) {

        // Upper-casing with Locale.ROOT keeps the result the same on every device locale, so
        // letters such as "i" do not change under locale-specific casing rules.
        Text(
            text            = key.uppercase(Locale.ROOT),
            modifier        = Modifier.padding(
                                start    = 16.dp,
                                top      = 18.dp,
                                bottom   = 4.dp
                              ),
            color           = MaterialTheme.colorScheme.onBackground,
            fontWeight      = FontWeight.Bold,
            letterSpacing   = 0.5.sp,
            style           = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp),

        )

}

/**
 * Back arrow used as the content of the navigation IconButton. The content description is what
 * accessibility services read out.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.ArrowBack, contentDescription = "Back")
}

/**
 * Vertical three-dot icon used as the content of the filter menu button.
 */
internal val filterIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Default.MoreVert, contentDescription = "Filter")
}

/**
 * The menu callbacks are small classes implementing () -> Unit. Each holds the view model and
 * forwards invoke to it, and is passed directly wherever a click lambda is expected.
 */
internal class ToggleFilterPopupFunction(private val viewModel : ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.toggleFilterPopup()
    }
}

/**
 * Used as the dropdown's dismiss callback, so a back press or a tap outside the menu closes it
 * through the view model.
 */
internal class CloseFilterPopupAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        viewModel.closeFilterPopup()
    }
}

internal class ShowOnlyAlarmsAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // The popup is closed before the filter changes, so the menu is already collapsed when the
        // list recomposes for the new filter.
        viewModel.closeFilterPopup()
        viewModel.displayOnlyAlarms()
    }
}

internal class ShowOnlyConnectionLossesAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // Same close-then-filter order as the other filter actions, here restricting the list to
        // connection losses.
        viewModel.closeFilterPopup()
        viewModel.displayOnlyConnectionLosses()
    }
}

internal class ShowAllAlarmsAction(private val viewModel: ModuleAlarmHistoryViewModel) : (() -> Unit) {
    override fun invoke() {
        // Closes the menu and clears the restriction, so every alarm type is shown again.
        viewModel.closeFilterPopup()
        viewModel.displayAll()
    }
}

/**
 * showSnackbar suspends until the snackbar goes away. With no action label and no dismiss button,
 * it ends only when the long duration runs out or the collecting coroutine cancels it.
 */
internal suspend fun showSnackbarMessage(snackbarHostState: SnackbarHostState, message : String) {

    snackbarHostState.showSnackbar(
        message                     = message,
        actionLabel                 = null,
        withDismissAction                 = false,
        duration                    = SnackbarDuration.Long

    )

}
