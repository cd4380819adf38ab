package com.fennono.presentation.shared.onboarding_scaffold

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.fennono.presentation.shared.BodyText
import com.fennono.presentation.shared.TitleText
import com.fennono.presentation.shared.button.ButtonSize
import com.fennono.presentation.shared.button.EllyButton

/*
 * This reusable scaffold is used in the app's onboarding flow, where the user
 * is presented with a sequence of screens that introduce the app's
 * features. The upper area shows an image or a Lottie animation, below it a
 * LazyColumn holds the title and body text, followed by the action column.
 *
 * @param backgroundColor -> Background color for the image area.
 * @param imageResource -> Optional drawable resource id for a static image.
 * @param lottieComposition -> Optional Lottie composition for an animated lottie component.
 * @param lottieAnimationState -> Optional animation state for the Lottie component.
 * @param titleTextContent -> Text content for the title.
 * @param paragraphTextContent -> Text content for the body.
 * @param snackbarState -> State for the snackbar host.
 * @param actions -> Column content for the action buttons.
 */
@Composable
fun OnboardingScaffold(
    backgroundColor: Color,
    imageResource: Int? = null,
    lottieComposition: LottieComposition? = null,
    lottieAnimationState: LottieAnimationState? = null,
    titleTextContent: String,
    paragraphTextContent: String,
    snackbarState: SnackbarHostState = SnackbarHostState(),
    actions: @Composable ColumnScope.() -> Unit,
) {
    // **Inputs**
    val progress = lottieAnimationState ?: animateLottieCompositionAsState(lottieComposition)

    // **Detail**
    Scaffold(
        snackbarHost = { SnackbarHost(hostState = snackbarState) },
        containerColor = MaterialTheme.colorScheme.background,
        contentColor = MaterialTheme.colorScheme.onBackground,
    ) {
    // The image area and the text list both have weight 1f. They split the height left after the
    // divider and the action column equally, so on a 700dp screen with 148dp of actions each gets
    // about 276dp.
    Column {
        // Image / Animation area: takes the upper part, content centered
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // OPTIONAL STATIC IMAGE
            if (imageResource != null) {
                // square box sized by the available height
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .aspectRatio(1f)
                        .padding(32.dp)
                        .scale(0.66f),
                    contentAlignment = Alignment.Center,
                ) {
                    // The picture shrinks three times. A 300dp-tall area gives a 300dp square,
                    // 236dp after padding, 156dp of image width at 0.66, and about 103dp on screen
                    // after the 0.66 scale.
                    Image(
                        painter = painterResource(id = imageResource),
                        contentDescription = "Company Logo",
                        modifier = Modifier
                            .fillMaxWidth(0.66f)
                            .align(Alignment.Center),
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit,
                    )
                }
            // OPTIONAL ANIMATION
            } else {
                // This branch runs whenever imageResource is null. Its progress comes from the
                // caller's state if one was passed, otherwise from an animation started by this
                // composable.
                LottieAnimation(
                    composition = lottieComposition,
                    progress = progress.value,
                    modifier = Modifier
                        .fillMaxWidth(0.66f) // 2/3 of parent composable's size
                        .aspectRatio(1f) // force a square shape
                        .zIndex(1f),
                    contentScale = ContentScale.Fit,
                )
            }
        }

        // Divider between image area and text content
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(0.125f),
        )

        // Text content: title and paragraph
        val contentPadding = PaddingValues(18.dp)

        // Title and body scroll here when they are longer than this half of the remaining height.
        LazyColumn(
            modifier = Modifier
                .weight(weight = 1f, fill = true)
                .defaultMinSize(minHeight = 128.dp)
                .padding(top = 16.dp),
            contentPadding = contentPadding,
        ) {
            // Title and body are separate items so that each keeps its own modifier and padding
            // inside the shared contentPadding.
            item {
                TitleText(
                    modifier = Modifier.fillMaxWidth(),
                    text = titleTextContent,
                )
            }

            item {
                BodyText(
                    text = paragraphTextContent,
                    modifier = Modifier
                        .padding(
                            vertical = 6.dp,
                            horizontal = 8.dp,
                        ),
                )
            }
        }

        // This column has no weight, so it is measured at its content height before the two
        // weighted areas share out what is left.
        Column(
            modifier = Modifier
                .padding(12.dp)
                .padding(bottom = 6.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Actions run in ColumnScope, so callers get Column modifiers, and the children are
            // centred horizontally.
            actions()
        }
    }
}
}

@Preview(showBackground = true)
@Composable
fun OnboardingScaffoldPreview() {
    // The preview passes neither image nor composition, so it takes the animation branch with a
    // null composition.
    OnboardingScaffold(
        backgroundColor = MaterialTheme.colorScheme.primary,
        titleTextContent = "Willkommen!",
        paragraphTextContent = "ELLY ist dein ganz persönlicher Pflegehelfer. " +
                "Erfahre in den nächsten Schritten mehr über die Funktionen von " +
                "ELLY, und wie dich ELLY durch deinen Pflege-Alltag begleitet.",
        actions = {
            Spacer(modifier = Modifier.weight(1f))
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = { },
            ) {
                BodyText("Weiter")
            }
        }
    )
}

/**
 * Initialized once, so every caller shares one lambda; invoke only with a ColumnScope receiver.
 */
internal val onboardingScaffoldContent: @Composable (ColumnScope.() -> Unit) = {
    EllyButton(text = "Loslegen", size = ButtonSize.LARGE) {}
}
