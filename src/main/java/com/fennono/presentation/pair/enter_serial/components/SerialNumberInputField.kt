/*
 * Renders a single-line, centred text field for entering a serial number of a fixed length, inside
 * a shadowed column with rounded corners. Each edit goes through handleValueChange, which stores
 * the text in the remembered editedValue state only when the text has changed and fits within
 * inputLength. It then reports the text to onInputChange together with a completeness flag.
 * Pressing the keyboard's Next action reports whether the stored text has exactly inputLength
 * characters, and focus changes switch the placeholder between empty and a string resource label.
 */
package com.fennono.presentation.pair.enter_serial.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fennono.R

/**
 * inputLength is both the upper limit on accepted text and the exact length that counts as
 * complete. Callers can pass their own focusRequester to move focus into the field from outside.
 */
@Composable
fun SerialNumberInputField(
    inputLength: Int = 7,
    focusRequester: FocusRequester = FocusRequester(),
    cornerRadius: CornerSize = CornerSize(12.dp),
    onInputChange: (input: String, isComplete: Boolean) -> Unit,
    onNextPressed: (isValid: Boolean) -> Unit
) {
    // Holds the accepted text across recompositions and is the field's only value source, so a
    // rejected edit leaves the shown text unchanged.
    val editedValue = remember { mutableStateOf("") }
    // Selection handles use the secondary color, and the selected range uses the same color at one
    // third opacity.
    val textSelectionColors = TextSelectionColors(
        handleColor = MaterialTheme.colorScheme.secondary,
        backgroundColor = MaterialTheme.colorScheme.secondary
            .copy(alpha = 0.33f)
    )
    // Resolved during composition because stringResource is composable, so the focus callback can
    // reuse it later.
    val defaultPlaceholderText = stringResource(R.string.Elly_ModulePairing_Manual_PrimaryLabel)
    // Starts as the label, is cleared while the field is focused, and is restored on blur.
    val placeholderText = remember { mutableStateOf(defaultPlaceholderText) }
    // One shape serves the shadow, the clip and the field border, so their corners line up.
    val shape = RoundedCornerShape(cornerRadius)

    // The shadow's clip argument is true, so content drawn after it stays inside the rounded
    // shape. IntrinsicSize.Min keeps the field's fillMaxSize at the field's own minimum height
    // instead of all the space on offer.
    Column(
        modifier = Modifier
            .shadow(10.dp, shape, true)
            .background(MaterialTheme.colorScheme.background)
            .height(IntrinsicSize.Min)
            .clip(shape)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Limits the custom selection colors to this field's subtree.
        CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
            SelectionContainer {
                OutlinedTextField(
                    value = editedValue.value,
                    onValueChange = {
                        handleValueChange(
                            inputLength,
                            onInputChange,
                            editedValue,
                            it
                        )
                    },
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(focusRequester)
                        .onFocusChanged(
                            remember<(FocusState) -> Unit>(placeholderText, defaultPlaceholderText) {
                                {
                                    // Hide the placeholder while the field has focus
                                    placeholderText.value =
                                        if (it.isFocused) "" else defaultPlaceholderText
                                }
                            }),
                    textStyle = MaterialTheme.typography.titleMedium.copy(
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold
                    ),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = MaterialTheme.colorScheme.surface,
                        focusedBorderColor = MaterialTheme.colorScheme.primary,
                        unfocusedBorderColor = Color.Transparent,
                        cursorColor = MaterialTheme.colorScheme.secondary,
                    ),
                    placeholder = {
                        Text(
                            placeholderText.value,
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.titleMedium,
                            color = MaterialTheme.colorScheme.onBackground
                                .copy(alpha = 0.33f),
                            fontWeight = FontWeight.SemiBold
                        )
                    },
                    shape = shape,
                    visualTransformation = VisualTransformation.None,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                    keyboardActions = KeyboardActions(
                        onNext = remember<KeyboardActionScope.() -> Unit>(onNextPressed, editedValue, inputLength) {
                            {
                                // With inputLength 7, "ABC1234" passes true and "ABC12" passes
                                // false. Longer text cannot be present, because handleValueChange
                                // rejects it.
                                onNextPressed(editedValue.value.length == inputLength)
                            }
                        }),
                    singleLine = true
                )
            }
        }
    }
}

/**
 * Acts as the field's gatekeeper. It is the only path by which typed text reaches editedValue and
 * onInputChange.
 */
private fun handleValueChange(
    inputLength: Int,
    onInputChange: (input: String, isComplete: Boolean) -> Unit,
    editedValue: MutableState<String>,
    value: String
) {
    // Over-long input is dropped as a whole rather than truncated. With inputLength 7 and "ABC123"
    // stored, pasting "ABC12345" (8 characters) is ignored and "ABC123" stays. Unchanged values
    // are not re-reported.
    if (editedValue.value != value && value.length <= inputLength) {
        editedValue.value = value
        // Reports isComplete as true only at exactly inputLength characters. Deleting back to ""
        // reports ("", false) unless inputLength is 0.
        onInputChange.invoke(value, value.length == inputLength)
    }
}
