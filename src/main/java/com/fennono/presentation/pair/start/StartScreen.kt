/*
 * Draws the opening step of module pairing: a top bar with a cancel button, a looping pulse
 * animation behind a picture of the module, a title and explanation, and two buttons that pick
 * manual entry or scanning. PairStartScreen keeps no state of its own beyond the animation's
 * composition and progress, and hands every user action straight to its three callbacks. The fixed
 * pieces of content (cancel label, empty trailing slot and the two list items) are stored as
 * lambdas in StartScreenLambdas and passed by reference to the top bar and the lazy list.
 */
package com.fennono.presentation.pair.start

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.fennono.R
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.EllyTopBar
import com.fennono.presentation.shared.TitleText
import com.fennono.presentation.shared.button.ButtonVariant
import com.fennono.presentation.shared.button.EllyButton

/**
 * Callers supply onClose for the top bar's cancel button, onUseManualEntry for the filled button
 * and onUseScanner for the link-style button; each is called with no arguments on every click.
 */
@ExperimentalMaterial3Api
@Composable
fun PairStartScreen(
    onClose: () -> Unit,
    onUseManualEntry: () -> Unit,
    onUseScanner: () -> Unit
) {
    // The composition is null while the raw resource loads, so the module picture can appear alone
    // before the pulse starts.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(R.raw.scanning_pulse)
    )

    // IterateForever makes progress run from 0 to 1 again and again for as long as this screen
    // stays in composition.
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
    )

    // The padding the Scaffold hands to the body is applied to the outer Column so content starts
    // below the top bar instead of under it.
    Scaffold(
        topBar = {
            EllyTopBar(
                title = stringResource(R.string.Elly_ModulePairing_Start_PrimaryLabel),
                leading = {
                    TextButton(onClick = onClose, content = StartScreenLambdas.cancelButtonLabel)
                },
                trailing = StartScreenLambdas.emptyTrailing
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .background(color = MaterialTheme.colorScheme.background)
                .padding(padding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // weight(1f) gives this column all height left over after the button column is
            // measured, which keeps the buttons at the bottom of the screen.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(top = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The box takes 40% of the height and 80% of the width it is offered; the offset
                // moves what it draws 10dp down without changing the space it takes in layout.
                Box(
                    modifier = Modifier
                        .fillMaxHeight(0.4f)
                        .fillMaxWidth(0.8f)
                        .offset(y = 10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The row fills half the box in each direction, so a 300 by 200 dp box leaves
                    // 150 by 100 dp for the picture, and zIndex 2 draws it above the animation at
                    // zIndex 1 so the pulse shows around the module.
                    Row(
                        modifier = Modifier
                            .fillMaxSize(0.5f)
                            .zIndex(2f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.elly_modul),
                            contentDescription = "Elly module picture",
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit
                        )
                    }
                    // Fills the whole box behind the picture and is redrawn each time progress
                    // changes.
                    LottieAnimation(
                        composition,
                        progress,
                        modifier = Modifier
                            .fillMaxSize()
                            .zIndex(1f),
                        contentScale = ContentScale.Fit
                    )
                }

                // Padding comes before the fill fractions, so on a 400dp wide area the 16dp side
                // padding leaves 368dp and 90% of that gives about 331dp.
                LazyColumn(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 10.dp, bottom = 6.dp)
                        .fillMaxHeight(0.6f)
                        .fillMaxWidth(0.9f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The title item is emitted before the secondary label, which sets their order
                    // from top to bottom.
                    item(content = StartScreenLambdas.titleItem)
                    item(content = StartScreenLambdas.secondaryLabelItem)
                }
            }

            // Holds the two action buttons, with 20dp side padding and 18dp below them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 18.dp)
                    .padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Uses the button's default variant, unlike the link-style button below it.
                EllyButton(
                    text = stringResource(R.string.Elly_ModulePairing_Start_SecondaryButtonLabel),
                    onClick = { onUseManualEntry() }
                )

                // The 8dp vertical padding separates this link-style button from the button above.
                EllyButton(
                    modifier = Modifier.padding(vertical = 8.dp),
                    text = stringResource(R.string.Elly_ModulePairing_Start_PrimaryButtonLabel),
                    variant = ButtonVariant.LINK,
                    onClick = { onUseScanner() }
                )
            }
        }
    }
}

// Shared composable lambdas used by the pairing start screen.
internal object StartScreenLambdas {

    // Label of the cancel text button.
    internal val cancelButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.Elly_Shared_Cancel
            )
        )
    }

    // Empty composable content.
    internal val emptyTrailing: @Composable () -> Unit = {
    }

    /**
     * Shows the same PrimaryLabel string as the top bar title, with 2dp padding on every side.
     */
    internal val titleItem: @Composable LazyItemScope.() -> Unit = {
        TitleText(
            stringResource(
                R.string.Elly_ModulePairing_Start_PrimaryLabel
            ),
            true,
            modifier = Modifier
                .padding(
                    horizontal = 2.dp,
                    vertical = 2.dp
                )
        )
    }

    /**
     * Gets 6dp of vertical padding, more than the title's 2dp, which spaces the explanation
     * further from the items around it.
     */
    internal val secondaryLabelItem: @Composable LazyItemScope.() -> Unit = {
        BodyText(
            stringResource(
                R.string.Elly_ModulePairing_Start_SecondaryLabel
            ),
            true,
            modifier = Modifier
                .padding(
                    horizontal = 2.dp,
                    vertical = 6.dp
                )
        )
    }
}
