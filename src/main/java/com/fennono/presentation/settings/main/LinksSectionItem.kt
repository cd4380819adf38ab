package com.fennono.presentation.settings.main

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.button_cell.ButtonFormCell
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormGroup

/**
 * Renders the links card: user guide, website and, on newer Android versions, the change-language
 * entry. Dividers sit only between the first three entries.
 */
internal class LinksSectionItem(private val shape: RoundedCornerShape, private val onOpenUrl: (String) -> Unit, private val dirty: Int, private val dividerColor: Color, private val context: Context) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Padding comes before the border, so the 26dp gap stays outside the card. Clipping after
        // the border keeps the cells inside the same rounded shape.
        Column(
            modifier = Modifier.padding(top = 26.dp).formGroupBorder(shape = shape).clip(shape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            FormGroup {
                // The action is rebuilt only when onOpenUrl changes, so recompositions reuse the
                // same onClick.
                ButtonFormCell(
                    title = stringResource(id = R.string.Elly_Settings_Links_UserGuideLinkLabel),
                    onClick = remember(onOpenUrl) { UserGuideLinkAction(onOpenUrl) },
                )

                Divider(color = dividerColor)

                ButtonFormCell(
                    title = stringResource(id = R.string.Elly_Settings_Links_WebsiteLinkLabel),
                    onClick = remember(onOpenUrl) { WebsiteLinkAction(onOpenUrl) },
                )

                Divider(color = dividerColor)

                // The check is strictly greater than O (API 26), so the language entry appears
                // only from API 27 upwards.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                    ButtonFormCell(
                        title = stringResource(id = R.string.Elly_Settings_Links_ChangeLanguageLinkLabel),
                        onClick = ChangeLanguageLinkAction(context = context),
                    )
                }
            }
        }
    }
}
