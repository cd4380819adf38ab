/*
 * Draws one bordered, rounded settings section as a lazy-list item, holding a single tappable row
 * for the silence-after-alarm option. The row's trailing area reads the current option from the
 * view model's state and maps it through pickerOption to a string resource. That text is shown
 * dimmed beside a faint chevron. Tapping the row only invokes the caller's callback, so whatever
 * opens next is up to the caller.
 */
package com.fennono.presentation.settings.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.settings.SettingsViewModel
import com.fennono.presentation.settings.pickerOption
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.configure_module_form.formGroupBorder
import com.fennono.presentation.shared.form_cell.FormCell
import com.fennono.presentation.shared.form_cell.FormGroup

@Composable
internal fun LazyItemScope.SettingsModuleSection(
    shape: RoundedCornerShape,
    onNestedCellTapped: () -> Unit,
    viewModel: SettingsViewModel
) {
    // The caller's shape is used only for the border, while the clip always uses a fixed 12 dp
    // radius, so corners line up only when the caller passes that same radius. Padding comes first
    // so the 26 dp gap sits outside the border.
    Column(
        Modifier
            .padding(top = 26.dp)
            .formGroupBorder(shape)
            .clip(RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        FormGroup {
            FormCell(
                titleText = stringResource(R.string.Elly_Settings_Controls_SilenceBetweenAlarmsLabel),
                trailing = {
                    Row(
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The state is read inside the trailing lambda, so the label shows
                        // whichever option the state holds when this lambda composes.
                        val state = viewModel.state.value

                        // Half alpha dims the current value so it reads as secondary to the title.
                        BodyText(
                            text = stringResource(pickerOption(state.silenceAfterAlarmOption).stringResourceId),
                            modifier = Modifier
                                .padding(0.dp)
                                .alpha(0.5f)
                        )
                        // The chevron is shrunk to 90% and tinted at a third of the variant
                        // colour's opacity.
                        Icon(
                            modifier = Modifier
                                .padding(start = 6.dp)
                                .scale(0.9f),
                            painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                            contentDescription = "Detail indicator",
                            tint = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.33f)
                        )
                    }
                },
                onClick = {
                    onNestedCellTapped()
                },
            )
        }
    }
}
