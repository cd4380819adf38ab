/*
 * Builds a screen where the user types a key into one text field. The top bar's leading cancel
 * button calls the supplied callback, and a centered title and explanation sit above a shadowed,
 * rounded card holding a single-line outlined text field. Each edit goes through a helper that
 * writes to remembered state only when the text differs. A second remembered string serves as the
 * field's placeholder: it is cleared while the field has focus and restored from the string
 * resource when focus leaves. The cancel label is a shared composable lambda passed to the top
 * bar's text button as its content.
 */
package com.fennono.presentation.settings.restore_legacy_data

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.TitleSize
import com.fennono.presentation.shared.TitleText

@Composable
fun RestoreLegacyDataScreen(
    @PreviewParameter(OnCancelPreviewProvider::class) onCancel: () -> Unit,
) {
    // Not wrapped in remember, so each recomposition builds a new FocusRequester; it is attached
    // to the text field through the focusRequester modifier.
    val focusRequester = FocusRequester()

    // Holds the field's current text across recompositions, starting empty; handleValueChange is
    // its only writer.
    val moduleKey =
        remember {
            mutableStateOf("")
        }

    // Resolved again on every composition; it seeds the placeholder state below and is written
    // back into that state when the field loses focus.
    val placeholderText =
        stringResource(R.string.Elly_ModulePairing_Manual_PrimaryLabel)
    // remember captures placeholderText only on first composition, so a later change in the
    // resolved string reaches the placeholder only when focus leaves and the current value is
    // written back.
    val placeholder =
        remember {
            mutableStateOf(placeholderText)
        }

    // The card's shadow, its clip and the text field outline all use this one shape, so their 12dp
    // corners line up.
    val roundedRectangle = RoundedCornerShape(CornerSize(12.dp))
    // Selection handles use the secondary color, and selected text gets the same color at 33%
    // opacity; these colors reach the field through the CompositionLocalProvider around it.
    val customSelectionColors =
        TextSelectionColors(
            handleColor = MaterialTheme.colorScheme.secondary,
            backgroundColor = MaterialTheme.colorScheme.secondary.copy(alpha = 0.33f),
        )

    // Turning off autocorrect keeps the keyboard from changing the key as it is typed; Next only
    // picks the IME button, and its handler is supplied separately below.
    val keyboardOptions =
        KeyboardOptions(
            autoCorrect = false,
            imeAction = ImeAction.Next,
        )

    // innerPadding from the Scaffold is applied to the outer column, so the content starts below
    // the top bar.
    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_Settings_Main_ViewControllerTitle),
                leading = {
                    TextButton(
                        onClick = onCancel,
                        content = cancelButtonLabel,
                    )
                },
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The two padding calls stack: 32dp on each side first, then 48dp above and 26dp below
            // inside that.
            Column(
                modifier =
                    Modifier
                        .padding(
                            horizontal = 32.dp,
                        ).padding(
                            top = 48.dp,
                            bottom = 26.dp,
                        ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title uses the same string resource as the field's placeholder.
                TitleText(
                    text = stringResource(R.string.Elly_ModulePairing_Manual_PrimaryLabel),
                    centerAligned = true,
                    size = TitleSize.LARGE,
                )
                BodyText(
                    text = stringResource(R.string.Elly_ModulePairing_Manual_SecondaryLabel),
                    centerAligned = true,
                    modifier =
                        Modifier.padding(
                            top = 4.dp,
                        ),
                )
            }
            // Modifier order matters here: the padding first leaves a 24dp/12dp margin outside the
            // card, shadow with clip draws the elevation, and background then paints inside that.
            // height(IntrinsicSize.Min) gives the column the minimum intrinsic height of its
            // child, so the field's fillMaxSize fills the card instead of the rest of the screen.
            Column(
                modifier =
                    Modifier
                        .padding(
                            horizontal = 24.dp,
                            vertical = 12.dp,
                        ).shadow(
                            elevation = 10.dp,
                            shape = roundedRectangle,
                            clip = true,
                        ).background(MaterialTheme.colorScheme.background)
                        .height(IntrinsicSize.Min)
                        .clip(roundedRectangle)
                        .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Overrides the selection colors only for the content inside this block; the rest
                // of the screen keeps the theme's defaults.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides customSelectionColors,
                ) {
                    SelectionContainer {
                        // This is the Material (not Material3) OutlinedTextField, so its colors
                        // come from Material TextFieldDefaults, while the text styles come from
                        // the Material3 theme.
                        OutlinedTextField(
                            value = moduleKey.value,
                            onValueChange = { newValue ->
                                handleValueChange(
                                    moduleKey,
                                    newValue,
                                )
                            },
                            modifier =
                                Modifier
                                    .fillMaxSize()
                                    .focusRequester(focusRequester)
                                    .onFocusChanged { focusState ->
                                        if (focusState.isFocused) {
                                            // While the field has focus the placeholder text is
                                            // empty, so the hint disappears as soon as the field
                                            // is focused, even before anything is typed.
                                            placeholder.value = ""
                                        } else {
                                            // On losing focus the current resource string is
                                            // written back; the placeholder is shown again only
                                            // while the field is still empty.
                                            placeholder.value = placeholderText
                                        }
                                    },
                            textStyle =
                                MaterialTheme.typography.titleMedium.copy(
                                    color = MaterialTheme.colorScheme.onSurface,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                ),
                            placeholder = {
                                Text(
                                    text = placeholder.value,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.33f),
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.titleMedium,
                                )
                            },
                            visualTransformation = VisualTransformation.None,
                            singleLine = true,
                            keyboardOptions = keyboardOptions,
                            keyboardActions =
                                KeyboardActions(onNext = {}),
                            shape = roundedRectangle,
                            colors =
                                TextFieldDefaults.outlinedTextFieldColors(
                                    backgroundColor = MaterialTheme.colorScheme.surface,
                                    cursorColor = MaterialTheme.colorScheme.secondary,
                                    focusedBorderColor = MaterialTheme.colorScheme.primary,
                                    unfocusedBorderColor = Color.Transparent,
                                ),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Copies newValue into moduleKey only when it differs, e.g. "ab" to "abc" writes but "ab" to "ab"
 * does not; mutableStateOf's default structural equality would already ignore an equal write, so
 * the check adds no other effect.
 */
private fun handleValueChange(
    moduleKey: MutableState<String>,
    newValue: String,
) {
    if (moduleKey.value != newValue) {
        moduleKey.value = newValue
    }
}

/**
 * The RowScope receiver matches the content parameter type of TextButton, so this lambda can be
 * passed straight in; internal keeps it visible across the module.
 */
internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.Elly_Shared_Cancel))
}
