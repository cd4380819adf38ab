package com.fennono.presentation.shared.configure_module_form

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.fennono.R

/** Faded placeholder text for the module name. */
@Suppress("ktlint:standard:property-naming")
internal val lambda1 =
    @Composable { Text(stringResource(R.string.Elly_ModuleSettings_NamePlaceholder), fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onBackground.copy(alpha = .4f), textAlign = TextAlign.Start, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.titleLarge) }
