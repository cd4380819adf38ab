/*
 * Builds the settings links group. The first two buttons hand a WebsiteURLType constant name to
 * the caller's onOpenUrl, and a third button, shown only on newer SDKs, opens the system language
 * settings. Each click handler is a small class implementing () -> Unit, so it can be passed
 * directly as an onClick.
 */
package com.fennono.presentation.settings.main

import android.content.Context
import android.content.Intent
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
import androidx.core.content.ContextCompat

import com.fennono.R
import com.fennono.presentation.shared.button_cell.ButtonFormCell
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormGroup

@Composable
internal fun LazyItemScope.SettingsLinksSection(shape: RoundedCornerShape, onOpenUrl: (String) -> Unit, dividerColor: Color, context: Context) {
    Column(
        modifier = Modifier.padding(top = 26.dp).formGroupBorder(shape = shape).clip(shape),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FormGroup {
            ButtonFormCell(
                label = stringResource(id = R.string.Elly_Settings_Links_UserGuideLinkLabel),
                onClick = remember(onOpenUrl) { OpenUserManualAction(onOpenUrl) },
            )

            Divider(color = dividerColor)

            ButtonFormCell(
                label = stringResource(id = R.string.Elly_Settings_Links_WebsiteLinkLabel),
                onClick = remember(onOpenUrl) { OpenHomeAction(onOpenUrl) },
            )

            Divider(color = dividerColor)

            // The check is strictly greater than O, so API 26 itself does not show the language
            // button; only API 27 and above do.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
                ButtonFormCell(
                    label = stringResource(id = R.string.Elly_Settings_Links_ChangeLanguageLinkLabel),
                    onClick = OpenLocaleSettingsAction(context = context),
                )
            }
        }
    }
}

/**
 * Sends the enum constant name (for example "USER_MANUAL") rather than a URL, so onOpenUrl must
 * turn that name into an address.
 */
class OpenUserManualAction(
    private val onOpenUrl: (String) -> Unit
): () -> Unit {
    override fun invoke() {
        onOpenUrl(WebsiteURLType.USER_MANUAL.name)
    }
}

/**
 * Works like OpenUserManualAction but sends the HOME constant name.
 */
class OpenHomeAction(
    private val onOpenUrl: (String) -> Unit
): () -> Unit {
    override fun invoke() {
        onOpenUrl(WebsiteURLType.HOME.name)
    }
}

class OpenLocaleSettingsAction(private val context: Context): () -> Unit {
    override fun invoke() {
        // The raw action string is what the Settings.ACTION_LOCALE_SETTINGS constant holds, and it
        // opens the system language picker.
        val intent = Intent("android.settings.LOCALE_SETTINGS")
        // Null means no launch options; the activity is started through the Context captured when
        // the handler was built.
        ContextCompat.startActivity(context, intent, null)
    }
}
