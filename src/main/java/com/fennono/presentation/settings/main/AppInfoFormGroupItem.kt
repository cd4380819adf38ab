package com.fennono.presentation.settings.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormCell
import com.fennono.presentation.shared.form_cell.FormGroup

/**
 * Form group listing the company, version and build number. The values shown are fixed literals in
 * this file.
 */
private class AppInfoFormGroupItem(
    private val shape: RoundedCornerShape,
    private val dividerColor: Color
) {

    @Composable
    fun LazyItemScope.Content() {
        // Padding comes first, so the border and clip cover only the area below the 18.dp top gap.
        Column(
            modifier = Modifier
                .padding(top = 18.dp)
                .formGroupBorder(shape)
                .clip(RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FormGroup {
                // fillMaxWidth with End alignment pins the value to the right edge. maxLines = 1
                // keeps a long name from wrapping.
                FormCell(
                    text = stringResource(R.string.Elly_Settings_AppInfo_CompanyLabel),
                    content = {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = "Sample Studio Entertainment Company",
                            style = MaterialTheme.typography.bodyLarge,
                            maxLines = 1,
                            textAlign = TextAlign.End,
                        )
                    },
                )
                // Dividers sit only between cells, so none follows the last one.
                Divider(color = dividerColor)
                FormCell(
                    text = stringResource(R.string.Elly_Settings_AppInfo_VersionNumberLabel),
                    content = { Text(text = "0.1.0", style = MaterialTheme.typography.bodyLarge) },
                )
                Divider(color = dividerColor)
                FormCell(
                    text = stringResource(R.string.Elly_Settings_AppInfo_BuildNumberLabel),
                    content = { Text(text = "1", style = MaterialTheme.typography.bodyLarge) },
                )
            }
        }
    }
}
