/*
 * Builds the settings screen from a top bar with a cancel button that navigates back, a padded
 * lazy list whose cells come from SettingsLazyColumnContent, and a reset confirmation alert. On
 * first composition, a one-time effect gives the device language to the view model and asks it to
 * sync the silence-after-alarm value. The alert state is created here and passed to both the list
 * content and the Alert, so they share it. Confirming resets the view model and then navigates
 * back, while cancelling runs an empty action.
 */
package com.fennono.presentation.settings.main

import android.os.Build
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennono.BuildConfig
import com.fennono.R
import com.fennono.presentation.settings.SettingsViewModel
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.alert_dialog.Alert
import com.fennono.presentation.shared.alert_dialog.rememberAlertState

@ExperimentalMaterial3Api
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onOpenUrl: (String) -> Unit,
    onNestedCellTapped: () -> Unit,
    onNavigateBack: () -> Unit,
    onLegacyImportTapped: () -> Unit
) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(12.dp)
    val alertState = rememberAlertState()
    // A faint divider at 12.5% of the onSurface alpha, handed to the list content.
    val dividerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f)

    // Preselect the language from the device locale
    LaunchedEffect(true) {
        // Configuration.locales exists from API 24 on. Older devices get no preselected language,
        // yet the sync below still runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the language of the locale's tag is kept, so "en-US" becomes "en" and "de-AT"
            // becomes "de".
            val loc = context.resources.configuration.locales[0].toLanguageTag().substringBefore("-")
            viewModel.setSelectedLang(loc)
        }
        // Loads the client's stored rest period, so the silence cell shows what the server holds.
        viewModel.syncSilenceAfterAlarm(context)
    }

    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_Settings_Main_ViewControllerTitle),
                leading = {
                    TextButton(onClick = onNavigateBack, content = SettingsScreenLambdas.cancelButtonLabel)
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { padding ->
        LazyColumn(
            contentPadding = padding,
            modifier = Modifier.padding(horizontal = 18.dp).fillMaxSize().wrapContentSize(),
            content = SettingsLazyColumnContent(
                shape, dividerColor, onNestedCellTapped, viewModel, onOpenUrl, context, onLegacyImportTapped, alertState
            )
        )

        // Whether this dialog shows is driven by alertState, the same instance the list content
        // receives.
        Alert(
            alertState,
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_Title),
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_Message),
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_ConfirmAction),
            cancelAction = NoOpAction,
            submitAction = ResetSettingsAction(viewModel, onNavigateBack)
        )
    }
}

private object NoOpAction : Function0<Unit> {
    override fun invoke() { }
}

/**
 * This runs on confirm. Navigation back is the callback given to reset, so the view model decides
 * when it fires.
 */
private class ResetSettingsAction(
    private val viewModel: SettingsViewModel,
    private val onNavigateBack: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.reset { onNavigateBack() }
    }
}

/**
 * As vals of an object, each lambda is a single instance made once rather than rebuilt on every
 * recomposition.
 */
object SettingsScreenLambdas {
    // Label of the cancel button
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.Elly_Shared_Cancel))
    }

    /**
     * The company is a fixed literal; version and build come from BuildConfig. All have zero
     * padding.
     */
    internal val companyText: @Composable () -> Unit = {
        BodyText("Example Vendor", modifier = Modifier.padding(0.dp))
    }

    internal val versionNameText: @Composable () -> Unit = {
        BodyText(BuildConfig.VERSION_NAME, modifier = Modifier.padding(0.dp))
    }

    /**
     * VERSION_CODE is an Int, so a string template turns it into text for BodyText.
     */
    internal val versionCodeText: @Composable () -> Unit = {
        BodyText("${BuildConfig.VERSION_CODE}", modifier = Modifier.padding(0.dp))
    }
}
