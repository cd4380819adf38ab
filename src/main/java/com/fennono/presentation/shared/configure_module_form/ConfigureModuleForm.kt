/*
 * Renders a module's settings as up to three bordered, rounded groups: the name field, then
 * notification rows, then appearance rows. Every control takes its value from one read of
 * model.state. Text edits and switch toggles go straight to model setters. The alarm sound, symbol
 * and theme rows only report which field was tapped through onNestedCellTapped, and the caller
 * handles the choice. The fields list decides which rows appear in the second and third groups,
 * while the name field is always shown.
 */
package com.fennono.presentation.shared.configure_module_form

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Switch
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.domain.model.ModuleSymbol
import com.fennono.domain.model.stringResourceId
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.form_cell.FormCell
import com.fennono.presentation.shared.form_cell.FormGroup

/** Faded placeholder text for the module name. */
@Suppress("ktlint:standard:property-naming")
internal val namePlaceholder =
    @Composable { Text(stringResource(R.string.Elly_ModuleSettings_NamePlaceholder), fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.onBackground.copy(alpha = .4f), textAlign = TextAlign.Start, modifier = Modifier.fillMaxWidth(), style = MaterialTheme.typography.titleLarge) }

/**
 * Draws a 1dp outline in the given shape, by default onSurface at 12.5% alpha, the same tint
 * ConfigureModuleForm uses for dividers. The callers put it before clip in the modifier chain, so
 * the clip applies only to the background and content that follow, not to this outline.
 */
@Composable
fun Modifier.formGroupBorder(
    shape: Shape,
    color: Color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f)) = this
        .border(1.dp, color, shape)

/** The form fields for configuring a module.  */
@Composable
fun ConfigureModuleForm(
    fields: List<ConfigureModuleFormField>,
    model: ConfigureModuleFormModel,
    onKeyboardNext: () -> Unit,
    onNestedCellTapped: (ConfigureModuleFormField) -> Unit) {

    // The text field and switches below are controlled by this value: they display only what state
    // holds. An edit that does not lead to a changed model.state leaves the control showing the
    // old value.
    val state = model.state.value
    // One shape serves the group outlines, the clips and the name field's own outline, so all
    // their corners share the same 12dp radius.
    val formGroupShape = RoundedCornerShape(12.dp)
    // Matches the default color of formGroupBorder, so row dividers and group outlines look alike.
    val dividerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f)
    val dividerThickness = 1.dp

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(top = 16.dp)
    ) {
        // First group, which holds only the name field and is shown whatever fields contains.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(16.dp)
                .formGroupBorder(formGroupShape)
                .clip(formGroupShape)
                .background(color = MaterialTheme.colorScheme.surface)
        ) {
            FormGroup {
                // Single-line name input with autocorrect off. Pressing the keyboard's Next action
                // calls onKeyboardNext, leaving any focus move to the caller. The unfocused border
                // is transparent so only the group outline shows; on focus a primary-colored
                // outline appears in the same shape.
                OutlinedTextField(
                    value = state.name,
                    onValueChange = model::setName,
                    label = null,
                    placeholder = namePlaceholder,
                    visualTransformation = VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                        autoCorrect = false),
                    keyboardActions = KeyboardActions(onNext = {
                        onKeyboardNext()
                    }),
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    shape = formGroupShape,
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        textColor = MaterialTheme.colorScheme.onSurface,
                        backgroundColor = MaterialTheme.colorScheme.surface,
                        cursorColor = MaterialTheme.colorScheme.secondary,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = Color.Transparent),
                    textStyle = MaterialTheme.typography.titleLarge.copy(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start))
            }
        }
        // Second group, holding the notification rows.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(16.dp)
                .formGroupBorder(formGroupShape)
                .clip(formGroupShape)
                .background(MaterialTheme.colorScheme.surface)) {
            FormGroup {
                // Each row appears only when fields contains its entry, and rows always come in
                // the order written here, not the list's order. For example, fields =
                // [ALARM_SOUND, NOTIFY_ON_MOVEMENT] still puts the movement row above the alarm
                // sound row.
                if (fields.contains(ConfigureModuleFormField.NOTIFY_ON_MOVEMENT)) {
                    // The switch shows state.notifyOnMovement and hands the toggled value to
                    // model.setNotifyOnMovement.
                    FormCell(
                        titleText = stringResource(ConfigureModuleFormField.NOTIFY_ON_MOVEMENT.label()),
                        iconId = R.drawable.ic_baseline_directions_walk_24,
                        dividerColor = dividerColor,
                        dividerThickness = dividerThickness,
                        trailing = {
                            Switch(
                                checked = state.notifyOnMovement,
                                onCheckedChange = {
                                    model.setNotifyOnMovement(it)
                                }) })
                }
                // Same pattern as the movement row, bound to state.notifyOnDisconnect and
                // model.setNotifyOnDisconnect.
                if (fields.contains(ConfigureModuleFormField.NOTIFY_ON_DISCONNECT)) {
                    FormCell(
                        titleText = stringResource(ConfigureModuleFormField.NOTIFY_ON_DISCONNECT.label()),
                        iconId = R.drawable.ic_baseline_signal_wifi_connected_no_internet_4_24,
                        dividerColor = dividerColor,
                        dividerThickness = dividerThickness,
                        trailing = {
                            Switch(
                                checked = state.notifyOnDisconnect,
                                onCheckedChange = {
                                    model.setNotifyOnDisconnect(it)
                                }) })
                }
                // Unlike the two rows above, this row passes no divider color or thickness, so
                // FormCell's own defaults for those apply.
                if (fields.contains(ConfigureModuleFormField.ALARM_SOUND)) {
                    FormCell(
                        titleText = stringResource(ConfigureModuleFormField.ALARM_SOUND.label()),
                        iconId = R.drawable.ic_baseline_notifications_24,
                        trailing = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.End) {
                                // Shows the current alarm sound's label at half opacity as a
                                // read-only summary of the chosen value.
                                BodyText(
                                    text = stringResource(state.alarmSound.stringResourceId()),
                                    modifier = Modifier.padding(0.dp).alpha(0.5f))
                                // The chevron marks the row as leading to a nested choice. The
                                // row's onClick only reports ALARM_SOUND, and state.alarmSound is
                                // never changed from this form.
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                                    tint = MaterialTheme.colorScheme
                                        .onSurfaceVariant.copy(alpha = 0.33f),
                                    contentDescription = "Detail indicator",
                                    modifier = Modifier.padding(start = 6.dp).scale(0.9f))
                            }
                        },
                        onClick = { onNestedCellTapped(ConfigureModuleFormField.ALARM_SOUND) })
                }
            }
        }
        // Third group, holding the appearance rows; its rows follow the same fields filter and
        // fixed order as the second group.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .padding(16.dp)
                .formGroupBorder(formGroupShape)
                .clip(formGroupShape)
                .background(MaterialTheme.colorScheme.surface)) {
            FormGroup {
                // Passes divider arguments like the first two notification rows, while the theme
                // row below omits them.
                if (fields.contains(ConfigureModuleFormField.SYMBOL)) {
                    FormCell(
                        titleText = stringResource(ConfigureModuleFormField.SYMBOL.label()),
                        dividerColor = dividerColor,
                        dividerThickness = dividerThickness,
                        trailing = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.End) {
                                // state.symbol is looked up through
                                // ModuleSymbol.stringResourceIdForName, whereas alarmSound and
                                // theme call stringResourceId() on their own values.
                                BodyText(
                                    text = stringResource(ModuleSymbol.stringResourceIdForName(state.symbol)),
                                    modifier = Modifier.padding(0.dp).alpha(0.5f))
                                // Same chevron as the alarm sound row. Tapping the row sends
                                // SYMBOL to onNestedCellTapped and leaves state.symbol as it is.
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                                    tint = MaterialTheme.colorScheme
                                        .onSurfaceVariant.copy(alpha = 0.33f),
                                    contentDescription = "Detail indicator",
                                    modifier = Modifier.padding(start = 6.dp).scale(0.9f))
                            }
                        },
                        onClick = { onNestedCellTapped(ConfigureModuleFormField.SYMBOL) })
                }
                // The theme row passes neither an icon nor divider arguments, so FormCell's
                // defaults apply to both.
                if (fields.contains(ConfigureModuleFormField.THEME)) {
                    FormCell(
                        titleText = stringResource(ConfigureModuleFormField.THEME.label()),
                        trailing = {
                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.End) {
                                // Shows the current theme's label at half opacity, resolved
                                // through state.theme.stringResourceId().
                                BodyText(
                                    text = stringResource(state.theme.stringResourceId()),
                                    modifier = Modifier.padding(0.dp).alpha(0.5f))
                                // Tapping the row sends THEME to onNestedCellTapped, and the theme
                                // is changed only by whatever handles that callback.
                                Icon(
                                    painter = painterResource(R.drawable.ic_baseline_chevron_right_24),
                                    tint = MaterialTheme.colorScheme
                                        .onSurfaceVariant.copy(alpha = 0.33f),
                                    contentDescription = "Detail indicator",
                                    modifier = Modifier.padding(start = 6.dp).scale(0.9f))
                            }
                        },
                        onClick = { onNestedCellTapped(ConfigureModuleFormField.THEME) })
                }
            }
        }
    }
}
