package com.fennono.presentation.settings.main

import android.os.Build
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fennono.R
import com.fennono.presentation.settings.SettingsViewModel
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.alert_dialog.Alert
import com.fennono.presentation.shared.alert_dialog.rememberAlertState

/**
 * Navigation, URL opening and legacy import are delegated to the caller; this screen only reads
 * and changes state through the view model.
 */
@ExperimentalMaterial3Api
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onOpenUrl: (String) -> Unit,
    onNestedCellTapped: () -> Unit,
    onNavigateBack: () -> Unit,
    onLegacyImportTapped: () -> Unit
) {
    // The context is captured here because the locale is read inside the effect, outside
    // composable scope.
    val context = LocalContext.current
    val shape = RoundedCornerShape(12.dp)
    val alertState = rememberAlertState()
    // The divider color is derived from the theme's onSurface at 12.5% alpha, so it follows light
    // and dark schemes.
    val dc = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f)

    // Preselect the language from the device locale
    LaunchedEffect(true) {
        // LocaleList on the configuration exists from API 24 onward, so older devices get no
        // preselection. The constant key makes this run once when the screen enters composition,
        // not on each recomposition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Only the first two characters of the locale's language tag are kept, so "en-US"
            // becomes "en" and "de-AT" becomes "de".
            val loc = context.resources.configuration.locales[0].toLanguageTag().substring(0, 2)
            viewModel.setSelectedLang(loc)
        }
    }

    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_Settings_Main_ViewControllerTitle),
                leftButton = {
                    TextButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.Elly_Common_Back))
                    }
                }
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground
    ) { padding ->
        LazyColumn(
            contentPadding = padding,
            modifier = Modifier.padding(horizontal = 18.dp).fillMaxSize().wrapContentSize()
        ) {
            item {
                ListRow(
                    shape = shape,
                    dividerColor = dc,
                    cells = {
                        NavigationCell(title = stringResource(R.string.Elly_Settings_Main_CellCollection)) { onNestedCellTapped() }
                    }
                )
            }
            // Fixed 55dp gaps separate the navigation, preference and link groups.
            item { Spacer(modifier = Modifier.height(55.dp)) }
            item {
                // Each toggle shows as on only when its stored value is 0; any other value shows
                // it off. The tap passes just the feature key and ignores the new checked state,
                // so the view model decides the resulting value.
                ListRow(cells = {
                    ToggleCell(
                        title = stringResource(R.string.Elly_Settings_Main_CellUpdates),
                        isOn = viewModel.isUpdatesEnabled.value == 0,
                        onCheckedChange = { viewModel.setFeature("checkupdates") }
                    )
                })
                ListRow(cells = {
                    ToggleCell(
                        title = stringResource(R.string.Elly_Settings_Main_CellFiltering),
                        isOn = viewModel.isFilteringEnabled.value == 0,
                        onCheckedChange = { viewModel.setFeature("filtering") }
                    )
                })
                ListRow(cells = {
                    ToggleCell(
                        title = stringResource(R.string.Elly_Settings_Main_Cell_IncludePhotos),
                        isOn = viewModel.isIncludePhotos.value == 0,
                        onCheckedChange = { viewModel.setFeature("photos") }
                    )
                })
                ListRow(
                    shape = shape,
                    dividerColor = dc,
                    cells = {
                        LabelCell(
                            title = stringResource(R.string.Elly_Settings_Main_Cell_IncludeCanvas),
                            isSubtitleAvailable = true,
                            subtitle = stringResource(R.string.Elly_Settings_Main_Cell_IncludeCanvas_Explanation)
                        ) { TextReference(viewModel.isCanvasLoads.value) }
                    }
                )
                ListRow(
                    shape = shape,
                    dividerColor = dc,
                    cells = {
                        LabelCell(
                            title = stringResource(R.string.Elly_Settings_Main_Cell_IncludeOld),
                            isSubtitleAvailable = true,
                            subtitle = stringResource(R.string.Elly_Settings_Main_Cell_IncludeOld_Explanation)
                        ) { TextReference(viewModel.isLegacyAnnouncements.value) }
                    }
                )
                ListRow(shape = shape, dividerColor = dc, cells = { LanguageSelectionCell(viewModel) })
            }
            item { Spacer(modifier = Modifier.height(55.dp)) }
            item {
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_AboutThisBundle),
                            action = { onOpenUrl("https://www.app.example/about/#${Build.VERSION.INCREMENTAL}") }
                        )
                    },
                    dividerColor = dc
                )
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_AboutElly),
                            action = { onOpenUrl("https://www.app.example/about/") }
                        )
                    },
                    dividerColor = dc
                )
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_Bug),
                            action = { onOpenUrl("https://github.com/example-org/example-app/issues/new/choose") }
                        )
                    },
                    dividerColor = dc
                )
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_Legal),
                            action = { onOpenUrl("https://www.app.example/legal/") }
                        )
                    },
                    dividerColor = dc
                )
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_Privacy),
                            action = { onOpenUrl("https://www.app.example/legal/privacy/") }
                        )
                    },
                    dividerColor = dc
                )
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Players_ImportLegacyData),
                            action = { onLegacyImportTapped() }
                        )
                    },
                    dividerColor = dc
                )
                // Tapping only raises the confirmation alert; nothing is reset until the alert's
                // confirm action runs.
                ListRow(
                    cells = {
                        ButtonCell(
                            title = stringResource(R.string.Elly_Settings_Links_Reset),
                            action = { alertState.value = true },
                            color = Color(0xFFFF3B30)
                        )
                    }
                )
            }
        }

        // Shown while alertState is true. Dismissing runs no extra action, so cancelling leaves
        // all settings untouched.
        Alert(
            alertState,
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_Title),
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_Message),
            stringResource(R.string.Elly_Settings_Links_ResetConfirmationAlert_ConfirmAction),
            onDismiss = {}
        ) {
            // The reset runs before navigating back, so the caller receives control only after
            // performAppReset has returned.
            viewModel.performAppReset()
            onNavigateBack()
        }
    }
}
