package com.fennono.presentation.main.module_alarm_history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.Scaffold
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
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import java.text.SimpleDateFormat
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ModuleAlarmHistoryScreen(
    model: ModuleAlarmHistoryViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit,
) {
    val state = model.state.value
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    val sectionShape = RoundedCornerShape(12.dp)
    val separator = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.2f)

    // 24-hour hours and minutes, so an alarm at 9:05 pm shows as "21:05".
    val dateFormatter = SimpleDateFormat("HH:mm")

    // The constant key starts collection once, when the screen enters composition, and
    // recomposition does not restart it. With collectLatest, a new message cancels a snackbar
    // still showing, so the newest message replaces it.
    LaunchedEffect(true) {
        model.onToastEvent.collectLatest { message ->
            snackbarHostState.showSnackbar(message)
        }
    }

    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_ModuleAlarmHistory_ViewControllerTitle),
                navigationIcon = topBarNavigationIcon(onNavigateBack),
                actions = topBarActions(model, state),
            )
        },
        snackbarHost = { SnackbarHost(hostState = snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (state.alarms.keys.toList().size < 1) {
            // Shown when the filtered history has no keys. The upward offset raises the centred
            // text a little above the true middle.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .offset(y = (-20).dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // These `when` expressions have no else branch, so adding a filter value means
                // adding a title and a description here too. The empty message names the kind of
                // alarm the active filter hides.
                val title = when (state.enabledFilter) {
                    AlarmHistoryFilter.ALL -> R.string.Elly_ModuleAlarmHistory_AllAlarmsEmptyContentTitle
                    AlarmHistoryFilter.MOVEMENTS_ONLY -> R.string.Elly_ModuleAlarmHistory_AlarmsOnlyEmptyContentTitle
                    AlarmHistoryFilter.CONNECTION_LOSSES_ONLY -> R.string.Elly_ModuleAlarmHistory_ConnectionLossEmptyContentTitle
                }
                val description = when (state.enabledFilter) {
                    AlarmHistoryFilter.ALL -> R.string.Elly_ModuleAlarmHistory_AllAlarmsEmptyContentDescription
                    AlarmHistoryFilter.MOVEMENTS_ONLY -> R.string.Elly_ModuleAlarmHistory_AlarmsOnlyEmptyContentDescription
                    AlarmHistoryFilter.CONNECTION_LOSSES_ONLY -> R.string.Elly_ModuleAlarmHistory_ConnectionLossEmptyContentDescription
                }
                Text(
                    text = stringResource(title),
                    style = MaterialTheme.typography.bodyLarge,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                BodyText(
                    text = stringResource(description),
                    centered = true,
                    modifier = Modifier.padding(top = 2.dp),
                )
            }
        } else {
            // Passing the Scaffold padding as contentPadding keeps the first and last items clear
            // of the bars while the list still scrolls beneath them.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 18.dp),
                contentPadding = padding,
            ) {
                alarmListContent(state, sectionShape, dateFormatter)
            }
        }
    }
}

/**
 * The selected option is marked with semibold weight and the primary colour. Other options use
 * normal weight and onSurface.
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
