/*
 * Shows the first onboarding page, with the app logo, title and paragraph text, and a button that
 * calls onContinue, laid out by OnboardingScaffold on the theme's background color.
 */
package com.fennono.presentation.onboarding.welcome

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.fennono.R
import com.fennono.presentation.shared.button.EllyButton
import com.fennono.presentation.shared.onboarding_scaffold.OnboardingScaffold

/**
 * Welcome screen - First page of onboarding.
 *
 * UI:
 * - Background color: background
 * - Logo: elly_logo
 * - Title + Description
 * - Button → onContinue()
 */
@Composable
fun OnboardingWelcomeScreen(
    onContinue: () -> Unit
) {
    // Get colors
    val backgroundColor = MaterialTheme.colorScheme.background
    val primaryText = stringResource(R.string.Elly_Onboarding_Page1_PrimaryText)
    val secondaryText = stringResource(R.string.Elly_Onboarding_Page1_SecondaryText)

    // A static drawable is passed instead of Lottie arguments, so this page has no animation.
    OnboardingScaffold(
        backgroundColor = backgroundColor,
        imageResource = R.drawable.elly_logo,
        titleTextContent = primaryText,
        paragraphTextContent = secondaryText,
        actions = {
            val buttonText = stringResource(R.string.Elly_Onboarding_Page1_ButtonText)
            EllyButton(
                text = buttonText,
                onClick = { onContinue() }
            )
        }
    )
}
