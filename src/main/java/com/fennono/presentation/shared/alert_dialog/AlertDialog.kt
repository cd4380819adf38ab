/*
 * Shows a modal confirmation dialog whose visibility is a shared Boolean state that both the
 * caller and the dialog change. rememberAlertState creates that flag, starting false. The caller
 * sets it true to open the dialog. Alert reads the flag and, while it is true, draws a card with a
 * title, a subtitle, any extra actions, a confirm button and a cancel button. Every button and the
 * outside dismiss run their callback first and then set the flag false, which takes the Dialog out
 * of composition on the next recomposition.
 */
package com.fennono.presentation.shared.alert_dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.TitleText

/**
 * remember keeps the same MutableState across recompositions, so the false written by Alert's
 * callbacks is the value read back on the next pass; a fresh state each time would reset
 * visibility.
 */
@Composable
fun rememberAlertState(): MutableState<Boolean> {
    return remember { mutableStateOf(false) }
}

/**
 * isShown is both read here and written by every close path, so it must be the caller's remembered
 * state; cancelAction serves both the cancel button and an outside dismiss.
 */
@Composable
fun Alert(
    isShown: MutableState<Boolean>,
    title: String,
    subtitle: String,
    confirmLabel: String,
    cancelLabel: String? = null,
    cancelAction: () -> Unit,
    additionalActions: List<AlertAction> = listOf(),
    submitAction: () -> Unit,
) {
    // When the flag is false nothing is composed, so closing needs no extra dialog call; clearing
    // the flag is enough.
    if (isShown.value) {
        // A back press or a tap outside is handled like the cancel button: cancelAction runs
        // before the flag is cleared, so the callback still sees the dialog as open.
        Dialog(
            onDismissRequest = {
                cancelAction()
                isShown.value = false
            },
        ) {
            Card(
                modifier = Modifier.padding(0.dp),
                shape = RoundedCornerShape(12.dp),
                elevation =
                    CardDefaults.cardElevation(
                        defaultElevation = 12.dp,
                    ),
            ) {
                // The card's content is split into two stacked blocks: text on the surface color
                // above a divider, and buttons on the background color below it.
                Column(
                    modifier =
                        Modifier
                            .background(MaterialTheme.colorScheme.surface)
                            .padding(0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        TitleText(
                            text = title,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 10.dp),
                        )

                        BodyText(
                            text = subtitle,
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 12.dp, vertical = 4.dp),
                        )
                    }

                    // Every divider uses onSurface at alpha 0.125, which keeps the lines faint
                    // against both background colors.
                    Divider(
                        modifier = Modifier.padding(top = 10.dp),
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f),
                    )

                    Column(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(0.dp)
                                .background(MaterialTheme.colorScheme.background),
                        verticalArrangement = Arrangement.SpaceBetween,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (additionalActions.isNotEmpty()) {
                            // Extra actions are drawn above confirm in list order, each as a
                            // full-width button followed by a divider; two actions give button,
                            // divider, button, divider before confirm.
                            for (item in additionalActions) {
                                // weight(1f, fill = false) lets each button take up to an equal
                                // share of the leftover column height without being stretched to
                                // fill it; the zero content padding and RectangleShape make the
                                // buttons sit edge to edge between the dividers.
                                TextButton(
                                    onClick = {
                                        item.action()
                                        isShown.value = false
                                    },
                                    modifier =
                                        Modifier
                                            .weight(1f, fill = false)
                                            .fillMaxWidth()
                                            .padding(0.dp),
                                    shape = RectangleShape,
                                    contentPadding = PaddingValues(0.dp),
                                ) {
                                    // A null labelColor falls back to onBackground, matching the
                                    // text color of the cancel button below.
                                    Text(
                                        text = item.label,
                                        color =
                                            item.labelColor
                                                ?: MaterialTheme.colorScheme.onBackground,
                                        fontWeight = FontWeight.Bold,
                                    )
                                }
                                Divider(
                                    modifier = Modifier.padding(0.dp),
                                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f),
                                )
                            }
                        }

                        // Confirm runs submitAction and then closes the dialog, in the same order
                        // as every other action.
                        TextButton(
                            onClick = {
                                submitAction()
                                isShown.value = false
                            },
                            modifier =
                                Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxWidth()
                                    .padding(0.dp),
                            shape = RectangleShape,
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            // No color is given, so the confirm label keeps the TextButton's
                            // default content color, unlike the extra actions and cancel.
                            Text(
                                text = confirmLabel,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Divider(
                            modifier = Modifier.padding(0.dp),
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.125f),
                        )
                        // Cancel calls the same cancelAction as an outside dismiss, so both close
                        // paths behave the same.
                        TextButton(
                            onClick = {
                                cancelAction()
                                isShown.value = false
                            },
                            modifier =
                                Modifier
                                    .weight(1f, fill = false)
                                    .fillMaxWidth()
                                    .padding(0.dp),
                            shape = RectangleShape,
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            // A null cancelLabel shows the shared cancel string resource instead.
                            // Both branches use onBackground at alpha 0.9, so only the text
                            // changes.
                            if (cancelLabel == null) {
                                Text(
                                    text = stringResource(R.string.Elly_Shared_Cancel),
                                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.9f),
                                )
                            } else {
                                Text(
                                    text = cancelLabel,
                                    color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.9f),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
