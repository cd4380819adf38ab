/*
 * Renders the app-info part of the settings list as one bordered, rounded column holding three
 * titled cells with dividers between them. Each cell's title comes from a string resource. Its
 * trailing content is passed through unchanged from the SettingsScreenLambdas holder, so changing
 * what a cell shows means changing that holder, not this composable.
 */
package com.fennono.presentation.settings.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormCell
import com.fennono.presentation.shared.form_cell.FormGroup

/**
 * Form group listing the company, version and build number. Each value is shown in its cell's
 * trailing slot, from the settings screen's lambdas.
 */
@Composable
internal fun LazyItemScope.SettingsGeneralSection(shape: RoundedCornerShape, dividerColor: Color) {
    // Padding comes first, so the top gap sits outside the border. The border follows the passed
    // shape while the clip always uses 12 dp corners, so the two line up only when shape also has
    // 12 dp corners.
    Column(
        modifier = Modifier
            .padding(top = 18.dp)
            .formGroupBorder(shape)
            .clip(RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FormGroup {
            FormCell(
                titleText = stringResource(R.string.Elly_Settings_AppInfo_CompanyLabel),
                trailing = SettingsScreenLambdas.companyText,
            )
            // Dividers sit only between cells, so three cells get two dividers and there are none
            // at the top or bottom edge.
            Divider(color = dividerColor)
            FormCell(
                titleText = stringResource(R.string.Elly_Settings_AppInfo_VersionNumberLabel),
                trailing = SettingsScreenLambdas.versionNameText,
            )
            Divider(color = dividerColor)
            FormCell(
                titleText = stringResource(R.string.Elly_Settings_AppInfo_BuildNumberLabel),
                trailing = SettingsScreenLambdas.versionCodeText,
            )
        }
    }
}
